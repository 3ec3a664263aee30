package unnamed;

import java.util.List;

/**
 * What an EvoScan XML import yields: the Mode 23 ROM definitions, one per group, and the MUT
 * parameter definitions of the whole file.
 */
public final class TimerHandle {
    public final List romDefinitions;
    public final List mutDefinitions;

    public TimerHandle(List romDefinitions, List mutDefinitions) {
        this.romDefinitions = romDefinitions;
        this.mutDefinitions = mutDefinitions;
    }
}
