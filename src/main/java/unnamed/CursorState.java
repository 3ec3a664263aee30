package unnamed;

import java.util.Objects;

/**
 * Three values held together. Callers read them as x, y, z, as first, second, third, or (for a
 * row of text) as title, rate, color.
 */
public final class CursorState {
    public final Object x;
    public final Object y;
    public final Object z;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object title;
    public final Object rate;
    public final Object color;

    public CursorState(Object x, Object y, Object z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.first = x;
        this.second = y;
        this.third = z;
        this.title = x;
        this.rate = y;
        this.color = z;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CursorState)) {
            return false;
        }
        CursorState that = (CursorState) other;
        return Objects.equals(x, that.x) && Objects.equals(y, that.y) && Objects.equals(z, that.z);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
