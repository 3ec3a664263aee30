/*
 * Checks VIN handling in VinDecoder and ObdResponseParser. VinDecoder pulls the 17-character VIN
 * out of a mode 09 reply, whether it arrives in one block or in numbered frames. It then decodes
 * the make, year and country and maps the result to a VehicleMake. The tests also cover the
 * year-cycle rule, a platform shared by two makes, and rejected or unknown input. Finally they
 * cover the checks ObdResponseParser applies to VIN and ROM id replies before parsing them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Vehicle identification: the VIN read over OBD mode 09 is found, decoded and mapped to a make. */
public class VehicleIdentificationTest {

    /**
     * Joins the byte arrays, in order, into one array.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    @Test
    public void canVinReplyDecodesToSubaru() {
        // The reply is a 49 02 01 header followed by the 17 ASCII characters of the VIN.
        byte[] reply = concat(new byte[]{0x49, 0x02, 0x01}, "JF1VA1E64H9812345".getBytes(StandardCharsets.US_ASCII));

        String vin = VinDecoder.extractVin(reply);
        VinInfo info = VinDecoder.decode(vin);

        assertEquals("JF1VA1E64H9812345", vin);
        assertEquals("Subaru", info.make);
        assertEquals(Integer.valueOf(2017), info.year);
        assertEquals("Japan", info.country);
        assertEquals(VehicleMake.SUBARU, VinDecoder.getManufacturer(info));
    }

    @Test
    public void legacyFramedReplyIsReassembledAndPaddingDropped() {
        // Three zero bytes pad the 17 characters to 20, so five frames of four characters each
        // carry the whole VIN, and extractVin must drop the padding.
        byte[] chars = concat(new byte[]{0, 0, 0}, "1G1YY26U355100001".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // Each frame is the three-byte header with its sequence number from 1 to 5, followed by
        // the next four characters.
        for (int frame = 1; frame <= 5; frame++) {
            reply.write(new byte[]{0x49, 0x02, (byte) frame}, 0, 3);
            reply.write(chars, (frame - 1) * 4, 4);
        }
        assertEquals("1G1YY26U355100001", VinDecoder.extractVin(reply.toByteArray()));

        // A frame missing from the sequence gives no VIN.
        byte[] broken = reply.toByteArray().clone();
        // Each frame is 7 bytes long, so index 2 + 7 * 2 = 16 is the sequence byte of the third
        // frame. Setting it to 9 breaks the 1 to 5 run.
        broken[2 + 7 * 2] = 9;
        assertNull(VinDecoder.extractVin(broken));
    }

    @Test
    public void yearCycleSharedPlatformAndRejectedInput() {
        // A letter at position 7 moves year code '5' into the 2010-2039 cycle.
        assertEquals(Integer.valueOf(2035), VinDecoder.getModelYear("1G1JC5SB055100001"));
        // With a digit, 9, as the seventh character, year code '5' stays in the earlier cycle and
        // gives 2005 instead of 2035.
        assertEquals(Integer.valueOf(2005), VinDecoder.getModelYear("1G1JC59B055100001"));

        // The shared BRZ / 86 platform overrides the make by year and counts as Subaru for the protocol.
        VinInfo toyota = VinDecoder.decode("JTNZN6AR5H1234567");
        assertEquals("Toyota 86", toyota.make);
        assertEquals(VehicleMake.SUBARU, VinDecoder.getManufacturer(toyota));
        assertEquals("Subaru BRZ", VinDecoder.decode("JF1ZCAC15G9600001").make);

        // The input is trimmed and upper-cased before decoding. The unmatched prefix then shows in
        // the make as XYZ, the country becomes Other, and the manufacturer maps to generic OBD2.
        VinInfo unknown = VinDecoder.decode(" xyz12345678901234 ");
        assertEquals("Unknown (XYZ)", unknown.make);
        assertEquals("Other", unknown.country);
        assertEquals(VehicleMake.GENERIC_OBD2, VinDecoder.getManufacturer(unknown));
        // This VIN is only sixteen characters long, so decode returns null.
        assertNull(VinDecoder.decode("JF1VA1E64H981234"));
    }

    @Test
    public void ecuIdentityRepliesAreCheckedBeforeParsing() {
        // Bytes 0x07 and 0 follow the X and Y. parseVin skips the 0x07 and stops at the 0 byte, so
        // the Z after it is not part of the result.
        byte[] vin = concat("JF1GR8H6".getBytes(StandardCharsets.US_ASCII), new byte[]{'X', 0x07, 'Y', 0, 'Z'});
        assertEquals("JF1GR8H6XY", ObdResponseParser.parseVin(vin));
        // Lower-case input is rejected outright rather than upper-cased.
        assertNull(ObdResponseParser.parseVin("jf1gr8h6".getBytes(StandardCharsets.US_ASCII)));

        // formatHexBytes returns the hex of the bytes from index 4 to the end, "01AB00FF10", but
        // only while index 2 holds 0x10; with 0x11 there the whole result is null.
        byte[] romId = {0x00, (byte) 0xA2, 0x10, 0x00, 0x01, (byte) 0xAB, 0x00, (byte) 0xFF, 0x10};
        assertEquals("01AB00FF10", ObdResponseParser.formatHexBytes(romId));
        romId[2] = 0x11;
        assertNull(ObdResponseParser.formatHexBytes(romId));
    }
}
