package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A context element whose state is saved into a ResultBuffer while a coroutine runs. */
public interface ContextStateElement extends CoroutineContext.Element {
}
