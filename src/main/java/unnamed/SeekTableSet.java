package unnamed;

/** Seek maps of several tracks; a seek goes to the earliest position that any of them gives. */
public final class SeekTableSet {
    public final TimedSource[] tables;

    public SeekTableSet(TimedSource[] tables) {
        this.tables = tables;
    }
}
