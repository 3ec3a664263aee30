package unnamed;

/**
 * What a remote, voice or button command actually did; sent back to the watch by name in an
 * {@link Ack}. VoiceCommandController compares ordinals: LOG_ALREADY is 4 and NO_CAR is 17.
 */
public enum CommandResult {
    NONE,
    SILENCED,
    SILENCE_IDLE,
    LOG_STARTED,
    LOG_ALREADY,
    LOG_SAVED,
    MARKED,
    MARK_IGNORED,
    PAGE_NEXT,
    PAGE_IGNORED,
    VIDEO_STARTED,
    VIDEO_SAVED,
    VIDEO_FAILED,
    PERF_STAGED,
    PERF_CANCELLED,
    PERF_FINALIZING,
    PERF_BUSY,
    NO_CAR,
    PERF_FAILED,
    REMOTE_OFF
}
