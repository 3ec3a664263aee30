package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Over the Tactrix cable: the bytes the adapter sends on its bulk IN endpoint are cut into
 * whole "ar" replies (text lines and binary frames), whatever the USB reads split them into.
 */
public class OpenportFramingTest {

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    @Test
    public void repliesSplitAcrossReadsComeOutWhole() throws IOException {
        OpenportParser parser = new OpenportParser(1);
        // A binary frame on channel 4 with three payload bytes (length byte 3), then a text line.
        byte[] frame = concat(bytes("ar4"), new byte[]{3, 0x00, 0x11, 0x22});
        byte[] line = bytes("arf filter ok\r\n");
        byte[] stream = concat(bytes("zz"), frame, line);

        // The first read ends inside the frame: nothing is complete yet.
        byte[] read = new byte[64];
        System.arraycopy(stream, 0, read, 0, 6);
        assertTrue(parser.feed(read, 6).isEmpty());

        byte[] rest = java.util.Arrays.copyOfRange(stream, 6, stream.length);
        ArrayList<byte[]> replies = parser.feed(rest, rest.length);
        assertEquals(2, replies.size());
        assertArrayEquals(frame, replies.get(0));
        assertArrayEquals(line, replies.get(1));

        // Nothing is left over for the next read.
        assertTrue(parser.feed(new byte[0], 0).isEmpty());
    }

    @Test
    public void unknownModeSkipsOnlyItsLetterA() throws IOException {
        OpenportParser parser = new OpenportParser(1);
        // "arZ" is no reply, but the 'a' of "ar5" right after it must still be found.
        byte[] frame = concat(bytes("ar5"), new byte[]{1, 0x7F});
        byte[] input = concat(bytes("aarZ"), frame);
        ArrayList<byte[]> replies = parser.feed(input, input.length);
        assertEquals(1, replies.size());
        assertArrayEquals(frame, replies.get(0));
    }

    @Test
    public void overlongTextLineFails() {
        OpenportParser parser = new OpenportParser(1);
        byte[] input = new byte[4200];
        java.util.Arrays.fill(input, (byte) 'x');
        input[0] = 'a';
        input[1] = 'r';
        input[2] = 'i';
        try {
            parser.feed(input, input.length);
            fail("a text line over 4096 bytes must fail");
        } catch (IOException expected) {
            assertEquals("Openport reply line exceeded", expected.getMessage());
        }
    }

    @Test
    public void readLengthOutsideTheBufferIsRefused() throws IOException {
        OpenportParser parser = new OpenportParser(1);
        try {
            parser.feed(new byte[4], 5);
            fail("bytesRead beyond the buffer must fail");
        } catch (IllegalArgumentException expected) {
            // The requirement fails before any byte is used.
        }
    }
}
