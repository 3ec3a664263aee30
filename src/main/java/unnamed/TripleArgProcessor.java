/*
 * A Kotlin function type taking three values plus a Continuation, in suspend-call form.
 */
package unnamed;

import kotlin.Function;
import kotlin.coroutines.Continuation;

public interface TripleArgProcessor extends Function<Object> {

    Object processTriple(Object param1, Object param2, Object param3, Continuation continuation);
}
