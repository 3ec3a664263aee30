package unnamed;

/** Fields of an ISO media box header. */
public final class AtomHelper {
    private AtomHelper() {
    }

    /** The version of a full box: the top byte of its version-and-flags word. */
    public static int parseVersion(int fullAtomHeader) {
        return (fullAtomHeader >> 24) & 0xFF;
    }
}
