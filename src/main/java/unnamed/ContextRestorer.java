package unnamed;

/**
 * An undispatched resumption that saved a thread context: canRestore tells whether the caller
 * should put the old thread context back itself.
 */
public interface ContextRestorer {
    boolean canRestore();
}
