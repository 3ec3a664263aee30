/*
 * One-shot listener: on any event it completes the upstream callback with null and then removes
 * itself from the owner, ignoring the event id and source.
 */
package unnamed;

public final class CallbackForwarder
implements Listener2 {
    public final ResultCallback upstream;
    public final CameraIdHolder owner;

    public CallbackForwarder(ResultCallback upstream, CameraIdHolder owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public final void onEvent(int eventId, TimedDataSource timedDataSource) {
        this.upstream.complete(null);
        this.owner.removeListener(this);
    }
}
