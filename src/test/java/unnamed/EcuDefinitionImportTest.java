/*
 * Checks that EcuDefinitionParser turns logger definition XML into EcuDefinitions with channels,
 * ECU params and trouble codes. The XML is fed as UTF-8 bytes through parse. The first test walks
 * one two-protocol document through every output list. The second shows that a parameter whose
 * address text does not parse is skipped, while defaults fill in the name and conversion of the
 * one that remains. The third shows that detectDefinitionType reports ECUFLASH for a rom root and
 * null for a logger root.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ECU definition XML is imported into loggable channels, ECU params and trouble codes. */
@RunWith(RobolectricTestRunner.class)
public class EcuDefinitionImportTest {

    /**
     * Wraps the XML in an in-memory UTF-8 stream so no file is needed; each call parses the text
     * anew.
     */
    private static EcuDefinitions parse(String xml) throws Exception {
        return EcuDefinitionParser.parseDefinitions(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SSM carries two parameters, a switch, an ECU param and a trouble code, while the OBD
     * protocol's single parameter is expected to be left out of the channel list.
     */
    private static final String DEFINITION =
            "<logger><protocols>"
            + "<protocol id=\"SSM\">"
            + "<parameters>"
            + "<parameter id=\"P8\" name=\"Engine Speed\">"
            + "<address length=\"2\">0x00000E</address>"
            + "<conversions><conversion units=\"rpm\" expr=\"x/4\" storagetype=\"uint16\"/></conversions>"
            + "</parameter>"
            + "<parameter id=\"P2\" name=\"Coolant Temperature\">"
            + "<address>0x000008</address>"
            + "<conversions><conversion units=\"C\" expr=\"x-40\"/><conversion units=\"F\" expr=\"32+9*(x-40)/5\"/></conversions>"
            + "</parameter>"
            + "</parameters>"
            + "<switches><switch id=\"S1\" name=\"Clutch\" byte=\"0x000121\" bit=\"9\"/></switches>"
            + "<ecuparams><ecuparam id=\"E1\" name=\"IAM\">"
            + "<ecu id=\"2F12785606, 4B12785207\"><address length=\"4\">0xFF3000</address></ecu>"
            + "<conversions><conversion units=\"raw\" expr=\"16*x/16384\" storagetype=\"float\"/></conversions>"
            + "</ecuparam></ecuparams>"
            + "<dtcodes><dtcode id=\"x\" name=\" p0420  Catalyst efficiency\" tmpaddr=\"0x8E\" memaddr=\"0xA4\" bit=\"3\"/></dtcodes>"
            + "</protocol>"
            + "<protocol id=\"OBD\"><parameters><parameter id=\"O1\" name=\"Other\"><address>0x01</address></parameter></parameters></protocol>"
            + "</protocols></logger>";

    @Test
    public void definitionXmlBecomesChannelsParamsAndCodes() throws Exception {
        EcuDefinitions defs = parse(DEFINITION);

        // Only the SSM protocol's parameters and switches come in: P8, P2 and the switch.
        assertEquals(3, defs.channels.size());
        // The expression x/4 comes back as a linear format with slope 0.25 and offset 0, so a raw
        // 8000 reads as 2000 rpm; the address length attribute sets byteCount to 2.
        ChannelDescriptor rpm = defs.channels.get(0);
        assertEquals("P8", rpm.id);
        assertEquals(0x0E, rpm.address);
        assertEquals(2, rpm.byteCount);
        assertEquals(new Linear(0.25, 0.0), rpm.format);
        assertEquals("rpm", rpm.unit);

        // The first conversion, x-40, becomes the main linear format with slope 1 and offset -40.
        // The Fahrenheit expression stays a FormulaSpec keyed by its unit; its 1 matches P2 having
        // no length attribute, as IAM's 4 below matches its length 4.
        ChannelDescriptor coolant = defs.channels.get(1);
        assertEquals(new Linear(1.0, -40.0), coolant.format);
        assertEquals(new FormulaSpec("32+9*(x-40)/5", 1, null), coolant.allConversions.get("F"));

        // A switch reads one byte; a bit past 7 is held at 7.
        ChannelDescriptor clutch = defs.channels.get(2);
        // The switch's byte attribute, 0x000121, becomes its address, 0x121.
        assertEquals(0x121, clutch.address);
        assertEquals(7, clutch.ecuBit);
        assertTrue(clutch.format instanceof BitMask);

        // The ECU param lists two ids in one ecu element and keeps its address inside that
        // element, yet yields a single entry.
        assertEquals(1, defs.ecuParams.size());
        EcuParamEntry iam = (EcuParamEntry) defs.ecuParams.get(0);
        assertEquals("E1", iam.id);
        // A non-linear or float conversion keeps its storage type for the decoder.
        assertEquals(new FormulaSpec("16*x/16384", 4, "float"), iam.allConversions.get("raw"));

        // The name " p0420  Catalyst efficiency" is split at whitespace: the first word,
        // upper-cased, becomes the code and the trimmed rest the description.
        assertEquals(1, defs.dtcCodes.size());
        DtcEntry code = (DtcEntry) defs.dtcCodes.get(0);
        assertEquals("P0420", code.code);
        assertEquals("Catalyst efficiency", code.description);
    }

    @Test
    public void parametersWithoutUsableAddressAreDropped() throws Exception {
        // Parameters placed directly under the logger root, with no protocols element, are still
        // read. A's address "zz" does not parse, so A is dropped.
        EcuDefinitions defs = parse("<logger><parameters>"
                + "<parameter id=\"A\"><address>zz</address></parameter>"
                + "<parameter id=\"B\"><address length=\"1\">12</address></parameter>"
                + "</parameters></logger>");
        assertEquals(1, defs.channels.size());
        assertEquals("B", defs.channels.get(0).id);
        // "12" with no 0x prefix is read as decimal 12.
        assertEquals(12, defs.channels.get(0).address);
        // No conversion means the raw value itself.
        assertEquals(new Linear(1.0, 0.0), defs.channels.get(0).format);
        assertEquals("B", defs.channels.get(0).name);
    }

    @Test
    public void rootTagDecidesTheDefinitionType() throws Exception {
        // One temp file is rewritten for each case; the XML declaration before the rom root does
        // not stop ECUFLASH being detected.
        java.io.File f = java.io.File.createTempFile("def", ".xml");
        java.nio.file.Files.write(f.toPath(), "<?xml version=\"1.0\"?><rom><x/></rom>".getBytes(StandardCharsets.UTF_8));
        assertEquals(DefinitionType.ECUFLASH, EcuDefinitionParser.detectDefinitionType(new java.io.FileInputStream(f)));
        java.nio.file.Files.write(f.toPath(), "<logger/>".getBytes(StandardCharsets.UTF_8));
        // A logger root gives no definition type from this call.
        assertNull(EcuDefinitionParser.detectDefinitionType(new java.io.FileInputStream(f)));
        f.delete();
    }
}
