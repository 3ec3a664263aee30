package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * The listener ListFuture puts on each of its inputs (kind 3): when input number index is done, its
 * value goes to that slot; once every input has answered, the combined list is delivered. A failed
 * or cancelled input fails the whole only when failFast is set; otherwise its slot stays null.
 */
public final class IndexedCallback implements Runnable {
    public final int index;
    public final int kind;
    public final Object owner;
    public final Object source;

    public IndexedCallback(int index, int kind, Object owner, Object source) {
        this.index = index;
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void run() {
        ListFuture list = (ListFuture) owner;
        ArrayList results = list.results;
        if (list.isDone() || results == null) {
            return;
        }
        try {
            results.set(index, ((ListenableResult) source).get());
        } catch (ExecutionException e) {
            if (list.failFast) list.callback.onFailure(e.getCause());
        } catch (CancellationException e) {
            if (list.failFast) list.cancel(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            if (list.failFast) list.callback.onFailure(e);
        } finally {
            if (list.remaining.decrementAndGet() == 0 && list.results != null) {
                list.callback.onResult(new ArrayList(list.results));
            }
        }
    }
}
