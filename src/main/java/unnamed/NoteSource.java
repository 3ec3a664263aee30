package unnamed;

/** Who added a note. */
public enum NoteSource {
    USER
}
