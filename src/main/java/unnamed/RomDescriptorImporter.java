/*
 * Reads a ROM image from a stream, limited to 1 MiB, and scans it from offset 8240 for a DimeMod
 * descriptor marked by a 4-byte signature. A parsed descriptor is accepted only if exactly one is
 * found. The importer then builds a RomDescriptor from the descriptor's offset and bytes, the ROM
 * bytes 8196 to 8228 and a string made from the SHA-256 digest of the whole ROM, and writes it
 * atomically to a file in the app's files directory. Problems go through Failures.fail, and any
 * throwable is rethrown without being wrapped.
 */
package unnamed;

import android.content.Context;
import android.util.AtomicFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public final class RomDescriptorImporter {
    public final AtomicFile descriptorFile;
    public final File filesDir;

    public RomDescriptorImporter(Context context) {
        this.filesDir = context.getApplicationContext().getFilesDir();
        this.descriptorFile = new AtomicFile(new File(this.filesDir, "dimemod-descriptor.bin"));
    }

    /**
     * The file name comes from the SHA-256 of the data followed by the key's UTF-8 bytes. A null
     * key adds no bytes, and identical inputs always map to the same file.
     */
    public final AtomicFile autoDescriptorFile(String key, byte[] data) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        byte[] bytes = (key == null ? "" : key).getBytes(Charsets.UTF_8);
        byte[] digest = instance.digest(ByteArrayUtils.plus(data, bytes));
        String name = CompatUtil.concat("dimemod-auto-", ByteArrayUtils.joinToString(digest, "", new SensorValueConverter(5)), ".bin");
        return new AtomicFile(new File(this.filesDir, name));
    }

    public final void importRom(InputStream inputStream) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            while (true) {
                int read = inputStream.read(chunk);
                if (read < 0) {
                    break;
                }
                // The check runs before writing, so the buffer never exceeds 1048576 bytes.
                // Example: with 1048000 bytes held, a full 8192-byte read makes 1056192 and fails;
                // a ROM of exactly 1 MiB passes.
                if (buffer.size() + read > 1048576) {
                    Failures.fail("ROM exceeds the supported 1 MiB limit");
                    return;
                }
                buffer.write(chunk, 0, read);
            }
            byte[] rom = buffer.toByteArray();
            // A shorter file could not supply the bytes 8196 to 8228 copied later.
            if (rom.length >= 8228) {
                ArrayList candidates = new ArrayList();
                // Stopping at length − 3 keeps rom[i + 3] inside the array.
                int limit = rom.length - 3;
                // A descriptor starts 12 bytes before the DE AD 00 01 marker
                for (int i = 8240; i < limit; i++) {
                    // Java bytes are signed, so the marker bytes DE and AD are compared as -34 and
                    // -83.
                    if (rom[i] == -34 && rom[i + 1] == -83 && rom[i + 2] == 0 && rom[i + 3] == 1) {
                        int start = i - 12;
                        // The slice begins 12 bytes before the marker and runs up to 500 bytes
                        // past it, clipped at the end of the ROM. Example: i = 8240 gives start
                        // 8228 and end min(length, 8740).
                        byte[] slice = ByteArrayUtils.copyOfRange(start, Math.min(rom.length, i + 500), rom);
                        DimeModDescriptor descriptor;
                        try {
                            descriptor = EcuLink.parseDimeMod(false, slice);
                        } catch (IllegalArgumentException e) {
                            // A region that fails to parse is skipped, and scanning goes on to
                            // later positions.
                            continue;
                        }
                        Integer offset = start;
                        // The slice is cut to the descriptor's byteLength; Arrays.copyOf pads with
                        // zeros if byteLength exceeds the slice.
                        byte[] trimmed = Arrays.copyOf(slice, descriptor.byteLength);
                        candidates.add(new kotlin.Pair(offset, trimmed));
                        // A second valid descriptor aborts the import rather than letting the
                        // importer pick one.
                        if (candidates.size() > 1) {
                            Failures.fail("ROM contains more than one valid DimeMod descriptor");
                            return;
                        }
                    }
                }
                kotlin.Pair found = (kotlin.Pair) (candidates.size() == 1 ? candidates.get(0) : null);
                if (found != null) {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(rom);
                    String hash = ByteArrayUtils.joinToString(digest, "", new SensorValueConverter(7));
                    RomDescriptor romDescriptor = new RomDescriptor(((Number) found.getFirst()).intValue(), (byte[]) found.getSecond(), ByteArrayUtils.copyOfRange(8196, 8228, rom), hash, true);
                    AtomicFile atomicFile = this.descriptorFile;
                    // AtomicFile keeps the old file until finishWrite commits. On any exception,
                    // failWrite drops the partial write and the exception is rethrown.
                    FileOutputStream outputStream = atomicFile.startWrite();
                    try {
                        romDescriptor.write(outputStream);
                        atomicFile.finishWrite(outputStream);
                        return;
                    } catch (Exception e) {
                        atomicFile.failWrite(outputStream);
                        throw e;
                    }
                }
                Failures.fail("No supported DimeMod descriptor found; currently supports version 2.4 build 0");
                return;
            }
            Failures.fail("File is too short to be a supported ROM");
        } catch (Throwable thrown) {
            // Every throwable, including checked ones from reading or hashing, is rethrown as is
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
