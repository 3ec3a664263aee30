/*
 * A callable reference that re-renders a stepper row. Each get() call passes the shared state
 * holder, completion callback and label to PresetSaver.renderRow and returns Unit. The
 * FunctionReferenceImpl superclass records arity 0 and the target's name and signature.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class TpsStepperRowRender extends FunctionReferenceImpl implements ValueSupplier {
    /**
     * A shared mutable holder, so each get() renders whatever value it holds at that moment.
     */
    public final Ref.ObjectRef stateRef;
    public final ValueSupplier onDone;
    public final String label;

    public TpsStepperRowRender(Ref.ObjectRef stateRef, ValueSupplier onDone, String label) {
        // Arity 0 matches get() taking no arguments, and the signature string describes the
        // three-argument static render method being referenced.
        super(0, PresetSaver.class, "render", "tpsStepperRow$render(Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/functions/Function0;Ljava/lang/String;)V", 0);
        this.stateRef = stateRef;
        this.onDone = onDone;
        this.label = label;
    }

    @Override
    public final Object get() {
        ValueSupplier done = this.onDone;
        String str = this.label;
        PresetSaver.renderRow(this.stateRef, done, str);
        return Unit.INSTANCE;
    }
}
