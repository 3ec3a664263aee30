/*
 * Implements ControlListener with every method doing nothing; handleMessage only throws
 * NullPointerException for a null event and otherwise reports the message as not handled.
 */
package unnamed;

public final class NoOpListener implements ControlListener {
    @Override
    public final void reset() {
    }

    @Override
    public final void setSink(ControlSink sink) {
    }

    @Override
    public final void setMuted(boolean muted) {
    }

    @Override
    public final boolean handleMessage(Item item, Event event) {
        event.getClass();
        return false;
    }

    @Override
    public final void setPlaying(boolean playing) {
    }
}
