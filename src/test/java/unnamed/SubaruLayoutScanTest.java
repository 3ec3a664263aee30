/*
 * Tests SignalCatalog's Mode 22 support scan against a fake ECU, and one signal's value
 * conversion. The fake ECU is a map from DID to reply bytes, and a missing entry stands for
 * silence. scan runs the suspend scan with runBlocking from base 0x1000 and records each DID
 * requested. The cases cover following chained blocks, silence versus an empty bitmap, a reply
 * that echoes the wrong DID, and the 40-read cap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/** ECU layout discovery: the Mode 22 support bitmap is walked block by block. */
public class SubaruLayoutScanTest {

    /**
     * The reply is 0x62, the base DID big-endian, then the bitmap bytes; for example,
     * block(0x1020, 0, 0, 0, 2) gives 62 10 20 00 00 00 02.
     */
    private static byte[] block(int base, int... bitmap) {
        byte[] reply = new byte[3 + bitmap.length];
        reply[0] = 0x62;
        reply[1] = (byte) (base >> 8);
        reply[2] = (byte) base;
        for (int i = 0; i < bitmap.length; i++) reply[3 + i] = (byte) bitmap[i];
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> scan(Map<Integer, byte[]> ecu, List<Integer> asked) throws InterruptedException {
        return (Set<Integer>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SignalCatalog.INSTANCE.scanSupportedPids(0x1000, (request, c) -> {
                    int did = ((request[1] & 0xFF) << 8) | (request[2] & 0xFF);
                    asked.add(did);
                    return ecu.get(did);
                }, cont));
    }

    @Test
    public void supportBitmapBlocksAreFollowedToTheLast() throws Exception {
        Map<Integer, byte[]> ecu = new java.util.HashMap<>();
        // The most significant bit of the first byte is base+1, so 0x80 in byte 2 is base+0x11;
        // the low bit of the last byte, offset 0x20, asks for the next block rather than naming a
        // DID.
        ecu.put(0x1000, block(0x1000, 0x80, 0x00, 0x80, 0x01));   // 0x1001, 0x1011, next block
        // 0x02 in the last byte is offset 25+6 = 31, so DID 0x103F; with its low bit clear, the
        // scan stops here.
        ecu.put(0x1020, block(0x1020, 0x00, 0x00, 0x00, 0x02));   // 0x103F, no further block
        List<Integer> asked = new ArrayList<>();

        assertEquals(new HashSet<>(Arrays.asList(0x1001, 0x1011, 0x103F)), scan(ecu, asked));
        // Each block is requested once, in order, with no read past the last block.
        assertEquals(Arrays.asList(0x1000, 0x1020), asked);
    }

    @Test
    public void mainAcceleratorSensorReadsInVolts() {
        SubaruEnhancedPidDef app = SignalCatalog.INSTANCE.getSignalsById().get(0x1279);
        // A full-scale raw byte of 0xFF parses to 5.0 V, within 0.01.
        assertEquals(5.0, app.parse.invoke(new byte[] {0x62, 0x12, 0x79, (byte) 0xFF}), 0.01);
    }

    @Test
    public void silenceIsAbsentButAnEmptyOrWrongBlockIsNot() throws Exception {
        // No reply to the first block yields null, which is distinct from an empty set.
        assertNull(scan(new java.util.HashMap<>(), new ArrayList<>()));

        Map<Integer, byte[]> ecu = new java.util.HashMap<>();
        ecu.put(0x1000, block(0x1000, 0x00, 0x00, 0x00, 0x00));
        // An answered but empty bitmap yields an empty set, not null.
        assertEquals(new HashSet<Integer>(), scan(ecu, new ArrayList<>()));

        // A block echoing another DID ends the scan and keeps what was found before it.
        ecu.put(0x1000, block(0x1000, 0x40, 0x00, 0x00, 0x01));
        // Filed under 0x1020 but claiming base 0x1040, so its bits are ignored.
        ecu.put(0x1020, block(0x1040, 0xFF, 0xFF, 0xFF, 0xFF));
        assertEquals(new HashSet<>(Arrays.asList(0x1002)), scan(ecu, new ArrayList<>()));

        // A block that always announces another is cut off after 40 reads.
        Map<Integer, byte[]> endless = new java.util.HashMap<Integer, byte[]>() {
            @Override
            public byte[] get(Object key) {
                return block((Integer) key, 0x00, 0x00, 0x00, 0x01);
            }
        };
        List<Integer> asked = new ArrayList<>();
        scan(endless, asked);
        assertEquals(40, asked.size());
    }
}
