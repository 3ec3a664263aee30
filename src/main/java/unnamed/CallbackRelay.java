package unnamed;

/**
 * Observer that hands each new value to its target (a Reporter for kind 1).
 */
public final class CallbackRelay {
    public final int kind;
    public final Object target;

    public CallbackRelay(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onNewData(Object value) {
        if (target instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer) target).accept(value);
        }
    }
}
