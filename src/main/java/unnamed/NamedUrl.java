/*
 * Value object for a named URL entry; equality and hash cover the inherited id, the nullable label
 * and the URL, while toString shows only id and URL.
 */
package unnamed;

import java.util.Objects;

/** A named link with an optional label and a URL. */
public final class NamedUrl extends NamedBase {
    public final String label;
    public final String url;

    public NamedUrl(String name, String label, String url) {
        super(name);
        this.label = label;
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class otherClass = o.getClass();
                // Exact class comparison, so an instance of a subclass never equals a NamedUrl,
                // even with the same fields.
                if (NamedUrl.class == otherClass) {
                    NamedUrl other = (NamedUrl) o;
                    // label may be null and is compared null-safely; url is dereferenced directly.
                    if (id.equals(other.id) && Objects.equals(label, other.label) && this.url.equals(other.url)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Hashing.hashCombineString(527, 31, id);
        String label = this.label;
        // A null label adds 0, consistent with the null-safe comparison in equals.
        int withLabel = (hash + (label != null ? label.hashCode() : 0)) * 31;
        return url.hashCode() + withLabel;
    }

    @Override
    public final String toString() {
        return id + ": url=" + url;
    }
}
