package unnamed;

/**
 * Wraps PresetSaver.renderRow as a no-argument callable. The state ref, done callback and label
 * are fixed at construction.
 */
public final class TpsStepperRowRender extends r11 implements ValueSupplier {
    public final MutableRef stateRef;
    public final ValueSupplier onDone;
    public final String label;

    public TpsStepperRowRender(MutableRef stateRef, ValueSupplier onDone, String label) {
        super(0, TpsStepperRows.class, "render", "tpsStepperRow$render(Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/functions/Function0;Ljava/lang/String;)V", 0);
        this.stateRef = stateRef;
        this.onDone = onDone;
        this.label = label;
    }

    @Override
    public final Object get() {
        ValueSupplier done = this.onDone;
        String str = this.label;
        PresetSaver.renderRow(this.stateRef, done, str);
        return UnitValue.INSTANCE;
    }
}
