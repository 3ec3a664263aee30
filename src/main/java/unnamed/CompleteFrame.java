/*
 * Wrapper around one FlowControlFrame whose equality, hash code and text defer to that frame. Two
 * instances are equal when they are the same object or their frames are equal; frame must not be
 * null, since hashCode and equals dereference it.
 */
package unnamed;

public final class CompleteFrame {
    public final FlowControlFrame frame;

    @Override
    public final String toString() {
        return "Complete(frame=" + this.frame + ")";
    }

    @Override
    public final int hashCode() {
        return this.frame.hashCode();
    }

    @Override
    public final boolean equals(Object object) {

        if (this != object) {
            if (object instanceof CompleteFrame) {
                if (this.frame.equals(((CompleteFrame) object).frame)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public CompleteFrame(FlowControlFrame frame) {
        super();
        this.frame = frame;
    }
}
