package unnamed;

/** Checks shared by the pull review screen and its chart. */
public final class MiscUtils {

    private MiscUtils() {
    }

    /**
     * Whether a ghost (comparison) pull can be drawn for the channel: both pulls logged a column
     * of that name, in the same unit.
     */
    public static boolean hasGhostChannel(String name, TuningAnalysis pull, TuningAnalysis ghost) {
        if (pull == null || ghost == null) {
            return false;
        }
        int index = pull.columnNames.indexOf(name);
        int ghostIndex = ghost.columnNames.indexOf(name);
        if (index < 0 || ghostIndex < 0) {
            return false;
        }
        Object unit = index < pull.units.size() ? pull.units.get(index) : null;
        Object ghostUnit = ghostIndex < ghost.units.size() ? ghost.units.get(ghostIndex) : null;
        return unit == null ? ghostUnit == null : unit.equals(ghostUnit);
    }

    /** The same check as hasGhostChannel, as the review screen calls it. */
    public static boolean matchesPull(String name, TuningAnalysis pull, TuningAnalysis ghost) {
        return hasGhostChannel(name, pull, ghost);
    }
}
