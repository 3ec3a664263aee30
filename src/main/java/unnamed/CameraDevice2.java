package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The threads a camera graph runs on, as the coroutine context its controllers launch in. */
public final class CameraDevice2 {
    public final CoroutineContext context;

    public CameraDevice2(CoroutineContext context) {
        this.context = context;
    }
}
