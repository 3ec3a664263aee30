package unnamed;

/** Makes a new session on each call. */
public interface SessionFactory {
    Session create();
}
