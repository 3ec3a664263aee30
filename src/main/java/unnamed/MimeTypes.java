package unnamed;

import java.util.Locale;

/** Media MIME types: normal forms and top-level types. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /** Lower-cases the type and replaces the old aliases by their standard names. */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return lower;
        }
    }

    public static String getMimeType(String mimeType) {
        return normalize(mimeType);
    }

    /** True for an "audio/..." type. */
    public static boolean isAudio(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        int slash = mimeType.indexOf('/');
        return slash != -1 && "audio".equals(mimeType.substring(0, slash));
    }
}
