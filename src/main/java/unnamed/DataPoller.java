package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SSM polling session as the screens see it on ConnectionManager.transport: the parameters it
 * polls, the display names that the unit settings give them, the role substitutions (a role key and
 * the parameter names that stand in for it) and the DimeMod discovery and runtime tables. The polling
 * engine itself (batch reads, continuous stream) is the subclass's part; none is in the first commit.
 */
public abstract class DataPoller implements ActiveScreen {
    public final Map<String, List<String>> roleSubstitutions = new LinkedHashMap<>();
    public DimeModVerifier dimeModDiscovery;
    public UnitConversionTable dimeModSession;
    private final List items = new ArrayList();
    private Map renameMap = Collections.emptyMap();

    /** The parameters this session polls. */
    public List getItems() {
        return items;
    }

    public Map getRenameMap() {
        return renameMap;
    }

    /** Parameter id to the name it is shown and logged under. */
    public void setRenameMap(Map renameMap) {
        this.renameMap = renameMap;
    }
}
