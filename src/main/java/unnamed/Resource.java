package unnamed;

/** The id of one camera stream; equal ids are the same stream, so it serves as a map key. */
public final class Resource {
    public final int value;

    public Resource(int value) {
        this.value = value;
    }

    public static String nameOf(int value) {
        return "Stream-" + value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Resource && ((Resource) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return nameOf(this.value);
    }
}
