package unnamed;

import kotlin.coroutines.Continuation;

/** An operation whose suspending execute a ResumeState frame re-enters on each resume. */
public interface SuspendOperation {
    Object execute(Continuation continuation);
}
