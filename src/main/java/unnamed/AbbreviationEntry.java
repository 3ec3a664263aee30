/*
 * Immutable value holding four strings, with equality, hashing and text form all built from them.
 */
package unnamed;

public final class AbbreviationEntry {
    public final String abbr;
    public final String body;
    public final String name;
    public final String safe;

    /**
     * The parameters go to abbr, name, safe and body in that order, which is not the order the
     * fields are declared in.
     */
    public AbbreviationEntry(String str, String str2, String str3, String str4) {
        this.abbr = str;
        this.name = str2;
        this.safe = str3;
        this.body = str4;
    }

    /**
     * All four strings must be non-null, since equals calls equals on each one in turn.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AbbreviationEntry) {
                AbbreviationEntry abbreviationEntry = (AbbreviationEntry) obj;
                if (this.abbr.equals(abbreviationEntry.abbr) && this.name.equals(abbreviationEntry.name) && this.safe.equals(abbreviationEntry.safe)) {
                    if (this.body.equals(abbreviationEntry.body)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A constant false is mixed into the hash, so it adds nothing that could tell two entries
        // apart.
        return this.body.hashCode() + CompatUtil.hashCombineBoolean(CompatUtil.hashCombineString(CompatUtil.hashCombineString(this.abbr.hashCode() * 31, 31, this.name), 31, this.safe), 31, false);
    }

    public final String toString() {
        StringBuilder m = new StringBuilder("Entry(abbr=").append(this.abbr).append(", name=").append(this.name).append(", safe=");
        m.append(this.safe);
        m.append(", safeOk=");
        // safeOk is not stored and is always printed as false.
        m.append(false);
        m.append(", body=");
        m.append(this.body);
        m.append(")");
        return m.toString();
    }
}
