/*
 * Declares optional void callbacks for session lifecycle, samples, status, cancellable work,
 * messages, events and transfer progress, and holds no state of its own.
 */
package unnamed;

/**
 * Callbacks of a capture or log session and of a transfer; every method has an empty default, so a
 * listener overrides only the events it follows.
 */
public interface Listener2 {

    /**
     * With no abstract method this is not a functional interface, so it cannot be implemented by a
     * lambda; an empty anonymous class already compiles.
     */
    default void onSessionCreated(LogSession session) {}

    default void onSessionStarted(LogSession session) {}

    default void onSessionStopped(LogSession session) {}

    default void onSessionTime(LogSession session, long timestamp) {}

    default void onSessionProgress(LogSession session, long timestamp, int progress, int total) {}

    default void onSessionRange(LogSession session, long start, long end) {}

    default void onSample(LogSession session, long timestamp, SampleValue value) {}

    default void onStatus(LogSession session, long timestamp, Status2 status) {}

    default void onCancellableStarted(LogSession session, long timestamp, Cancellable cancellable) {}

    default void onCancellableFinished(LogSession session, long timestamp, Cancellable cancellable) {}

    default void onCaptureCompleted(LogSession session, long timestamp, Cancellable result) {}

    default void onCaptureFailed(LogSession session, long timestamp, Status2 failure) {}

    default void onMessage(Message3 message) {}

    default void onOpened(LogSession session) {}

    default void onClosed(LogSession session) {}

    default void onError(LogSession session) {}

    /**
     * submit and execute take the same arguments as onCancellableStarted and, like every method
     * here, do nothing unless overridden.
     */
    default void submit(LogSession session, long timestamp, Cancellable cancellable) {}

    default void execute(LogSession session, long timestamp, Cancellable cancellable) {}

    default void onDetails(SessionInfo info, EventDetails details) {}

    /**
     * The two onEvent overloads are chosen by argument types at compile time; an int with a
     * TimedDataSource selects the second.
     */
    default void onEvent(SessionInfo info, EventPayload payload) {}

    default void onEvent(int eventId, TimedDataSource source) {}

    /**
     * The transfer callbacks from onStart through onPacket carry plain int indices and no
     * LogSession.
     */
    default void onStart(int mark) {}

    default void onHeader(int index, SsmProtocol info) {}

    default void onProgress(int progress, int total) {}

    default void onEnd(int index) {}

    default void onPacket(int index, TimedDataSource data) {}
}
