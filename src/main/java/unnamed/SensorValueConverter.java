/*
 * Turns one input into one output according to kind, which is fixed at construction, so one class
 * serves many single-argument callbacks. Its branches log strings, pick an executor dispatcher out
 * of a coroutine context element, render arrays, bytes and map entries as text, pull text from
 * regex matches, and decode numbers from byte arrays. The byte-array decoders read from index 3
 * onward and return null instead of throwing when the array is too short. Most branches cast their
 * input, so a value of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class SensorValueConverter implements ItemSelectionListener {
    /**
     * Chooses which conversion invoke performs; 0 to 28 have their own branch and any other value
     * falls to the default decoder.
     */
    public final int kind;

    public SensorValueConverter(int kind, Object owner) {
        this.kind = kind;
    }

    public SensorValueConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Object result = null;
        switch (i) {
            case 0: {
                String str = (String) value;
                ConnectionManager.logConnection(str);
                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.coroutines.CoroutineContext.Element coroutineContext = (kotlin.coroutines.CoroutineContext.Element) value;
                // Returns the element itself only when it is an ExecutorCoroutineDispatcher,
                // otherwise null.
                if (coroutineContext instanceof kotlinx.coroutines.ExecutorCoroutineDispatcher) {
                    return (kotlinx.coroutines.ExecutorCoroutineDispatcher) coroutineContext;
                }
                return null;
            }
            case 2:
                if (value instanceof Object[]) {
                    // Arrays go to ByteArrayUtils.joinToString along with a new kind-2 converter,
                    // the same conversion as this branch; other values, null included, fall back
                    // to String.valueOf, which gives "null" for null.
                    return ByteArrayUtils.joinToString((Object[]) value, new SensorValueConverter(2), 25);
                }
                return String.valueOf(value);
            case 3: {
                ChannelDescriptor channelDescriptor = (ChannelDescriptor) value;
                return channelDescriptor.name;
            }
            case 4: {
                NamedValue namedValue = (NamedValue) value;
                return namedValue.value;
            }
            case 5: {
                Byte b = (Byte) value;
                b.byteValue();
                Object[] args = {b};
                // Formatter prints a negative Byte under %x in unsigned two's-complement form, so
                // (byte) -1 gives "ff" and 10 gives "0a"; kinds 5 to 7 behave identically.
                return String.format("%02x", Arrays.copyOf(args, args.length));
            }
            case 6: {
                Byte b = (Byte) value;
                b.byteValue();
                Object[] args = {b};
                return String.format("%02x", Arrays.copyOf(args, args.length));
            }
            case 7: {
                Byte b = (Byte) value;
                b.byteValue();
                Object[] args = {b};
                return String.format("%02x", Arrays.copyOf(args, args.length));
            }
            case 8:
                // Scales by 1/51, so 255.0 becomes 5.0 and 51.0 becomes 1.0.
                return Double.valueOf(((Double) value).doubleValue() / 51.0d);
            case 9:
                return Double.valueOf(((Double) value).doubleValue());
            case 10: {
                // Masking to an unsigned int before %02X gives uppercase two-digit hex: (byte) -1
                // becomes "FF", unlike the lowercase kinds 5 to 7.
                Object[] args = {Integer.valueOf(((Byte) value).byteValue() & 255)};
                return String.format("%02X", Arrays.copyOf(args, args.length));
            }
            case 11: {
                String text = (String) value;
                // Answers false whatever the text is.
                return Boolean.FALSE;
            }
            case 12: {
                String str = (String) value;
                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                FileLogger.logIfVerbose(LogCategory.POLL, str);
                return Unit.INSTANCE;
            }
            case 13: {
                RegexMatch match = (RegexMatch) value;
                // The whole matched text, not a capture group.
                String group = match.matcher.group();
                return group;
            }
            case 14: {
                RegexMatch match = (RegexMatch) value;
                // Keeps only letters, digits and underscores from group 1 and prefixes ref_, so
                // "my-var.x" becomes "ref_myvarx"; group 1 must have matched, since a null group
                // fails at length().
                String str = (String) ((MatcherGroupList) match.groups()).get(1);
                StringBuilder sb = new StringBuilder();
                int length = str.length();
                int index = 0;
                while (index < length) {
                    char charAt = str.charAt(index);
                    if (Character.isLetterOrDigit(charAt) || charAt == '_') {
                        sb.append(charAt);
                    }
                    index++;
                }
                return "ref_".concat(sb.toString());
            }
            case 15: {
                RegexMatch match = (RegexMatch) value;
                return StringUtils.trim((CharSequence) ((MatcherGroupList) match.groups()).get(1)).toString();
            }
            case 16: {
                Map.Entry entry = (Map.Entry) value;
                Object key = entry.getKey();
                Object[] args = {entry.getValue()};
                // %.1f needs a floating-point or BigDecimal value and follows the default locale,
                // so the entry ("rpm", 12.34) gives "rpm=12.3", with a comma separator in some
                // locales.
                String format = String.format("%.1f", Arrays.copyOf(args, args.length));
                return key + "=" + format;
            }
            case 17: {
                byte[] data = (byte[]) value;
                // Bytes 3 and 4 are both needed; a shorter array yields null rather than an index
                // error, while a null array throws.
                if (data.length >= 5) {
                    // A combined value of 32768 or more wraps negative before dividing by 128:
                    // 65280 becomes -256 and then -2.0, while 256 gives 2.0.
                    int combine = ObdParameters.combineBytes(data[3], data[4]);
                    // signed 16-bit value
                    result = Double.valueOf((combine >= 32768 ? combine - 65536 : combine) / 128.0d);
                }
                return result;
            }
            case 18: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    // Byte 3 is read unsigned, 0 to 255; arrays shorter than 4 give null.
                    result = Double.valueOf(data[3] & 255);
                }
                return result;
            }
            case 19: {
                byte[] data = (byte[]) value;
                if (data.length >= 5) {
                    // Unsigned combined value over 128, so 256 gives 2.0 and 65535 about 511.99;
                    // kinds 20, 23 and 24 do the same.
                    result = Double.valueOf(ObdParameters.combineBytes(data[3], data[4]) / 128.0d);
                }
                return result;
            }
            case 20: {
                byte[] data = (byte[]) value;
                if (data.length >= 5) {
                    result = Double.valueOf(ObdParameters.combineBytes(data[3], data[4]) / 128.0d);
                }
                return result;
            }
            case 21: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    result = Double.valueOf(data[3] & 255);
                }
                return result;
            }
            case 22: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    // Maps the unsigned byte onto 0 to 100: 255 gives 100.0 and 128 about 50.2;
                    // kind 25 matches.
                    result = Double.valueOf(((data[3] & 255) * 100.0d) / 255.0d);
                }
                return result;
            }
            case 23: {
                byte[] data = (byte[]) value;
                if (data.length >= 5) {
                    result = Double.valueOf(ObdParameters.combineBytes(data[3], data[4]) / 128.0d);
                }
                return result;
            }
            case 24: {
                byte[] data = (byte[]) value;
                if (data.length >= 5) {
                    result = Double.valueOf(ObdParameters.combineBytes(data[3], data[4]) / 128.0d);
                }
                return result;
            }
            case 25: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    result = Double.valueOf(((data[3] & 255) * 100.0d) / 255.0d);
                }
                return result;
            }
            case 26: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    // Offsets the unsigned byte by -40, so 0 gives -40.0 and 90 gives 50.0; kinds
                    // 27 and 28 match.
                    result = Double.valueOf((data[3] & 255) - 40.0d);
                }
                return result;
            }
            case 27: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    result = Double.valueOf((data[3] & 255) - 40.0d);
                }
                return result;
            }
            case 28: {
                byte[] data = (byte[]) value;
                if (data.length >= 4) {
                    result = Double.valueOf((data[3] & 255) - 40.0d);
                }
                return result;
            }
            default: {
                // Any kind without its own case, negative or above 28, lands here and takes the
                // combined bytes in tenths minus 40: 650 gives 25.0.
                byte[] data = (byte[]) value;
                if (data.length >= 5) {
                    result = Double.valueOf((ObdParameters.combineBytes(data[3], data[4]) / 10.0d) - 40.0d);
                }
                return result;
            }
        }
    }
}
