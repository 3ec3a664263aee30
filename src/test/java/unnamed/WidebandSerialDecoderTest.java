/*
 * Exercises two stream decoders that keep state between decode calls: FrameDecoder for binary word
 * frames and SerialAfrParser for text lines. Each decode(buffer, length) reads only the first
 * length bytes and returns the frames completed so far. Partial input is held for the next call.
 * The tests pin how status, channel, lambda, afr and rawNote are set, and which inputs yield no
 * frame at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Wideband USB gauge: binary frames are found in the byte stream and decoded word by word. */
public class WidebandSerialDecoderTest {

    /**
     * Narrows each int to a byte, so values of 0x80 and above can be written without casts.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void frameSplitAcrossReadsDecodesLambdaAndWarmup() {
        FrameDecoder decoder = new FrameDecoder(0);
        // Noise, then a two-word frame: lambda raw 970 (status 0), warm-up at 45.5 % (status 4).
        byte[] stream = bytes(0x10, 0x80, 0x02, 0x07, 0x4A, 0x23, 0x47);

        // Only the first five bytes are passed, so the frame is incomplete and nothing comes back
        // yet. The last two bytes, given in the next call, finish it.
        assertTrue(decoder.decode(stream, 5).isEmpty());
        List<?> frames = decoder.decode(new byte[]{stream[5], stream[6]}, 2);

        // One frame per word: the two-word frame yields two WidebandFrames, the second on channel
        // 1.
        assertEquals(2, frames.size());
        WidebandFrame lambda = (WidebandFrame) frames.get(0);
        assertEquals(1.47, lambda.lambda, 1e-9);
        assertEquals(ParseStatus.NORMAL, lambda.status);
        assertNull(lambda.rawNote);
        WidebandFrame warmup = (WidebandFrame) frames.get(1);
        assertEquals(ParseStatus.WARMUP, warmup.status);
        assertEquals(1, warmup.channel);
        assertEquals("warmup=45.5%", warmup.rawNote);
        assertNull(warmup.lambda);
    }

    @Test
    public void statusBitsAndCorruptWords() {
        FrameDecoder decoder = new FrameDecoder(0);
        // The first word yields a FAULT frame with its error code in rawNote. The second word
        // still decodes a lambda, noted as o2-mode.
        List<?> frames = decoder.decode(bytes(0x80, 0x02, 0x30, 0x05, 0x0F, 0x01), 6);
        assertEquals(ParseStatus.FAULT, ((WidebandFrame) frames.get(0)).status);
        assertEquals("error=5", ((WidebandFrame) frames.get(0)).rawNote);
        assertEquals(1.397, ((WidebandFrame) frames.get(1)).lambda, 1e-9);
        assertEquals("o2-mode", ((WidebandFrame) frames.get(1)).rawNote);

        // A word byte with the high bit set drops the frame.
        assertTrue(decoder.decode(bytes(0x80, 0x01, 0x07, 0xCA), 4).isEmpty());
        // A length of 0 makes the decoder ignore the buffer's contents.
        assertTrue(decoder.decode(bytes(0x80, 0x01), 0).isEmpty());
    }

    /**
     * Encodes the text as US-ASCII and passes the whole buffer to the parser.
     */
    private static List<?> feed(SerialAfrParser parser, String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        return parser.decode(bytes, bytes.length);
    }

    @Test
    public void textGaugeLinesBecomeAfrOrLambdaFrames() {
        SerialAfrParser parser = new SerialAfrParser(0);
        // Lines may end in \r\n or \n. A line with an AFR= prefix gives an AFR, and the bare 1.00
        // gives a lambda.
        List<?> frames = feed(parser, "AFR=14.7\r\n1.00\r\n9");
        assertEquals(2, frames.size());
        assertEquals(Double.valueOf(14.7), ((WidebandFrame) frames.get(0)).afr);
        assertEquals(Double.valueOf(1.0), ((WidebandFrame) frames.get(1)).lambda);
        // The unfinished "9" waits for the rest of its line.
        frames = feed(parser, "99\n3.0\n2.0\n");
        // The held 9 joins the new 99 to make 999, which is reported as a sentinel FAULT. 3.0 gets
        // an out-of-range note, while 2.0 is accepted as lambda.
        assertEquals(ParseStatus.FAULT, ((WidebandFrame) frames.get(0)).status);
        assertEquals("sentinel:999.0", ((WidebandFrame) frames.get(0)).rawNote);
        assertEquals("out-of-range:3.0", ((WidebandFrame) frames.get(1)).rawNote);
        assertEquals(Double.valueOf(2.0), ((WidebandFrame) frames.get(2)).lambda);
    }

    @Test
    public void plainAfrModeTakesTheFirstNumberAndDropsImplausibleOnes() {
        // Built with 1 instead of 0, the parser keeps only the first number on a line, so 12.5 is
        // taken and 14.1 ignored. 30.0, the line with no number and 0.9 give no frame.
        SerialAfrParser parser = new SerialAfrParser(1);
        List<?> frames = feed(parser, "AFR: 12.5, 14.1\r\n30.0\nno number\n0.9\n");
        assertEquals(1, frames.size());
        assertEquals(Double.valueOf(12.5), ((WidebandFrame) frames.get(0)).afr);
    }
}
