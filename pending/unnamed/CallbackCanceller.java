/*
 * Cancels a scheduled task by removing that exact DispatchTask from the dispatcher's handler, so a
 * still-queued post of it does not run.
 */
package unnamed;

public final class CallbackCanceller implements Cancellable {
    public final HandlerDispatcher view;
    public final DispatchTask removeTask;

    public CallbackCanceller(HandlerDispatcher view, DispatchTask removeTask) {
        this.view = view;
        this.removeTask = removeTask;
    }

    @Override // unnamed.Cancellable
    public void cancel() {
        this.view.handler.removeCallbacks(this.removeTask);
    }
}
