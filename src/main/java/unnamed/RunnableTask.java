package unnamed;

/**
 * A task posted to the main handler, picked by kind: kind 2 restarts voice listening once a
 * pending alert has been spoken or after the restart delay.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final VoiceCommandController controller;

    public RunnableTask(int kind, VoiceCommandController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.startListening();
    }
}
