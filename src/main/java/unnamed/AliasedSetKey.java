/*
 * Wraps a set of codes and a listener in a key whose equality, hash and text ignore both fields:
 * every AliasedSetKey equals every other one and all share one hash.
 */
package unnamed;

import java.util.Set;

/**
 * Key with the fixed identifier 398591036; all instances are equal.
 */
public final class AliasedSetKey {

    public final Set codes;
    public final NoopAction listener;
    public final Integer alias = 5;

    public AliasedSetKey(Set codes, NoopAction listener) {
        super();
        this.codes = codes;
        this.listener = listener;
    }

    @Override
    public String toString() {
        // alias is always 5 here, so the text always ends with " with alias 5".
        Integer alias = this.alias;
        return 398591036 + (alias == null ? " without alias" : " with alias " + alias);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(398591036);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AliasedSetKey) {
            return true;
        } else {
            return false;
        }
    }
}
