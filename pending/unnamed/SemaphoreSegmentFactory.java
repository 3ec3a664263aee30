package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.sync.SemaphoreKt;
import kotlinx.coroutines.sync.SemaphoreSegment;

/**
 * Function object for createSegment. h takes a long id and the previous segment, and returns a new
 * SemaphoreSegment linked to that previous segment.
 */
public final class SemaphoreSegmentFactory extends FunctionReferenceImpl
        implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        long l = ((Number) p0).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) p1;
        int ignored = SemaphoreKt.MAX_SPIN_CYCLES;
        return new SemaphoreSegment(l, previous, 0);
    }


    public final static SemaphoreSegmentFactory CREATE_SEGMENT;

    static {
        CREATE_SEGMENT = new SemaphoreSegmentFactory(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
