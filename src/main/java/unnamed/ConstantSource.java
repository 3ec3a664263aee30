package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * An observable whose value never changes: each observer gets that one value.
 */
public final class ConstantSource {
    public final Object value;

    public ConstantSource(Object value) {
        this.value = value;
    }

    public void addObserver(Executor executor, Consumer<Object> observer) {
        executor.execute(() -> observer.accept(value));
    }
}
