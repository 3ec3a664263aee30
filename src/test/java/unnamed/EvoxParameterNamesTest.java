package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Evo X Mode 23 polling: logger channel names from an EvoScan setup map onto the built-in parameters. */
public class EvoxParameterNamesTest {

    @Test
    public void loggerNamesAreMatchedWithoutCaseOrPunctuation() throws Exception {
        assertSame(EvoxPids.rpm, EvoxPids.fromName("Engine RPM"));
        assertSame(EvoxPids.rpm1Byte, EvoxPids.fromName("RPM (1-byte)"));
        assertSame(EvoxPids.boost, EvoxPids.fromName("Boost PSIG"));
        assertSame(EvoxPids.ltftInUse, EvoxPids.fromName("LTFT"));
        assertSame(EvoxPids.iat, EvoxPids.fromName("MAF IAT"));
        assertSame(EvoxPids.afrMap, EvoxPids.fromName("target_afr"));
        assertNull(EvoxPids.fromName("Oil Pressure"));
        assertNull(EvoxPids.fromName(""));
    }
}
