/*
 * Checks the collaborators passed to the constructor for null, keeps only sessionHub, and builds
 * two SynchronizedLazy wrappers and an EmptyStateProvider whose references are not kept.
 */
package unnamed;

/**
 * Keeps only sessionHub, and onStateChanged ignores every state.
 */
public final class AppWiring implements StateChangeListener {

    /**
     * Non-null after construction, because the argument is null-checked before it is assigned.
     */
    public final SessionProvider sessionHub;

    public AppWiring(LifecycleHost lifecycle, Transport2 streamRouter, SettingsRepository settingsRepo, ActionHandler actionHandler, MainThreadScope permissionScope, ListenerBroadcaster channelKeyProvider, MetricProcessor metricProcessor, CameraContext sessionController, SessionProvider sessionHub, CameraPipeline activityFinisher) {
        // The getClass() calls act as null checks. A null argument throws a NullPointerException
        // before anything is stored.
        lifecycle.getClass();
        streamRouter.getClass();
        settingsRepo.getClass();
        actionHandler.getClass();
        permissionScope.getClass();
        channelKeyProvider.getClass();
        sessionController.getClass();
        sessionHub.getClass();
        activityFinisher.getClass();
        this.sessionHub = sessionHub;
        // The task captures sessionController, which is not otherwise stored, and the
        // SynchronizedLazy wrapping it is discarded.
        CameraContextTask uiUpdaterLambda = new CameraContextTask(sessionController, 0);
        new SynchronizedLazy(uiUpdaterLambda);
        // The listener gets a reference to this object while its constructor is still running.
        ConfirmListener voiceCommandHandlerLambda = new ConfirmListener(6, this);
        new SynchronizedLazy(voiceCommandHandlerLambda);
        new EmptyStateProvider();
    }

    @Override
    public final void onStateChanged(int i) {
    }
}
