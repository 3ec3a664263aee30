/*
 * Checks the framing helpers directly, without any transport. A two-byte group request is wrapped
 * and unwrapped, and a 70-byte payload round-trips. Damaged or short frames unwrap to null. Group
 * 1's first three blocks are decoded from raw values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** VW KWP polling: measuring-block requests are framed and replies unframed and decoded by group. */
public class KwpFramingTest {

    /**
     * Finds the first group with the given number and runs the decoder of the block at that index
     * on the raw value. If no group matches, it throws an AssertionError.
     */
    private static double decode(int group, int block, int raw) {
        for (Object g : KwpMeasuringBlocks.measuringGroups) {
            MeasuringGroup mg = (MeasuringGroup) g;
            if (mg.number == group) {
                MeasuringBlock mb = (MeasuringBlock) mg.blocks.get(block);
                return (Double) ((ItemSelectionListener) mb.decoder).invoke(raw);
            }
        }
        throw new AssertionError("no group " + group);
    }

    @Test
    public void groupRequestIsFramedAndItsReplyDecoded() {
        byte[] request = KwpMeasuringBlocks.wrapFrame(new byte[]{0x21, 0x01});
        // The trailing 0x96 is the low byte of the sum of the five bytes before it:
        // 0x82+0x01+0xF1+0x21+0x01 = 0x196.
        assertArrayEquals(new byte[]{(byte) 0x82, 0x01, (byte) 0xF1, 0x21, 0x01, (byte) 0x96}, request);
        assertArrayEquals(new byte[]{0x21, 0x01}, KwpMeasuringBlocks.unwrapFrame(request));

        assertEquals(3000.0, decode(1, 0, 750), 1e-9);   // engine speed
        assertEquals(50.0, decode(1, 1, 90), 1e-9);      // coolant
        assertEquals(1.0, decode(1, 2, 128), 1e-9);      // lambda bank 1
    }

    @Test
    public void longFramesAndDamagedFrames() {
        // Payload bytes are i*7 truncated to a byte, so each position differs from its neighbours.
        byte[] payload = new byte[70];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) (i * 7);
        byte[] frame = KwpMeasuringBlocks.wrapFrame(payload);
        assertEquals(70, frame[3] & 0xFF);
        assertArrayEquals(payload, KwpMeasuringBlocks.unwrapFrame(frame));

        byte[] bad = frame.clone();
        // Each of these three inputs must give null rather than a partial payload: one flipped
        // bit, a frame missing its last byte, and a four-byte frame.
        bad[10] ^= 1;
        assertNull(KwpMeasuringBlocks.unwrapFrame(bad));
        assertNull(KwpMeasuringBlocks.unwrapFrame(java.util.Arrays.copyOf(frame, frame.length - 1)));
        assertNull(KwpMeasuringBlocks.unwrapFrame(new byte[]{(byte) 0x81, 0x01, (byte) 0xF1, 0x21}));
    }
}
