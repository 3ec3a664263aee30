package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves an encoded video from its temporary file into its MediaStore entry: copies the bytes into
 * the stream that openOutput gives, publishes the entry, then deletes the temporary file. On any
 * failure the temporary file is kept.
 */
public final class MediaStoreSaver {
    private MediaStoreSaver() {
    }

    public static void saveToMediaStore(File source, ValueSupplier openOutput, ValueSupplier publish) throws IOException {
        OutputStream out = (OutputStream) openOutput.get();
        if (out == null) {
            throw new IOException("Cannot open video destination");
        }
        try (OutputStream dest = out; InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) != -1) {
                dest.write(buffer, 0, n);
            }
        }
        publish.get();
        source.delete();
    }
}
