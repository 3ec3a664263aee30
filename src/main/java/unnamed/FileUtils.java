/*
 * Reads and writes whole text files as UTF-8. Each method opens its own stream. If the body
 * throws, the method passes that exception and the stream to AppUtils2.closeWithSuppressed and
 * then rethrows the same exception; on success it closes the stream directly. writeText encodes
 * long strings in fixed 8192-char chunks, and readText rethrows checked failures unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class FileUtils extends FileHelpers {
    public static void appendText(File file, String str) throws IOException {
        Charset charset = Charsets.UTF_8;
        // Append mode writes after any existing content and creates the file if it is missing.
        FileOutputStream fileOutputStream = new FileOutputStream(file, true);
        try {
            writeText(fileOutputStream, str, charset);
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                // th2 is the same object as th, so the caller receives the original exception
                // after the stream has been closed.
                AppUtils2.closeWithSuppressed(fileOutputStream, th);
                throw th2;
            }
        }
        fileOutputStream.close();
    }

    public static String getNameWithoutExtension(File file) {
        String name = file.getName();
        // Searching back from the end finds the last dot. So "a.tar.gz" gives "a.tar", and a name
        // with no dot comes back whole. A leading dot, as in ".bashrc", gives an empty string.
        int lastIndexOf = name.lastIndexOf(".", name.length() - 1);
        if (lastIndexOf == -1) {
            return name;
        }
        String substring = name.substring(0, lastIndexOf);
        return substring;
    }

    public static ArrayList readLines(File file) throws IOException {
        Charset charset = Charsets.UTF_8;
        ArrayList arrayList = new ArrayList();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
        try {
            // Each element yielded from the wrapped reader is cast to String and appended, in
            // order.
            Iterator iterator = new SequenceWrapper(new IterableWrapper(2, bufferedReader)).iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                arrayList.add(str);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                AppUtils2.closeWithSuppressed(bufferedReader, th);
                throw th2;
            }
        }
        bufferedReader.close();
        return arrayList;
    }

    /**
     * Declares no checked exception. Any failure, including a FileNotFoundException from opening
     * the file, reaches the caller unchanged through sneakyThrow.
     */
    public static String readText(File file) {
        try {
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
            String readFully;
            try {
                readFully = AppUtils2.readFully(inputStreamReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    AppUtils2.closeWithSuppressed(inputStreamReader, th);
                    throw th2;
                }
            }
            inputStreamReader.close();
            return readFully;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void writeText(FileOutputStream fileOutputStream, String str, Charset charset) throws IOException {
        // Strings shorter than 16384 chars are encoded in one getBytes call. Longer ones go
        // through the encoder below in 8192-char chunks, so no byte array for the whole string is
        // built. Both paths replace bad input instead of failing.
        if (str.length() < 16384) {
            byte[] bytes = str.getBytes(charset);
            fileOutputStream.write(bytes);
            return;
        }
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPLACE;
        CharsetEncoder encoder = newEncoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction);
        CharBuffer charBuffer = CharBuffer.allocate(8192);
        // Sized for the worst case of a full char buffer. For UTF-8, maxBytesPerChar is 3.0, so
        // the buffer holds 24576 bytes and one chunk can never overflow it.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8192 * (int) Math.ceil(encoder.maxBytesPerChar()));
        int carried = 0;
        int start = 0;
        while (start < str.length()) {
            // With one carried char, only 8191 new chars are copied, starting at index 1. For a
            // 20000-char string with no carry, the chunks are [0,8192), [8192,16384) and
            // [16384,20000).
            int min = Math.min(8192 - carried, str.length() - start);
            int end = start + min;
            char[] array = charBuffer.array();
            str.getChars(start, end, array, carried);
            charBuffer.limit(min + carried);
            // endOfInput is true only for the chunk that reaches the end of the string. Any result
            // other than underflow fails the check.
            if (!encoder.encode(charBuffer, byteBuffer, end == str.length()).isUnderflow()) {
                CodeSwitcher.throwIllegalState("Check failed.");
                break;
            } else {
                fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
                // an unencoded trailing char is moved to the front for the next chunk
                if (charBuffer.position() != charBuffer.limit()) {
                    // The encoder leaves a trailing high surrogate unread until its pair arrives.
                    // It is copied to index 0, and the next chunk is written after it.
                    charBuffer.put(0, charBuffer.get());
                    carried = 1;
                } else {
                    carried = 0;
                }
                // clear resets position and limit but keeps the contents, so the carried char at
                // index 0 survives into the next chunk.
                charBuffer.clear();
                byteBuffer.clear();
                start = end;
            }
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
