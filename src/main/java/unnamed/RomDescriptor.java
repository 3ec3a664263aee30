/*
 * Holds one ROM image slice with its calibration-ID region and source SHA-256 digest, checks them
 * in the constructor and writes them out as a binary record. The constructor copies both byte
 * arrays, parses the ROM copy and derives the identity text before any check runs. Each failed
 * check goes through Preconditions.fail.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class RomDescriptor {
    public RomDescriptor(int address, byte[] romBytes, byte[] calibrationIdRegion, String sha256Digest, boolean isPrimary) {
        this.address = address;
        this.sourceDigest = sha256Digest;
        this.primary = isPrimary;

        this.romData = Arrays.copyOf(romBytes, romBytes.length);
        this.calibrationBytes = Arrays.copyOf(calibrationIdRegion, calibrationIdRegion.length);

        this.rom = EcuLink.parseDimeMod(true, romData);

        // The identity ends at the first 0x00 or 0xFF byte
        ArrayList<Byte> identityChars = new ArrayList<>();
        for (byte b : calibrationBytes) {
            if (b == 0 || b == (byte) 0xFF) break;
            identityChars.add(b);
        }
        this.identity = new String(kotlin.collections.CollectionsKt.toByteArray(identityChars), java.nio.charset.StandardCharsets.UTF_8);

        // The long cast keeps the end from overflowing; address 8228 with 1040348 bytes ends
        // exactly at 1048576 and is accepted.
        if (this.address < 8228 || (long) this.address + romBytes.length > 1048576L) {
            Preconditions.fail("Descriptor outside supported ROM range");
            throw null;
        }
        // The region must be exactly 32 bytes and the identity from 4 to 32 characters long.
        if (calibrationIdRegion.length != 32 || !(4 <= this.identity.length() && this.identity.length() < 33)) {
            Preconditions.fail("ROM has no supported calibration identity");
            throw null;
        }
        for (int i = 0; i < this.identity.length(); i++) {
            char c = this.identity.charAt(i);
            // Accepts only ASCII 33 to 126, so spaces and control characters in the identity are
            // rejected.
            if ('!' <= c && c < 127) continue;
            Preconditions.fail("ROM has no supported calibration identity");
            throw null;
        }
        // Only 64 lowercase hex digits pass; uppercase is rejected.
        if (!Pattern.compile("[0-9a-f]{64}").matcher(this.sourceDigest).matches()) {
            Preconditions.fail("Invalid source digest");
            throw null;
        }
    }

    public final int address;
    public final byte[] calibrationBytes;
    public final String identity;
    public final DimeModDescriptor rom;
    public final byte[] romData;
    public final boolean primary;
    public final String sourceDigest;

    public final void write(FileOutputStream outputStream) throws IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        // Record layout: version int 2, primary flag, address, the digest in modified UTF-8, the
        // 32 calibration bytes, then the ROM length and bytes.
        dataOutputStream.writeInt(2);
        dataOutputStream.writeBoolean(primary);
        dataOutputStream.writeInt(address);
        dataOutputStream.writeUTF(sourceDigest);
        dataOutputStream.write(calibrationBytes);
        dataOutputStream.writeInt(romData.length);
        dataOutputStream.write(romData);
        // Flushes but does not close, leaving the stream to the caller.
        dataOutputStream.flush();
    }
}
