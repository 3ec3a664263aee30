/*
 * Checks Ds2ParamTable without a transport. Frames built here with a 0x12 start byte, a
 * total-length byte and a trailing XOR checksum go through extractPayload, and single PARAMS
 * entries decode raw bytes. Malformed frames must give null rather than a payload.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** DS2 polling: a reply frame is checked by length and XOR checksum, then its values are decoded. */
public class Ds2PollingTest {

    private static byte[] frame(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 0x12;
        f[1] = (byte) f.length;
        for (int i = 0; i < payload.length; i++) f[2 + i] = (byte) payload[i];
        f[f.length - 1] = Ds2ParamTable.xorChecksum(f, f.length - 1);
        return f;
    }

    /**
     * Picks a PARAMS entry by position, so the indexes below follow that list's order. The decoder
     * is called through its function-type invoke, and the boxed result is cast to Double.
     */
    private static double decode(int index, int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        PollRequest p = (PollRequest) Ds2ParamTable.PARAMS.get(index);
        return (Double) p.decoder.invoke(b);
    }

    @Test
    public void replyPayloadDecodesToEngineValues() {
        byte[] payload = Ds2ParamTable.extractPayload(frame(0x0B, 0xB8, 0x80));
        assertArrayEquals(new byte[]{0x0B, (byte) 0xB8, (byte) 0x80}, payload);
        // 0x0B then 0xB8 read high byte first is 3000; 0x80 is 128, and 128 × 0.75 − 48 = 48.
        assertEquals(3000.0, decode(0, 0x0B, 0xB8), 1e-9);   // DS2_RPM
        assertEquals(48.0, decode(1, 0x80), 1e-9);            // DS2_CLT, 0.75 degree steps from -48
        assertEquals(-3.0, decode(9, 0xF8), 1e-9);            // DS2_IGN_TIMING is signed
        assertEquals(1.0, decode(10, 0x80, 0x00), 1e-9);      // DS2_LAMBDA1
    }

    @Test
    public void badFramesAreRejected() {
        byte[] good = frame(0x01, 0x02);
        byte[] corrupt = good.clone();
        // Flipping 0x40 in the first payload byte changes the XOR sum, so the stored checksum no
        // longer matches.
        corrupt[2] ^= 0x40;
        assertNull(Ds2ParamTable.extractPayload(corrupt));
        byte[] tooLong = good.clone();
        // A declared length one past the buffer, and a two-byte input, both leave the declared
        // frame incomplete.
        tooLong[1] = (byte) (good.length + 1);
        assertNull(Ds2ParamTable.extractPayload(tooLong));
        assertNull(Ds2ParamTable.extractPayload(new byte[]{0x12, 0x02}));
        // Bytes after the declared length are ignored; a bare header gives an empty payload.
        byte[] trailing = java.util.Arrays.copyOf(good, good.length + 2);
        assertArrayEquals(new byte[]{0x01, 0x02}, Ds2ParamTable.extractPayload(trailing));
        assertEquals(0, Ds2ParamTable.extractPayload(frame()).length);
    }
}
