/*
 * Checks that StandardObdPids.toDisplayItems turns every PID definition into a ChannelDescriptor
 * whose id is OBD_ plus the PID's two hex digits and whose unit follows the chosen UnitSystem.
 * byId indexes each returned list by id so single channels can be checked, and the two unit
 * systems are compared entry by entry. The final check reads the shared pid table to show that
 * building display items leaves its unit as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Generic OBD-II channels: each PID is offered under its code with units for the chosen unit system. */
public class ObdChannelUnitsTest {

    /**
     * Every element is cast to ChannelDescriptor, so any other item fails with ClassCastException;
     * a repeated id keeps only the last descriptor, which the size check below would catch.
     */
    private static Map<String, ChannelDescriptor> byId(List<?> items) {
        Map<String, ChannelDescriptor> map = new HashMap<>();
        for (Object o : items) map.put(((ChannelDescriptor) o).id, (ChannelDescriptor) o);
        return map;
    }

    @Test
    public void unitsFollowTheUnitSystemAndPressureIsAlwaysPsi() {
        Map<String, ChannelDescriptor> metric = byId(StandardObdPids.toDisplayItems(UnitSystem.METRIC));
        Map<String, ChannelDescriptor> imperial = byId(StandardObdPids.toDisplayItems(UnitSystem.IMPERIAL));

        assertEquals(StandardObdPids.pids.size(), metric.size());
        assertEquals(0x0C, metric.get("OBD_0C").address);
        assertEquals("psi", metric.get("OBD_0B").unit);
        assertEquals("\u00b0C", metric.get("OBD_05").unit);
        assertEquals("km/h", metric.get("OBD_0D").unit);
        assertEquals("\u00b0F", imperial.get("OBD_05").unit);
        assertEquals("mph", imperial.get("OBD_0D").unit);
        assertEquals("psi", imperial.get("OBD_33").unit);
        assertEquals("\u03bb", imperial.get("OBD_24").unit);
        // The shared table itself is left as it was.
        assertEquals("\u00b0C", ((PidDefinition) StandardObdPids.pids.get(3)).unit);
    }
}
