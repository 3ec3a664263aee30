package unnamed;

/**
 * A camera error code: 1 in use, 2 too many cameras open, 3 disabled, 4 device error, 5 camera
 * service error, 6 disconnected, 7 illegal argument, 8 security exception, 9 graph config,
 * 10 do-not-disturb, 11 unknown exception, 12 opener error; 0 is undetermined.
 */
public final class CameraError {
    private static final String[] NAMES = {
            "ERROR_UNDETERMINED", "ERROR_CAMERA_IN_USE", "ERROR_CAMERA_LIMIT_EXCEEDED",
            "ERROR_CAMERA_DISABLED", "ERROR_CAMERA_DEVICE", "ERROR_CAMERA_SERVICE",
            "ERROR_CAMERA_DISCONNECTED", "ERROR_ILLEGAL_ARGUMENT_EXCEPTION", "ERROR_SECURITY_EXCEPTION",
            "ERROR_GRAPH_CONFIG", "ERROR_DO_NOT_DISTURB_ENABLED", "ERROR_UNKNOWN_EXCEPTION",
            "ERROR_CAMERA_OPENER"};

    public final int value;

    public CameraError(int value) {
        this.value = value;
    }

    /** The code's name; an unknown code gives its number. */
    public static String describe(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : "CameraError(" + code + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraError && ((CameraError) other).value == value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return describe(value);
    }
}
