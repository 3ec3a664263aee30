/*
 * Runs the wrapped action only when the gate still carries the expected value and both the gate's
 * supplier and the extra condition answer true; get returns Unit either way, so callers cannot
 * tell whether the action ran.
 */
package unnamed;

import kotlin.Unit;

public final class ConditionalAction implements ValueSupplier {
    public final long expectedValue;
    public final Gate gate;
    public final ValueSupplier action;
    public final ValueSupplier condition;

    public ConditionalAction(long expectedValue, Gate gate, ValueSupplier condition, ValueSupplier action) {
        this.expectedValue = expectedValue;
        this.gate = gate;
        this.condition = condition;
        this.action = action;
    }

    @Override
    public final Object get() {
        long expected = this.expectedValue;
        Gate gate = this.gate;
        ValueSupplier condition = this.condition;
        ValueSupplier action = this.action;
        // Short-circuit order: a mismatched value skips both suppliers.
        if (expected == gate.value && ((Boolean) gate.supplier.get()).booleanValue() && ((Boolean) condition.get()).booleanValue()) {
            action.get();
        }
        return Unit.INSTANCE;
    }
}
