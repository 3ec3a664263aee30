package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Subclasses decide whether an ObjectPool matches and supply its continuations array.
 */
public abstract class RouteMatcher {
    public abstract Continuation[] routesFor(ObjectPool pool);

    public abstract boolean matches(ObjectPool pool);
}
