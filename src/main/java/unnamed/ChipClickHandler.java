package unnamed;

import kotlin.jvm.functions.Function0;

/** A deferred action or value: invoke() runs it and returns its value, run() runs it for its effect. */
public interface ChipClickHandler extends Function0<Object> {
    default void run() {
        invoke();
    }
}
