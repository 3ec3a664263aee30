/*
 * Runnable that passes request to owner.dispatch when run; the switch on kind makes the same call
 * in both branches, so every kind value behaves the same.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Request2 request;
    public final ResultDispatcher owner;

    public TaskRunner(ResultDispatcher owner, Request2 request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        int i = kind;
        Request2 req = request;
        ResultDispatcher dispatcher = owner;
        switch (i) {
            case 0:
                dispatcher.dispatch(req);
                return;
            default:
                dispatcher.dispatch(req);
                return;
        }
    }
}
