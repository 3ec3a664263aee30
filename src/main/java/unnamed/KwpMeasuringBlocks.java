package unnamed;

import java.util.List;

public abstract class KwpMeasuringBlocks {
    public static final List measuringGroups;
    public static final List groupIds;

    static {
        // Each block id embeds its group number (G115 for group 115); keep it matching the
        // MeasuringGroup it is placed in.
        MeasuringBlock[] blocksG1 = {
                new MeasuringBlock("VW_KWP_G001_RPM", "Engine Speed", "RPM", new ObdValueDecoder(12)),
                new MeasuringBlock("VW_KWP_G001_CLT", "Coolant Temperature", "°C", new ObdValueDecoder(14)),
                new MeasuringBlock("VW_KWP_G001_LAMBDA1", "Lambda Bank 1", "λ", new ObdValueDecoder(19)),
                new MeasuringBlock("VW_KWP_G001_LAMBDA2", "Lambda Bank 2", "λ", new ObdValueDecoder(20))
        };
        MeasuringBlock[] blocksG2 = {
                new MeasuringBlock("VW_KWP_G002_RPM", "Engine Speed", "RPM", new ObdValueDecoder(21)),
                new MeasuringBlock("VW_KWP_G002_LOAD", "Engine Load", "%", new ObdValueDecoder(22)),
                new MeasuringBlock("VW_KWP_G002_INJ", "Injection Time", "ms", new ObdValueDecoder(24)),
                new MeasuringBlock("VW_KWP_G002_MAF", "Mass Airflow", "g/s", new ObdValueDecoder(25))
        };
        MeasuringBlock[] blocksG3 = {
                new MeasuringBlock("VW_KWP_G003_RPM", "Engine Speed", "RPM", new ObdValueDecoder(26)),
                new MeasuringBlock("VW_KWP_G003_MAF", "Mass Airflow", "g/s", new ObdValueDecoder(27)),
                new MeasuringBlock("VW_KWP_G003_TPS", "Throttle Angle", "°", new ObdValueDecoder(23)),
                new MeasuringBlock("VW_KWP_G003_IGN", "Ignition Timing", "°BTDC", new ObdValueDecoder(28))
        };
        MeasuringBlock[] blocksG10 = {
                new MeasuringBlock("VW_KWP_G010_RPM", "Engine Speed", "RPM", new ObdValueDecoder(29)),
                new MeasuringBlock("VW_KWP_G010_IGN1", "Ignition Timing Cyl 1", "°BTDC", new IntToValueMapper(0)),
                new MeasuringBlock("VW_KWP_G010_KNOCK1", "Knock Retard Cyl 1", "°", new IntToValueMapper(1)),
                new MeasuringBlock("VW_KWP_G010_KNOCK2", "Knock Retard Cyl 2", "°", new IntToValueMapper(2))
        };
        MeasuringBlock[] blocksG31 = {
                new MeasuringBlock("VW_KWP_G031_RPM", "Engine Speed", "RPM", new IntToValueMapper(3)),
                new MeasuringBlock("VW_KWP_G031_ADAPT", "Lambda Adaptation", "%", new IntToValueMapper(4)),
                new MeasuringBlock("VW_KWP_G031_INTEG", "Lambda Integrator", "%", new IntToValueMapper(5)),
                new MeasuringBlock("VW_KWP_G031_O2V", "O2 Sensor Voltage", "V", new ObdValueDecoder(13))
        };
        MeasuringBlock[] blocksG115 = {
                new MeasuringBlock("VW_KWP_G115_RPM", "Engine Speed", "RPM", new ObdValueDecoder(15)),
                new MeasuringBlock("VW_KWP_G115_BOOST", "Boost Actual", "mbar", new ObdValueDecoder(16)),
                new MeasuringBlock("VW_KWP_G115_BOOST_TGT", "Boost Target", "mbar", new ObdValueDecoder(17)),
                new MeasuringBlock("VW_KWP_G115_WG", "Wastegate Duty", "%", new ObdValueDecoder(18))
        };

        measuringGroups = ListUtils.listOf(new MeasuringGroup[]{new MeasuringGroup(1, ListUtils.listOf(blocksG1)),
                new MeasuringGroup(2, ListUtils.listOf(blocksG2)),
                new MeasuringGroup(3, ListUtils.listOf(blocksG3)),
                new MeasuringGroup(10, ListUtils.listOf(blocksG10)),
                new MeasuringGroup(31, ListUtils.listOf(blocksG31)),
                new MeasuringGroup(115, ListUtils.listOf(blocksG115))});

        // Holds the same group numbers as measuringGroups, in the same order; update both
        // together.
        groupIds = ListUtils.listOf(new Integer[]{1, 2, 3, 10, 31, 115});
    }

    /**
     * Frame layout: format byte, 0x01, 0xF1 (-15), optional length byte, payload, then a checksum
     * over everything before it.
     */
    public static byte[] wrapFrame(byte[] payload) {
        int length = payload.length;
        // Up to 63 bytes the length fits in the low six bits of the first byte, with the top bit
        // set.
        if (length <= 63) {
            byte[] header = {(byte) (length | 128), 1, -15};
            byte[] result = ByteArrayUtils.concat(header, payload);
            return ByteArrayUtils.concat(result, new byte[]{checksum(result)});
        }
        // Longer payloads carry the length in a separate fourth header byte
        byte[] header = {Byte.MIN_VALUE, 1, -15, (byte) length};
        byte[] result = ByteArrayUtils.concat(header, payload);
        return ByteArrayUtils.concat(result, new byte[]{checksum(result)});
    }

    /**
     * Sum of the unsigned bytes modulo 256: 82 01 F1 21 01 adds up to 406, stored as 0x96.
     */
    public static byte checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }

    /**
     * Returns the payload only, or null when the frame is shorter than its declared length or the
     * checksum differs.
     */
    public static byte[] unwrapFrame(byte[] frame) {
        // Five bytes is the smallest short-form frame: three header bytes, one payload byte and
        // the checksum.
        if (frame.length < 5) {
            return null;
        }
        // Zero in the low six bits means the length sits in the fourth byte and the payload starts
        // after it.
        int length = frame[0] & 0x3F;
        int offset = 3;
        if (length == 0) {
            if (frame.length < 5) {
                return null;
            }
            length = frame[3] & 0xFF;
            offset = 4;
        }
        int payloadEnd = offset + length;
        if (frame.length < payloadEnd + 1) {
            return null;
        }
        // The checksum covers the header bytes as well as the payload.
        byte checksum = checksum(ByteArrayUtils.slice(0, payloadEnd, frame));
        if (frame[payloadEnd] != checksum) {
            return null;
        }
        return ByteArrayUtils.slice(offset, payloadEnd, frame);
    }
}
