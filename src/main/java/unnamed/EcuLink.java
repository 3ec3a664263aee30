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
     * Stand-in for the DimeMod descriptor parser (RomDescriptorImporter, RomDescriptor and
     * DimeModVerifier call it; exact is true when bytes hold one whole descriptor). The descriptor's
     * binary layout (its header and the feature bits that pick AddressTableInitializer's pointer
     * groups) is not part of this source, so every descriptor is refused as unsupported: a ROM import
     * then reports that no supported descriptor was found.
     */
    public static DimeModDescriptor parseDimeMod(boolean exact, byte[] bytes) {
        throw new IllegalArgumentException("DimeMod descriptor layout not supported by this build");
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
