/*
 * Groups unrelated converters behind two interfaces, each choosing its branch by arity. apply
 * mostly decodes response frames whose data starts at index 3 and returns null when a frame is too
 * short. invoke formats dry-run summaries, PID definitions and single bytes, or decodes payloads
 * that start at index 0. Cases 9 to 24 of invoke index without a length check, so their callers
 * must pass enough bytes. The static decode is separate and works from a Conversion object rather
 * than from arity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Small converters selected by [arity]. apply: byte decoders, hex formatters and field accessors.
 * invoke: kinds 0 and 1 take dry-run objects, 2 and 3 a PidDefinition, 4 to 8 a Byte, and 9 upward a
 * byte array.
 */
public final class ValueDecoder implements Payload, ItemSelectionListener {

    public final int arity;

    public ValueDecoder(int arity) {
        this.arity = arity;
    }

    /**
     * Decodes a channel's raw response bytes: the bytes form one unsigned big-endian number, which
     * a Linear conversion scales and offsets and a BitMask reduces to its bit. A formula reads the
     * number (a "float" storage type's bits as an IEEE float) as x; one over other channels gives
     * the number, and PlaceholderResolver evaluates it later.
     */
    public static double decode(Conversion conversion, byte[] raw) {
        // Bytes fold big-endian into one unsigned number: {0x01, 0x2C} gives 300. An empty array
        // gives 0, and bytes beyond the eighth shift the oldest ones out of the long.
        long value = 0L;
        for (byte b : raw) {
            value = (value << 8) | (b & 0xffL);
        }
        if (conversion instanceof FormulaSpec) {
            FormulaSpec formula = (FormulaSpec) conversion;
            // For the float type, the low 32 bits are reinterpreted, so 0x3F800000 gives x = 1.0.
            double x = "float".equalsIgnoreCase(formula.storageType) ? (double) Float.intBitsToFloat((int) value) : (double) value;
            Double result = FormulaEvaluator.evaluate(formula.expression, java.util.Collections.singletonMap("x", x));
            // When the expression yields null, the unconverted x is returned instead.
            return result != null ? result : x;
        }
        if (conversion instanceof Linear) {
            Linear linear = (Linear) conversion;
            // E.g. value 300 with scale 0.5 and offset -40 gives 110.
            return value * linear.scale + linear.offset;
        }
        if (conversion instanceof BitMask) {
            return ((BitMask) conversion).apply(value);
        }
        // Any other conversion, and a null one, since instanceof is false for null, returns the
        // raw number.
        return (double) value;
    }

    @Override
    public final Object apply(Object input) {
        // In apply the data starts at index 3, so one-byte kinds need at least 4 bytes and
        // two-byte kinds at least 5; shorter frames give null.
        switch(arity) {
            case 0: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = MazdaPidTable.combineBytes(src[3], src[4]);
                return (double) raw / 128.0;
            }
            case 3: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return (double) raw / 4.0;
            }
            case 4: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                // (byte - 128) / 2: 0x80 gives 0, 0xFF gives 63.5 and 0x00 gives -64.
                return ((src[3] & 0xff) - 128.0) / (10.0 / 5.0);
            }
            case 5: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                // Offset by 40: byte 90 gives 50.
                return (src[3] & 0xff) - 40.0;
            }
            case 6: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                // Two's-complement 16-bit value in tenths.
                int signed = (raw >= 32768) ? raw - 65536 : raw;
                return (double) signed / 10.0;
            }
            case 7: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                return (src[3] & 0xff) / (10.0 / 5.0);
            }
            case 8: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return (double) raw / 1000.0;
            }
            case 9: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return (double) raw / 32768.0;
            }
            case 10: {
                byte[] src = (byte[]) input;
                // A short frame gives no value rather than an exception.
                if (src.length < 4) {
                    return null;
                }
                return (double) (src[3] & 0xff) - 40.0;
            }
            case 11: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                return (src[3] & 0xff) - 40.0;
            }
            case 12: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                return (double) (src[3] & 0xff);
            }
            case 13: {
                byte[] src = (byte[]) input;
                // One byte scaled to 0..100 %.
                if (src.length < 4) {
                    return null;
                }
                // 0xFF gives 100 and 0x80 gives about 50.2.
                return (double) (src[3] & 0xff) * 100.0 / (double) 0xff;
            }
            case 14: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return raw * 0.25;
            }
            case 15: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return (double) raw / 128.0;
            }
            case 26: {
                byte[] src = (byte[]) input;
                // A null from readBits is passed through as null.
                Long raw = PidTable.readBits(16, 14, src);
                if (raw == null) {
                    return null;
                }
                return (double) raw.longValue();
            }
            case 27: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 2);
                if (uc == null) {
                    return null;
                }
                // Cases 27, 28 and the default apply the same 0.0592 factor to words read at
                // offsets 2, 4 and 6.
                return uc.intValue() * 0.0592;
            }
            case 28: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 4);
                if (uc == null) {
                    return null;
                }
                return uc.intValue() * 0.0592;
            }
            case 1:
                // The input is ignored; the current theme is returned.
                return ThemeHolder.current();
            case 16: {
                // At least three uppercase hex digits, so id 0x7E8 gives "0x7E8" and 5 gives
                // "0x005".
                return String.format("0x%03X", ((PidCode) input).id);
            }
            case 17:
            case 18:
            case 21: {
                // Formatter prints a negative Byte as its unsigned value, so (byte) -1 gives "FF",
                // the same as the masked cases below.
                return String.format("%02X", (Byte) input);
            }
            case 2:
            case 19:
            case 20:
            case 22: {
                return String.format("%02X", ((Byte) input) & 0xff);
            }
            case 23: {
                TextHolder h = (TextHolder) input;
                return h.text;
            }
            case 24: {
                // Always Unit, whatever the input.
                return Unit.INSTANCE;
            }
            case 25: {
                ChannelDescriptor sample = (ChannelDescriptor) input;
                return new PresetDraft(sample.key, sample.name, sample.unit, sample.category);
            }
            default: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 6);
                if (uc == null) {
                    return null;
                }
                return uc.intValue() * 0.0592;
            }
        }
    }

    // Each kind is either a text formatter or a decoder from raw response bytes to a value
    @Override
    public final Object invoke(Object o) {
        int kind = this.arity;
        Double d = null;
        switch (kind) {
            case 0:
                {
                    DryRunResult result = (DryRunResult) o;
                    List events = result.events;
                    String pullName = result.pullName;
                    Collection missing = result.missingParams;
                    String s;
                    // Missing parameters take priority: even with events, the summary then lists
                    // only what was not logged.
                    if (!missing.isEmpty()) {
                        Locale locale = Locale.US;
                        String upper = pullName.toUpperCase(locale);
                        s = PaintFactory.concatFive("\u2022 ", upper, " \u00b7 NOT LOGGED (",
                                ListUtils.joinToString(missing, ",", null, null, null, 62), ")");
                    } else if (events.isEmpty()) {
                        Locale locale = Locale.US;
                        String upper = pullName.toUpperCase(locale);
                        s = Hashing.concat("\u2022 ", upper, " \u00b7 0 events");
                    } else {
                        // Each event is formatted through a kind-1 ValueDecoder, giving its time
                        // in seconds.
                        String times = ListUtils.joinToString(events, " / ", null, null, new ValueDecoder(1), 30);
                        Locale locale = Locale.US;
                        String upper = pullName.toUpperCase(locale);
                        int size = events.size();
                        // The plural suffix is empty only for exactly one event.
                        String plural = events.size() == 1 ? "" : "s";
                        s = PaintFactory.concatFour(Hashing.concatCount(size, "\u2022 ", upper, " \u00b7 ", " event"),
                                plural, " @ ", times);
                    }
                    return s;
                }
            case 1:
                {
                    Object[] os = new Object[1];
                    DryRunEvent event = (DryRunEvent) o;
                    os[0] = event.atSec;
                    // One decimal: atSec 2.46 gives "2.5". The digits follow the default locale.
                    return String.format("%.1fs", Arrays.copyOf(os, 1));
                }
            case 2:
                // True when the code starts with an uppercase "S"; the false argument keeps the
                // match case-sensitive.
                return kotlin.text.StringsKt.startsWith(((PidDefinition) o).code, "S", false);
            case 3:
                {
                    String name = ((PidDefinition) o).name;
                    Locale locale = Locale.US;
                    // Locale.US keeps lowercasing independent of the device language.
                    String s = name.toLowerCase(locale);
                    return s;
                }
            case 4:
                return String.format("%02X",
                        Integer.valueOf(((Byte) o).byteValue() & 0xff));
            case 5:
                return String.format("%02X",
                        Integer.valueOf(((Byte) o).byteValue() & 0xff));
            case 6:
                {
                    Object[] os = new Object[1];
                    Byte b = (Byte) o;
                    os[0] = b;
                    return String.format("%02X", Arrays.copyOf(os, 1));
                }
            case 7:
                {
                    Object[] os = new Object[1];
                    Byte b = (Byte) o;
                    os[0] = b;
                    return String.format("%02X", Arrays.copyOf(os, 1));
                }
            case 8:
                {
                    Object[] os = new Object[1];
                    Byte b = (Byte) o;
                    os[0] = b;
                    return String.format("%02X", Arrays.copyOf(os, 1));
                }
            case 9:
                {
                    byte[] bs = (byte[]) o;
                    // Cases 9 to 24 read from index 0 with no length check. E.g. {0x0B, 0xB8} is
                    // 3000, which divided by 4 gives 750.
                    int i = (bs[0] & 0xff) << 8;
                    return (bs[1] & 0xff | i) / 4.0;
                }
            case 10:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 0.1;
                }
            case 11:
                {
                    byte[] bs = (byte[]) o;
                    return (double) (bs[0] & 0xff);
                }
            case 12:
                {
                    byte[] bs = (byte[]) o;
                    // 0xFF gives 100 and 0x00 gives 0.
                    return (bs[0] & 0xff) * 100.0 / 255.0;
                }
            case 13:
                {
                    byte[] bs = (byte[]) o;
                    int i = (bs[0] & 0xff) << 8;
                    return (bs[1] & 0xff | i) * 0.1;
                }
            case 14:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 100.0 / 255.0;
                }
            case 15:
                {
                    byte[] bs = (byte[]) o;
                    // 0x80 gives 128 × 0.375 - 22.5 = 25.5, and 0x00 gives -22.5.
                    return (bs[0] & 0xff) * 0.375 - 22.5;
                }
            case 16:
                {
                    byte[] bs = (byte[]) o;
                    int i = (bs[0] & 0xff) << 8;
                    return (bs[1] & 0xff | i) / 32768.0;
                }
            case 17:
                {
                    byte[] bs = (byte[]) o;
                    int i = (bs[0] & 0xff) << 8;
                    return (bs[1] & 0xff | i) / 32768.0;
                }
            case 18:
                {
                    byte[] bs = (byte[]) o;
                    int i = (bs[0] & 0xff) << 8;
                    // The factor is 3/128: the word 0x0100 gives 256 × 0.0234375 = 6.0.
                    return (bs[1] & 0xff | i) * 0.0234375;
                }
            case 19:
                {
                    byte[] bs = (byte[]) o;
                    int i = (bs[0] & 0xff) << 8;
                    return (bs[1] & 0xff | i) * 0.0234375;
                }
            case 20:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 0.1;
                }
            case 21:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 0.1;
                }
            case 22:
                {
                    byte[] bs = (byte[]) o;
                    // Byte 64 gives 0, 0x00 gives -48 and 0xFF gives 143.25.
                    return (bs[0] & 0xff) * 0.75 - 48.0;
                }
            case 23:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 0.75 - 48.0;
                }
            case 24:
                {
                    byte[] bs = (byte[]) o;
                    return (bs[0] & 0xff) * 0.75 - 48.0;
                }
            case 25:
                {
                    byte[] bs = (byte[]) o;
                    // d is still null here, so a frame shorter than 4 bytes returns null.
                    return bs.length >= 4 ? Double.valueOf((bs[3] & 0xff) - 48.0) : d;
                }
            case 26:
                {
                    byte[] bs = (byte[]) o;
                    return bs.length >= 5 ? Double.valueOf(ObdSensors.combineBytes(bs[3], bs[4]) / 1000.0) : d;
                }
            case 27:
                {
                    byte[] bs = (byte[]) o;
                    return bs.length >= 4 ? Double.valueOf((bs[3] & 0xff) - 48.0) : d;
                }
            case 28:
                {
                    byte[] bs = (byte[]) o;
                    if (bs.length >= 5) {
                        int value = ObdSensors.combineBytes(bs[3], bs[4]);
                        // two's complement of a 16-bit value
                        d = (double) (value >= 32768 ? value - 65536 : value);
                    }
                    return d;
                }
            default:
                {
                    byte[] bs = (byte[]) o;
                    if (bs.length >= 5) {
                        int value = ObdSensors.combineBytes(bs[3], bs[4]);
                        d = (double) (value >= 32768 ? value - 65536 : value);
                    }
                    return d;
                }
        }
    }
}
