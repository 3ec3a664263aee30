/*
 * Runs one of two actions on an ActionHandler, chosen by kind. Kind 0 moves the handler from
 * mapped state 0 into raw state 2 and then queues a kind-1 task with the same flag on the
 * handler's executor. Any other kind records the flag as the handler's started mode. Both paths
 * read the state through PaintFactory.getState and report a failed assertion when that mapped
 * state is 2.
 */
package unnamed;

public final class AudioSourceTask implements Runnable {
    public final int kind;
    public final ActionHandler source;
    public final boolean started;

    public AudioSourceTask(ActionHandler actionHandler, boolean z, int i) {
        this.kind = i;
        this.source = actionHandler;
        this.started = z;
    }

    @Override
    public final void run() {
        int i = this.kind;
        boolean z = this.started;
        ActionHandler actionHandler = this.source;
        switch (i) {
            case 0:
                int state = PaintFactory.getState(actionHandler.state);
                if (state != 0) {
                    if (state == 2) {
                        Checks.failAssertionValue("AudioSource is released");
                        return;
                    }
                    return;
                }
                // The pending callback and the active flag are reset before state becomes 2, and
                // the follow-up task is queued before onStarted is called.
                actionHandler.pendingCallback.set(null);
                actionHandler.callbackActive.set(false);
                actionHandler.state = 2;
                actionHandler.executor.execute(new AudioSourceTask(actionHandler, z, 1));
                actionHandler.onStarted();
                return;
            default:
                int state2 = PaintFactory.getState(actionHandler.state);
                if (state2 == 0 || state2 == 1) {
                    // The mode is written only when it differs. It is applied at once only when
                    // the raw state is already 2; otherwise it is just stored.
                    if (actionHandler.startedMode != z) {
                        actionHandler.startedMode = z;
                        if (actionHandler.state == 2) {
                            actionHandler.applyStartedMode();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (state2 != 2) {
                    return;
                } else {
                    Checks.failAssertionValue("AudioSource is released");
                    return;
                }
        }
    }
}
