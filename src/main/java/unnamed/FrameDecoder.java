/*
 * Decodes a byte stream into wideband frames. Each decode call appends the new bytes to a shared
 * buffer and pulls out every complete packet, leaving any partial packet buffered for the next
 * call. A packet is a two-byte header that gives a word count, followed by that many two-byte
 * words, and each word becomes one frame whose status comes from three bits of its first byte.
 * recordSample keeps a separate history of level changes. Both methods are synchronized on the
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FrameDecoder implements StreamDecoder {
    public final ListBuffer buffer;
    private final ListBuffer levelChanges = new ListBuffer();

    public FrameDecoder(int i) {
        if (i != 1) {
            this.buffer = new ListBuffer();
        } else {
            this.buffer = new ListBuffer();
        }
    }

    // Records level changes and keeps only the last 30 s of history.
    public synchronized void recordSample(long nowMs, boolean overRpm) {
        LevelChange last = (LevelChange) this.levelChanges.lastOrNull();
        // An entry is added only when the level flips, so repeated samples at the same level do
        // not grow the list; the first sample always adds one.
        if (last == null || last.raised != overRpm) {
            this.levelChanges.addLast(new LevelChange(nowMs, overRpm));
        }
        // The oldest entry is dropped only once the next one is already 30 s old, so the first
        // entry kept still gives the level in force at the start of the window; at nowMs 40000,
        // changes at 0 and 5000 lose the one at 0 because 5000 <= 10000.
        while (this.levelChanges.size > 1 && ((LevelChange) this.levelChanges.get(1)).atMillis <= nowMs - 30000L) {
            this.levelChanges.removeFirst();
        }
    }

    @Override
    public synchronized List decode(byte[] bArr, int i) {
        // A zero or negative length returns the shared empty list without touching the buffer.
        if (i <= 0) {
            return EmptyLists.INSTANCE;
        }

        ListBuffer listBuffer = this.buffer;
        // Only the first i bytes of the array are read; an i larger than the array throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            listBuffer.addLast(Byte.valueOf(bArr[i2]));
        }
        // Once more than 4096 bytes have piled up, the oldest are dropped until the newest 256
        // remain; this can cut a packet, and the header search below then finds the next header.
        if (listBuffer.size > 4096) {
            while (listBuffer.size > 256) {
                listBuffer.removeFirst();
            }
        }
        ArrayList arrayList = new ArrayList(4);
        while (listBuffer.size >= 2) {
            // A header is a byte with the high bit set followed by one without it.
            byte header = ((Number) listBuffer.first()).byteValue();
            // Bytes that come before a header are discarded one at a time until the buffer lines
            // up.
            if ((header & 0x80) == 0) {
                listBuffer.removeFirst();
                continue;
            }
            byte header2 = ((Number) listBuffer.get(1)).byteValue();
            if ((header2 & 0x80) != 0) {
                listBuffer.removeFirst();
                continue;
            }
            // The low 3 bits of the first header byte are the high bits of the count and the
            // second byte supplies 7 bits: 0x81, 0x05 gives (1 << 7) | 5 = 133 words.
            int count = (header & 7) << 7 | header2 & 0x7f;
            // A packet needs its 2 header bytes plus 2 per word; if they have not all arrived,
            // decoding stops and the bytes stay buffered.
            if (listBuffer.size < count * 2 + 2) {
                break;
            }
            listBuffer.removeFirst();
            listBuffer.removeFirst();
            for (int i5 = 0; i5 < count; i5++) {
                byte byteValue = ((Number) listBuffer.removeFirst()).byteValue();
                int i8 = byteValue & 255;
                byte byteValue2 = ((Number) listBuffer.removeFirst()).byteValue();
                // A word byte with its high bit set ends the call with an empty list, dropping
                // frames already decoded in this call; the consumed bytes are not restored.
                if ((byteValue & 0x80) != 0 || (byteValue2 & 0x80) != 0) {
                    arrayList.clear();
                    return arrayList;
                }
                // Bits 3 to 5 of the first word byte are the status, and its low 3 bits plus the
                // second byte's 7 bits form a 10-bit value: 0x02, 0x14 gives status 0 and (2 << 7)
                // | 20 = 276.
                int i9 = (i8 >>> 3) & 7;
                int i10 = (byteValue & 7) << 7 | (byteValue2 & 127);
                WidebandFrame frame;
                switch (i9) {
                    case 0:
                        // Maps the 10-bit value through (value + 500) / 1000, so 276 gives 0.776.
                        frame = new WidebandFrame(null,
                                ((double) (i10 + 500)) / 1000.0d, ParseStatus.NORMAL,
                                i5, null, 100);
                        break;
                    case 1:
                        frame = new WidebandFrame(null,
                                ((double) (i10 + 500)) / 1000.0d, ParseStatus.NORMAL,
                                i5, "o2-mode", 36);
                        break;
                    case 2:
                    case 3:
                    case 5:
                        frame = new WidebandFrame(null, null, ParseStatus.CALIBRATING, i5,
                                CompatUtil.concatInt("status=", i9), 36);
                        break;
                    case 4:
                        // The value is read as tenths, so 276 prints warmup=27.6%.
                        frame = new WidebandFrame(null, null, ParseStatus.WARMUP, i5,
                                "warmup=" + (((double) i10) / 10.0d) + '%', 36);
                        break;
                    case 6:
                        frame = new WidebandFrame(null, null, ParseStatus.FAULT, i5,
                                CompatUtil.concatInt("error=", i10), 36);
                        break;
                    default:
                        // The status has three bits, so only 7 can reach this branch.
                        frame = new WidebandFrame(null, null, ParseStatus.UNKNOWN, i5,
                                CompatUtil.concatInts(i9, i10, "status=", " raw="), 36);
                        break;
                }
                arrayList.add(frame);
            }
        }
        return arrayList;
    }
}
