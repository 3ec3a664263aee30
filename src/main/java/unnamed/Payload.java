package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function handed on as a value: a decoder of response bytes, a formatter, or a
 * callback. The other names that callers use run the same function.
 */
public interface Payload extends Function1 {
    default Object apply(Object input) {
        return invoke(input);
    }

    default void onTapped(Object event) {
        invoke(event);
    }

    default void log(String message) {
        invoke(message);
    }
}
