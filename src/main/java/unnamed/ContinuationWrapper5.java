/*
 * Saves the session factory, payload and channel of performKLineHandshake across a suspension. On
 * resume it stores the result, sets resumeState's sign bit, and calls the factory's method again
 * with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper5 extends ContinuationImpl {
    public EcuSessionFactory sessionFactory;
    public final CameraFactoryImpl factory;
    public Payload payload;
    public ExchangeChannel channel;
    public Object result;
    public int resumeState;

    public ContinuationWrapper5(CameraFactoryImpl factory, Continuation base) {
        super(base);
        this.factory = factory;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.factory.performKLineHandshake(null, null, null, this);
    }
}
