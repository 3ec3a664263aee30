package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Trouble codes: an ECMLink ECU's model code picks the platform whose code table describes its codes. */
public class TroubleCodeTablesTest {

    @Test
    public void modelCodesPickThePlatformCodeSet() {
        assertEquals(EcuPlatform.DSM_2G, DtcCodes.platformForModelCode(0x08));
        assertEquals(EcuPlatform.DSM_1G, DtcCodes.platformForModelCode(0x11));
        assertEquals(EcuPlatform.EVO_1_3, DtcCodes.platformForModelCode(0x20));
        assertNull(DtcCodes.platformForModelCode(0x21));
        assertEquals("Knock sensor 1 circuit malfunction", DtcCodes.shortCodes.get("49"));
        assertEquals("Catalyst efficiency below threshold", DtcCodes.genericCodes.get("P0420"));
        // An Evo 1-3 reads both: its short codes and the generic P-codes.
        assertEquals("Knock sensor 1 circuit malfunction", DtcCodes.allCodes.get("49"));
        assertEquals("Catalyst efficiency below threshold", DtcCodes.allCodes.get("P0420"));
    }
}
