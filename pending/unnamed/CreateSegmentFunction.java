/*
 * Function object that builds a new PermitSegment from a segment id and the previous segment. It
 * is shared through the CREATE_SEGMENT singleton, and invoke passes 0 as the third constructor
 * argument.
 */
package unnamed;

public final class CreateSegmentFunction extends NamedFunctionRef implements BinaryFunction {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number and the second a PermitSegment; otherwise the casts
        // throw.
        long longValue = ((Number) obj).longValue();
        PermitSegment segment = (PermitSegment) obj2;
        int i = SemaphoreSupport.segmentSize;
        return new PermitSegment(longValue, segment, 0);
    }
}
