/*
 * On any event, posts a RunnableTask with code 3 for the host onto the host's handler, so that
 * work runs later on the handler's thread.
 */
package unnamed;

public final class PostCallback implements Listener {
    public final RunHost host;

    public PostCallback(RunHost host) {
        this.host = host;
    }

    @Override
    public final void onEvent(Event event) {
        RunHost host = this.host;
        host.handler.post(new RunnableTask(3, host));
    }
}
