/*
 * A function object whose kind, fixed at construction, selects one of 29 numbered conversions or a
 * default branch, applied in invoke. Kinds 0 to 7 read a number from a byte array through PidTable
 * and return it as a Double, or null when the read gives null. The other kinds format bytes or
 * integers as hex, pull names, labels or values from records, build text, test flags, or start the
 * setup wizard. The expected argument type depends on kind, so a wrong type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import android.app.Application;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class ValueConverter implements ItemSelectionListener {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    // each kind is a separate conversion of the argument
    @Override
    public final Object invoke(Object obj) {
        boolean matched = true;
        switch (this.kind) {
            case 0: {
                byte[] bytes = (byte[]) obj;
                Long bits = PidTable.readBits(48, 4, bytes);
                // A null from readBits is passed through as null instead of a number.
                return bits != null ? Double.valueOf(bits.longValue()) : null;
            }
            case 1: {
                byte[] bytes = (byte[]) obj;
                Number value = PidTable.readByte(bytes, 0);
                if (value != null) {
                    // Example: byte 128 gives 128 * 0.392157 = 50.196096.
                    return Double.valueOf(value.intValue() * 0.392157d);
                }
                return null;
            }
            case 2: {
                byte[] bytes = (byte[]) obj;
                Integer value = PidTable.readByte(bytes, 6);
                if (value != null) {
                    return Double.valueOf(value.intValue());
                }
                return null;
            }
            case 3: {
                byte[] bytes = (byte[]) obj;
                Number value = PidTable.readWord(bytes, 0);
                if (value != null) {
                    // Example: a word of 1600 gives 1600 * 0.05625 = 90.0.
                    return Double.valueOf(value.intValue() * 0.05625d);
                }
                return null;
            }
            case 4: {
                byte[] bytes = (byte[]) obj;
                Integer value = PidTable.readByte(bytes, 2);
                if (value != null) {
                    return Double.valueOf(value.intValue());
                }
                return null;
            }
            case 5: {
                byte[] bytes = (byte[]) obj;
                Number value = PidTable.readByte(bytes, 2);
                if (value != null) {
                    // Example: byte 130 gives 130 - 40 = 90.0, and byte 0 gives -40.0.
                    return Double.valueOf(value.intValue() - 40);
                }
                return null;
            }
            case 6: {
                byte[] bytes = (byte[]) obj;
                Number value = PidTable.readByte(bytes, 3);
                if (value != null) {
                    return Double.valueOf(value.intValue() - 40);
                }
                return null;
            }
            case 7: {
                byte[] bytes = (byte[]) obj;
                Number value = PidTable.readWord(bytes, 0);
                if (value != null) {
                    // Example: a word of 1000 gives 1000 * 0.0592 = 59.2.
                    return Double.valueOf(value.intValue() * 0.0592d);
                }
                return null;
            }
            case 8:
                return CameraProvider.DEFAULT;
            case 9: {
                byte byteValue = ((Byte) obj).byteValue();
                // Formatter treats a negative Byte as unsigned for %x, so (byte)-1 gives "ff" and
                // 5 gives "05".
                String format = String.format("%02x", Byte.valueOf(byteValue));
                return format;
            }
            // Only checks that the argument is a non-null List (the cast or getClass throws
            // otherwise), then returns Unit.
            case 10:
                ((List) obj).getClass();
                return Unit.INSTANCE;
            case 11: {
                byte byteValue = ((Byte) obj).byteValue();
                String format = String.format("%02x", Byte.valueOf(byteValue));
                return format;
            }
            case 12:
                return ((ChannelDescriptor) obj).name;
            // Same check as kind 10, but for a Unit, returning TRUE.
            case 13:
                ((Unit) obj).getClass();
                return Boolean.TRUE;
            case 14:
                // The only case that breaks, so the argument is returned unchanged by the final
                // return.
                break;
            case 15:
                return new IterableWrapper(0, ((EcuParamEntry) obj).ecuAddresses);
            case 16:
                return new IterableWrapper(0, (Iterable) ((Pair) obj).getFirst());
            case 17: {
                // Locale.US keeps the upper-casing independent of the device locale.
                String upperCase = StringHelpers.trim((String) obj).toString().toUpperCase(Locale.US);
                return upperCase;
            }
            case 18:
                return Boolean.valueOf(((String) obj).length() > 0);
            case 19: {
                RomDefinition romDefinition = (RomDefinition) obj;
                // Example: a definition named "X" with 3 entries gives "X[3]".
                return romDefinition.name + "[" + romDefinition.entries.size() + "]";
            }
            case 20: {
                SetupFragment setupFragment = (SetupFragment) obj;
                Application application = setupFragment.requireActivity().getApplication();
                ConnectionManager settingsStore = ((EcuPulseApp) application).getSettingsStore();
                String str = settingsStore.profileManager.profileKey;
                // Falls back in order: the profile manager's key, then the active profile key,
                // then the ecuId of the first listed profile, and finally null when no profiles
                // exist.
                if (str == null && (str = settingsStore.profileStore.activeProfileKey()) == null) {
                    str = settingsStore.profileStore.listProfiles().isEmpty() ? null : settingsStore.profileStore.listProfiles().get(0).ecuId;
                }
                if (str == null) {
                    Toast.makeText(setupFragment.requireContext(), "Connect a car first — the wizard runs automatically for a new car", Toast.LENGTH_LONG).show();
                } else {
                    String name = settingsStore.profileStore.getProfileName(str);
                    Object host = setupFragment.getActivity();
                    // The wizard starts only when the host activity is a MainActivity; otherwise
                    // nothing happens and Unit is still returned.
                    MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
                    if (mainActivity != null) {
                        mainActivity.launchSetupWizard(WizardMode.RERUN, str, name);
                    }
                }
                return Unit.INSTANCE;
            }
            case 21: {
                String str = (String) obj;
                if (str.equals("platform")) {
                    return "platform";
                }
                Pattern compile = Pattern.compile("([a-z])([A-Z])");
                // Inserts a space at each lower-to-upper boundary before lower-casing, so
                // "coolantTempSensor" gives "coolant temp sensor".
                String replaceAll = compile.matcher(str).replaceAll("$1 $2");
                String lowerCase = replaceAll.toLowerCase(Locale.ROOT);
                return lowerCase;
            }
            case 22: {
                Map.Entry entry = (Map.Entry) obj;
                // String concatenation prints a null key or value as "null", e.g. "rpm: null".
                return entry.getKey() + ": " + entry.getValue();
            }
            case 23: {
                Map.Entry entry = (Map.Entry) obj;
                return entry.getKey() + ": " + entry.getValue();
            }
            case 24:
                // The second predicate of SensorSeriesUtil.keysMatching: the indexed entry holds a key.
                return ((kotlin.collections.IndexedValue) obj).getValue() != null;
            case 25: {
                byte[] bytes = (byte[]) obj;
                // The & 255 reads the first byte as unsigned, since byte 0xF8 is -8 in Java. The
                // array itself is returned only when it has at least two bytes starting 0xF8,
                // 0x40.
                return (bytes.length < 2 || (bytes[0] & 255) != 248 || bytes[1] != 64) ? null : bytes;
            }
            case 26:
                return ((EntryRecord) obj).value;
            case 27:
                return ((EntryRecord) obj).label;
            case 28: {
                int intValue = ((Integer) obj).intValue();
                // Example: 255 gives "0xFF". A negative int is printed as unsigned, so -1 gives
                // "0xFFFFFFFF".
                String format = String.format("0x%X", Integer.valueOf(intValue));
                return format;
            }
            default: {
                ByteFlagReader byteFlagReader = (ByteFlagReader) obj;
                // matched starts true and is cleared only when both isBitSet(29, 4) and
                // isBitSet(29, 6) are false, so either bit gives TRUE.
                if (!byteFlagReader.isBitSet(29, 4) && !byteFlagReader.isBitSet(29, 6)) {
                    matched = false;
                }
                return Boolean.valueOf(matched);
            }
        }
        return obj;
    }
}
