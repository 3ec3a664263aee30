package unnamed;

/** A camera's id as the camera availability events carry it, with the checks and text of its value. */
public final class Assertions2 {
    public final String value;

    public Assertions2(String value) {
        checkId(value);
        this.value = value;
    }

    /** An id is any non-null string. */
    public static void checkId(String id) {
        id.getClass();
    }

    public static String describe(String id) {
        return "CameraId(value=" + id + ")";
    }

    @Override
    public String toString() {
        return describe(value);
    }
}
