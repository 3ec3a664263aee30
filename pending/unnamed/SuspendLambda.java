package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

/**
 * Kind 0 applies enabled to an AlarmServiceHost. Kind 1 applies it to the camera repository.
 */
public final class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public SuspendLambda(Continuation continuation, CaptureController controller, boolean enabled) {
        super(2, continuation);
        this.kind = 1;
        this.target = controller;
        this.enabled = enabled;
    }

    public SuspendLambda(AlarmServiceHost host, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.target = host;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (kind) {
            case 0: {
                ((SuspendLambda) create(coroutineScope, cont)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SuspendLambda) create(coroutineScope, cont)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (kind) {
            case 0:
                return new SuspendLambda((AlarmServiceHost) target, enabled, continuation);
            default:
                return new SuspendLambda(continuation, (CaptureController) target, enabled);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                // Rethrows if the resumed result is a failure.
                Preconditions.throwIfFailed(result);
                AlarmServiceHost host = (AlarmServiceHost) this.target;
                host.enabled = this.enabled;
                host.applyState();
                return Unit.INSTANCE;
            }
            default:
                Preconditions.throwIfFailed(result);
                // Nothing is changed once the controller has been released.
                if (!((CaptureController) this.target).state.isReleased()) {
                    Camera camera = ((CaptureController) this.target).cameraSource.getCamera();
                    boolean enabled = this.enabled;
                    CameraRepository2 repository = camera.repository;
                    // The flag is written under the repository lock.
                    synchronized (repository.lock) {
                        repository.enabled = enabled;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
