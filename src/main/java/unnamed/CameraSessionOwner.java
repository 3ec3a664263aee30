package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Starts a capture on a camera session; a suspending call that resumes through continuation.
 */
public interface CameraSessionOwner {
    Object startCapture(Object request, Object outputs, Object callbacks, Object timeout, Object extras, Continuation continuation);
}
