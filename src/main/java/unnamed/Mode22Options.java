/*
 * A value object wrapping one PrefsStore. equals compares the store by identity, while hashCode
 * calls the store's hashCode, so a null store makes hashCode throw.
 */
package unnamed;

/**
 * Options for Subaru mode 22 reads. Only the verification store is configurable; the other
 * reported options are always false.
 */
public final class Mode22Options {
    public final PrefsStore verificationStore;

    public Mode22Options(PrefsStore vs) {
        this.verificationStore = vs;
    }

    @Override
    public final String toString() {
        return "SubaruMode22Options(verificationStore=" + verificationStore
            + ", publishUnverified=false, research=false, extendedSessionProbe=false)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Mode22Options)) return false;
        Mode22Options that = (Mode22Options) other;
        // This is a reference comparison, so two distinct stores with the same contents make
        // unequal options.
        return verificationStore == that.verificationStore;
    }

    @Override
    public final int hashCode() {
        // Combines the constant false twice with multiplier 31; the Boolean.hashCode(false) added
        // below supplies a third false term.
        int result = Hashing.hashCombineBoolean(Hashing.hashCombineBoolean(verificationStore.hashCode() * 31, 31, false), 31, false);
        return Boolean.hashCode(false) + result;
    }
}
