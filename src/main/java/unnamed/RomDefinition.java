package unnamed;

import java.util.List;

/**
 * A ROM layout: its id, name, table entries, other ROM ids that share it, where it comes from, and
 * whether a ROM id picks it on its own.
 */
public final class RomDefinition {
    public final String id;
    public final String name;
    public final List entries;
    public final List aliases;
    public final String source;
    public final boolean autoMatch;

    public RomDefinition(String id, String name, List entries, List aliases, String source, boolean autoMatch) {
        this.id = id;
        this.name = name;
        this.entries = entries;
        this.aliases = aliases != null ? aliases : java.util.Collections.emptyList();
        this.source = source;
        this.autoMatch = autoMatch;
    }

    /**
     * The form with defaults: mask bit 8 leaves aliases empty and bit 32 turns autoMatch on.
     */
    public RomDefinition(String id, String name, List entries, List aliases, String source, int mask) {
        this(id, name, entries, (mask & 8) != 0 ? null : aliases, source, true);
    }

    public boolean matches(String romId) {
        if (romId == null || !autoMatch) {
            return false;
        }
        return id.equalsIgnoreCase(romId) || aliases.contains(romId);
    }
}
