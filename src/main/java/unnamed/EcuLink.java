package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Shared link helpers that the files reach under one name: ECMLink frame building, trouble-code
 * decoding, DimeMod descriptor parsing, recording labels and threshold lookup, the cached
 * definitions of the loaded profile, and the coded constants (modes, kinds) that callers compare
 * by identity. An instance is one such coded constant.
 */
public final class EcuLink {

    public final int code;

    public EcuLink(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "EcuLink(" + code + ")";
    }

    // Coded constants, compared by identity.
    public static final EcuLink CODE_3 = new EcuLink(3);
    public static final EcuLink CODE_7 = new EcuLink(7);
    public static final EcuLink CODE_10 = new EcuLink(10);
    public static final EcuLink DEFAULT_FACTORY = new EcuLink(0);
    public static final EcuLink BASIC_MODE = new EcuLink(1);
    public static final EcuLink FULL_MODE = new EcuLink(2);
    public static final EcuLink EXTENDED_MODE = new EcuLink(4);
    public static final EcuLink API35_MODE = new EcuLink(8);
    public static final EcuLink API35_EXTRA_MODE = new EcuLink(16);
    public static final EcuLink CODE_27A = new EcuLink(0x27A);
    public static final EcuLink CODE_27B = new EcuLink(0x27B);
    public static final EcuLink CODE_27C = new EcuLink(0x27C);
    public static final EcuLink CODE_27D = new EcuLink(0x27D);
    public static final EcuLink CODE_27E = new EcuLink(0x27E);
    public static final EcuLink CODE_27F = new EcuLink(0x27F);

    /** The context keys the coroutine code looks elements up by: the interceptor and the exception handler. */
    public static final CoroutineContext.Key CODE_5 = ContinuationInterceptor.Key;
    public static final CoroutineContext.Key CODE_6 = CoroutineExceptionHandler.Key;

    /** ECMLink device ids that list 16-bit parameter words and take two-byte record ids (the 150-based records). */
    public static final Set<Integer> THRESHOLD_STEPS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(0x10, 0x11, 0x18, 0x20)));

    /** The loaded profile's definitions and logger path; a profile load clears both so the next use rebuilds them. */
    public static volatile Object cachedDefinitions;
    public static volatile String cachedLoggerPath;

    /**
     * The definitions cached for the loaded profile: the logger XML imported under Settings › ECU
     * DEFINITIONS (filesDir/ecu_definitions_custom.xml; no bundled definitions file stands in the
     * tree), parsed again once the file changed; null while none is imported or it can't be read.
     */
    public static Object loadDefinitions(EcuLink kind, Context context) {
        java.io.File file = new java.io.File(context.getFilesDir(), "ecu_definitions_custom.xml");
        String path = file.getPath() + "@" + file.lastModified();
        if (!path.equals(cachedLoggerPath)) {
            Object loaded = null;
            try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
                loaded = EcuDefinitionParser.parseDefinitions(in);
            } catch (Exception unreadable) {
                // None imported, or not a logger definition file.
            }
            cachedDefinitions = loaded;
            cachedLoggerPath = path;
        }
        return cachedDefinitions;
    }

    // ---------------------------------------------------------------------------------------
    // ECMLink frames: 0x5A, length (type + payload), type, payload, then the sum of all bytes
    // before it modulo 256 (the layout FrameParser reads back).
    // ---------------------------------------------------------------------------------------

    public static byte[] buildFrame(byte[] payload, int type) {
        int length = payload.length + 1;
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x5A;
        // Lengths of 0x100 and over go as 0x80 plus the low seven bits.
        frame[1] = (byte) (length >= 0x100 ? 0x80 | (length & 0x7F) : length);
        frame[2] = (byte) type;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum = (sum + (frame[i] & 0xFF)) & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    public static byte[] buildEmptyFrame(int type) {
        return buildFrame(new byte[0], type);
    }

    // ---------------------------------------------------------------------------------------
    // Trouble codes (services 03 and 07)
    // ---------------------------------------------------------------------------------------

    /** The codes of a service 03/07 reply, each with the service that read it; null when there was no reply. */
    public static List<DiagnosticTroubleCode> decodeTroubleCodes(int service, boolean can, byte[] raw) {
        if (raw == null) {
            return null;
        }
        List<String> codes = DtcService.decode(service, can, raw);
        ArrayList<DiagnosticTroubleCode> result = new ArrayList<>(codes.size());
        for (String code : codes) {
            result.add(new DiagnosticTroubleCode(code, service));
        }
        return result;
    }

    /**
     * The size each DimeMod pointer was read with and the AddressTableInitializer group it belongs
     * to, by name (both fixed per name); EntryBuilder makes channels from them.
     */
    public static final java.util.Map<String, int[]> DIMEMOD_POINTERS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Reads a DimeMod descriptor (RomDescriptorImporter, RomDescriptor and DimeModVerifier call it;
     * exact is true when bytes hold one whole descriptor, false when more bytes may follow it). The
     * header before the DE AD 00 01 marker at offset 12 holds the version (major, minor: one byte
     * each; build: two), the descriptor's length and RAM size (two bytes each) and the configured
     * features (four); the pointer groups follow the marker: group 0 always, then each group
     * 1 to 7 whose feature bit is set, in that order. Only version 2.4 build 0 is read; any other
     * form is refused with an IllegalArgumentException.
     */
    public static DimeModDescriptor parseDimeMod(boolean exact, byte[] bytes) {
        if (bytes.length < 16 || bytes[12] != (byte) 0xDE || bytes[13] != (byte) 0xAD || bytes[14] != 0 || bytes[15] != 1) {
            throw new InvalidArgumentException("No DimeMod descriptor marker");
        }
        PermissionSet header = new PermissionSet(bytes, 0, 12, 0);
        DimeModVersion version = new DimeModVersion((int) header.read(1), (int) header.read(1), (int) header.read(2));
        if (!version.equals(new DimeModVersion(2, 4, 0))) {
            throw new InvalidArgumentException("DimeMod " + version + " is not supported");
        }
        int length = (int) header.read(2);
        int ramSize = (int) header.read(2);
        long features = header.read(4);
        // The RAM that exchangeFrame reads ends at 0xFFFFFF and starts no lower than 0xFF8000.
        if (length < 16 || length > 512 || length > bytes.length || (exact && length != bytes.length)
                || ramSize < 1 || ramSize > 0x8000 || (features & ~0xFEL) != 0) {
            throw new InvalidArgumentException("Invalid DimeMod descriptor header");
        }
        PermissionSet cursor = new PermissionSet(bytes, 16, length, ramSize);
        LinkedHashMap pointers = new LinkedHashMap();
        for (int group = 0; group < 8; group++) {
            if (group == 0 || (features & (1L << group)) != 0) {
                LinkedHashMap read = new LinkedHashMap();
                new AddressTableInitializer(cursor, read, group).get();
                for (Object name : read.keySet()) {
                    DIMEMOD_POINTERS.get(name)[1] = group;
                }
                pointers.putAll(read);
            }
        }
        if (cursor.position != length) {
            throw new InvalidArgumentException("DimeMod descriptor length does not match its groups");
        }
        return new DimeModDescriptor(version, length, features, ramSize, pointers);
    }

    /** Reads one four-byte RAM address into pointers under name; the size bytes from it must lie in the RAM. */
    public static void readPointer(PermissionSet cursor, LinkedHashMap pointers, String name, int size) {
        long address = cursor.read(4);
        if (address < 0x1000000L - cursor.ramSize || address + size > 0x1000000L) {
            throw new InvalidArgumentException("DimeMod pointer " + name + " outside RAM");
        }
        pointers.put(name, (int) address);
        DIMEMOD_POINTERS.putIfAbsent(name, new int[]{size, 0});
    }

    /** A reply gathered from several CAN frames, decoded as trouble codes of the given service. */
    public static List<DiagnosticTroubleCode> parseResponse(int service, boolean can, byte[] raw) {
        return decodeTroubleCodes(service, can, raw);
    }

    // ---------------------------------------------------------------------------------------
    // Recordings
    // ---------------------------------------------------------------------------------------

    /** The recording's start time in the given pattern, in the device's time zone. */
    public static String formatRecordingDate(PullMetadata meta, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(meta.startedAtEpochMillis));
    }

    /** The "Source" text of a recording: its device, protocol, whether it was simulated, the ROM and app version. */
    public static String describeRecording(PullMetadata meta) {
        if (meta == null) {
            return "Source unspecified";
        }
        StringBuilder text = new StringBuilder(meta.origin != null ? meta.origin.label : "Source unspecified");
        RecordingContext context = meta.context;
        if (context != null) {
            if (context.protocol != null) {
                text.append(" · ").append(context.protocol);
            }
            if (context.simulated) {
                text.append(" · simulated");
            }
        }
        if (meta.romId != null) {
            text.append(" · ROM ").append(meta.romId);
        }
        if (context != null && context.appVersion != null) {
            text.append(" · app ").append(context.appVersion);
        }
        return text.toString();
    }

    /** The thresholds of the recording's ROM, resolved through the given lookup; the generic profile when it names none. */
    public static RomThresholdProfile resolveThresholds(PullMetadata meta, kotlin.jvm.functions.Function1 lookup) {
        if (meta.romId != null) {
            Object profile = lookup.invoke(meta.romId);
            if (profile instanceof RomThresholdProfile) {
                return (RomThresholdProfile) profile;
            }
        }
        return VehicleProfiles.genericProfile();
    }
}
