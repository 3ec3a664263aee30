/*
 * Parses Ogg page headers from an ExtractorInput and scans forward for the next page capture
 * pattern. readPageHeader fills the public fields with header size, payload size, granule position
 * and per-segment lacing sizes, reusing one scratch buffer; skipToPage searches the input for a
 * page start.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
    public int headerSize;
    public int pageCount;
    public int payloadSize;
    public long granulePosition;
    public int segmentCount;
    public final int[] segmentTable;
    public final BitReader scratch;

    public OggPageReader() {
        segmentTable = new int[255];
        scratch = new BitReader(255);
    }

    /**
     * With z true, end of input or an unknown stream version returns false instead of throwing; a
     * wrong capture pattern returns false either way.
     */
    public final boolean readPageHeader(ExtractorInput extractorInput, boolean z) throws EOFException, ParserException {
        boolean z2;
        // All outputs are cleared first so a failed read never leaves values from the previous
        // page.
        pageCount = 0;
        granulePosition = 0L;
        segmentCount = 0;
        this.headerSize = 0;
        payloadSize = 0;
        BitReader scratch = this.scratch;
        scratch.reset(27);
        byte[] bArr = scratch.data;
        try {
            // tryReadFully may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            z2 = extractorInput.tryReadFully(bArr, 0, 27, z);
        } catch (EOFException e) {
            if (z) {
                z2 = false;
            } else {
                throw e;
            }
        }
        // 1332176723 is the "OggS" capture pattern
        if (!z2 || scratch.readUnsignedInt() != 1332176723) {
            return false;
        }
        if (scratch.readUnsignedByte() != 0) {
            if (z) {
                return false;
            }
            throw ParserException.create(null, "unsupported bit stream revision");
        }
        // The byte after the version is kept in pageCount, then the 64-bit granule position is
        // read in little-endian order.
        pageCount = scratch.readUnsignedByte();
        granulePosition = scratch.readLittleEndianLong();
        // The next three 32-bit fields are read only to advance past them.
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        int z3 = scratch.readUnsignedByte();
        segmentCount = z3;
        this.headerSize = z3 + 27;
        scratch.reset(z3);
        byte[] bArr2 = scratch.data;
        try {
            if (false) {
                throw (EOFException) null;
            }
            z2 = extractorInput.tryReadFully(bArr2, 0, segmentCount, z);
        } catch (EOFException e2) {
            if (z) {
                z2 = false;
            } else {
                throw e2;
            }
        }
        if (!z2) {
            return false;
        }
        for (int i = 0; i < segmentCount; i++) {
            int z4 = scratch.readUnsignedByte();
            segmentTable[i] = z4;
            // Payload size is the sum of the lacing values, e.g. segments 255, 255 and 10 give 520
            // bytes with a header size of 27 + 3 = 30.
            payloadSize += z4;
        }
        return true;
    }

    public final boolean skipToPage(ExtractorInput extractorInput, long j) {
        // Requires no pending peek: the read and peek positions must match.
        AppUtils.checkState(extractorInput.getPosition() == extractorInput.getPeekPosition());
        BitReader scratch = this.scratch;
        scratch.reset(4);
        // A limit of -1 means search to end of input; otherwise the 4-byte window must fit before
        // the limit.
        while (j == -1 || extractorInput.getPosition() + 4 < j) {
            boolean z = false;
            byte[] bArr = scratch.data;
            try {
                if (false) {
                    throw (EOFException) null;
                }
                z = extractorInput.tryReadFully(bArr, 0, 4, true);
            } catch (EOFException unused) {
            }
            if (!z) {
                break;
            }
            scratch.setPosition(0);
            if (scratch.readUnsignedInt() == 1332176723) {
                extractorInput.resetPeekPosition();
                return true;
            }
            // No match: the peek position moves on by one byte before trying again.
            extractorInput.advancePeekPosition(1);
        }
        // Without a match, bytes are skipped one at a time up to the limit or end of input, and
        // false is returned.
        while ((j == -1 || extractorInput.getPosition() < j) && extractorInput.skipBytes(1) != -1) {
        }
        return false;
    }
}
