/*
 * A deferred coroutine built on CoroutineBase. buildGraph wires this instance together with the
 * RegistrationFunction and ResultProcessor singletons into a CameraUseCaseAdapterProvider, and
 * convert hands its continuation straight to awaitResult.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public class TaskDispatcher2 extends CoroutineBase implements Deferred {
    public TaskDispatcher2(CoroutineContext context, boolean active) {
        super(context, active);
    }

    @Override
    public final CameraUseCaseAdapterProvider buildGraph() {
        RegistrationFunction register = RegistrationFunction.INSTANCE;
        ResultProcessor process = ResultProcessor.INSTANCE;
        return new CameraUseCaseAdapterProvider(this, register, process, null);
    }

    @Override
    public final Object convert(Continuation continuation) {
        return awaitResult(continuation);
    }
}
