/*
 * Holds a Throwable as a failure value; the constructor dereferences its argument, so passing null
 * throws NullPointerException before the field is set.
 */
package unnamed;

public final class Failure2 {
    public final Throwable exception;

    static {
        new Failure2(new LightweightException("Failure occurred while trying to finish a future.", 0));
    }

    public Failure2(Throwable throwable) {
        super();
        boolean traceEnabled = FutureBase.traceEnabled;
        throwable.getClass();
        this.exception = throwable;
    }
}
