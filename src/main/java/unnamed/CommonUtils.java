package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reading back what the app stores. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Reads a descriptor in the form RomDescriptor.write gives it: format 2, primary, address, digest,
     * the 32 calibration bytes and the length-prefixed ROM bytes. Another format, a short file or
     * a descriptor that RomDescriptor rejects throws.
     */
    public static RomDescriptor readRomDescriptor(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        int format = in.readInt();
        if (format != 2) {
            throw new IOException("Unsupported descriptor format " + format);
        }
        boolean primary = in.readBoolean();
        int address = in.readInt();
        String digest = in.readUTF();
        byte[] calibration = new byte[32];
        in.readFully(calibration);
        int length = in.readInt();
        if (length < 0 || length > 1048576) {
            throw new IOException("Bad descriptor length " + length);
        }
        byte[] rom = new byte[length];
        in.readFully(rom);
        return new RomDescriptor(address, rom, calibration, digest, primary);
    }
}
