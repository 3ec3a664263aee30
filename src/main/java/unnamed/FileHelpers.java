package unnamed;

/** Base of the file helpers (FileUtils); it holds no members of its own. */
public abstract class FileHelpers {
}
