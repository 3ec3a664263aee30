package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;

/**
 * Function object for createSegment. h takes a long id and the previous segment, and returns a new
 * oh2 linked to that previous segment.
 */
public final class SemaphoreSegmentFactory extends FunctionReferenceImpl
        implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        long l = ((Number) p0).longValue();
        oh2 previous = (oh2) p1;
        int ignored = nh2.a;
        return new oh2(l, previous, 0);
    }


    public final static SemaphoreSegmentFactory CREATE_SEGMENT;

    static {
        CREATE_SEGMENT = new SemaphoreSegmentFactory(2, nh2.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
