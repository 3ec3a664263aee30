package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Where the ROM keeps its fine-learning knock correction table: the named cells with their addresses,
 * and the table's raw start addresses. Both empty means the layout is unknown and no table read starts.
 */
public final class FlkcTableLayout {
    /** Cell label (e.g. "R1 L2") to its memory address, in table order. */
    public final Map cells;
    /** The table's raw start addresses as the definition gives them (hex text). */
    public final List rawAddresses;

    public FlkcTableLayout(Map cells, List rawAddresses) {
        this.cells = cells != null ? cells : Collections.emptyMap();
        this.rawAddresses = rawAddresses != null ? rawAddresses : Collections.emptyList();
    }

    /** The table layout of the connected ROM, from the ids the HEALTH screen resolved for it. */
    public static FlkcTableLayout resolve(HealthFragment fragment, ConnectionManager manager) {
        ResolvedIds ids = fragment.timingSources(manager);
        return new FlkcTableLayout(ids.flkcTableCells, ids.flkcTableOffset);
    }
}
