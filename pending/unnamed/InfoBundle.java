/*
 * Holds options, tags, a listener set and an optional template, with equality and hashing over all
 * four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class InfoBundle {
    public final Options options;
    public final Map tags;
    public final Set listeners;
    /**
     * The only non-final field. Because equals and hashCode read it, changing it changes both
     * results.
     */
    public Template template;

    public InfoBundle(Options options, Map tags, Set listeners, Template template) {
        // The getClass calls fail fast with a NullPointerException when options or tags is null;
        // listeners and template are not checked.
        options.getClass();
        tags.getClass();
        this.options = options;
        this.tags = tags;
        this.listeners = listeners;
        this.template = template;
    }

    /**
     * Defaults are chosen by bitmask: bit 1 gives new Options(0), bit 2 a new LinkedHashMap, bit 8
     * a null template. Listeners are always a fresh LinkedHashSet. Example: i = 9 keeps the given
     * map and uses default options and no template.
     */
    public InfoBundle(Options options, LinkedHashMap linkedHashMap, Template template, int i) {
        this((i & 1) != 0 ? new Options(0) : options, (i & 2) != 0 ? new LinkedHashMap() : linkedHashMap, new LinkedHashSet(), (i & 8) != 0 ? null : template);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoBundle)) {
            return false;
        }
        InfoBundle infoBundle = (InfoBundle) o;
        if (!Intrinsics.areEqual(this.options, infoBundle.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tags, infoBundle.tags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listeners, infoBundle.listeners)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.template, infoBundle.template)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the options, tags and listeners hashes with factor 31. The template adds
        // Integer.hashCode(template.value), or 0 when it is null.
        int iHashCode = (this.listeners.hashCode() + ((this.tags.hashCode() + (this.options.hashCode() * 31)) * 31)) * 31;
        Template template = this.template;
        return iHashCode + (template == null ? 0 : Integer.hashCode(template.value));
    }

    @Override
    public final String toString() {
        return "InfoBundle(options=" + this.options + ", tags=" + this.tags + ", listeners=" + this.listeners + ", template=" + this.template + ")";
    }
}
