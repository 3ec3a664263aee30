package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the current quirk settings and the task that applies them; subscribers get the current
 * value at once and every later one.
 */
public final class HolderState implements ConfigFlow {
    public volatile Object value;
    public Object task;
    private final CopyOnWriteArrayList<Object[]> observers = new CopyOnWriteArrayList<>();

    public HolderState(Object initial) {
        this.value = initial;
    }

    @Override
    public void subscribe(Executor executor, CallbackRelay observer) {
        observers.add(new Object[]{executor, observer});
        Object current = value;
        executor.execute(() -> observer.onNewData(current));
    }

    public void set(Object newValue) {
        value = newValue;
        for (Object[] entry : observers) {
            CallbackRelay observer = (CallbackRelay) entry[1];
            ((Executor) entry[0]).execute(() -> observer.onNewData(newValue));
        }
    }
}
