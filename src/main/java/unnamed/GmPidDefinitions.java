/*
 * Keeps a fixed table of parameter entries, each with an id, a numeric size field, a decoder, a
 * key, a label and a unit. decodeValue checks a raw response's header and id, then looks up the
 * matching entry and applies its decoder.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class GmPidDefinitions {
    public static final List DEFINITIONS = ListUtils.asList(new GmPidEntry[]{new GmPidEntry(4518, 1, new SensorDecoder(7), "GM_APP", "Accelerator Pedal", "%"), new GmPidEntry(4681, 2, new SensorDecoder(20), "GM_SPARK", "Spark Advance", "\u00b0"), new GmPidEntry(4592, 2, new SensorDecoder(21), "GM_AFR", "Commanded AFR", "\u03bb"), new GmPidEntry(4679, 2, new SensorDecoder(22), "GM_KR", "Knock Retard", "\u00b0"), new GmPidEntry(4696, 2, new SensorDecoder(8), "GM_KR_CYL", "Knock Retard (max cyl)", "\u00b0"), new GmPidEntry(4685, 1, new SensorDecoder(9), "GM_MAP", "Manifold Pressure", "kPa"), new GmPidEntry(6464, 2, new SensorDecoder(10), "GM_BOOST", "Turbo Boost", "kPa"), new GmPidEntry(4619, 1, new SensorDecoder(11), "GM_BARO", "Barometric Pressure", "kPa"), new GmPidEntry(6247, 1, new SensorDecoder(12), "GM_TRANS_TEMP", "Trans Fluid Temp", "\u00b0C"), new GmPidEntry(6641, 1, new SensorDecoder(13), "GM_GEAR", "Current Gear", ""), new GmPidEntry(6450, 2, new SensorDecoder(14), "GM_TQ_REQ", "Torque Request", "Nm"), new GmPidEntry(6451, 2, new SensorDecoder(15), "GM_TQ_DEL", "Torque Delivered", "Nm"), new GmPidEntry(4874, 2, new SensorDecoder(16), "GM_INJ_PW", "Injector Pulse Width", "ms"), new GmPidEntry(4510, 2, new SensorDecoder(17), "GM_FUEL_PRESS", "Fuel Rail Pressure", "kPa"), new GmPidEntry(4866, 1, new SensorDecoder(18), "GM_OIL_TEMP", "Oil Temperature", "\u00b0C"), new GmPidEntry(4512, 2, new SensorDecoder(19), "GM_CAT_TEMP", "Catalyst Temp B1", "\u00b0C")});

    public static Double decodeValue(byte[] data, int pid) {
        // The response needs at least three bytes, and the first must equal 98; otherwise the
        // result is null.
        if (data.length < 3 || (data[0] & 255) != 98) {
            return null;
        }
        // Bytes 1 and 2 carry the response's id. If it differs from the requested pid, the result
        // is null.
        if (pidOf(data[1], data[2]) != pid) {
            return null;
        }
        Object next = null;
        // A linear search that stops at the first matching entry. An id missing from the table
        // gives null even when the header is valid.
        Iterator iterator = GmPidDefinitions.DEFINITIONS.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object element = iterator.next();
            if (((GmPidEntry) element).pid == pid) {
                next = element;
                break;
            }
        }
        GmPidEntry entry = (GmPidEntry) next;
        if (entry == null) {
            return null;
        }
        return (Double) entry.decoder.invoke(data);
    }

    public static int pidOf(byte high, byte low) {
        // Masking with 255 stops sign extension of negative bytes. For example, high 0x11 and low
        // 0xA6 (-90 as a signed byte) give 0x11A6 = 4518.
        return (high & 255) << 8 | (low & 255);
    }
}
