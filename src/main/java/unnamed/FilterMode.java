package unnamed;

/** The pulls library's filter segments, in their on-screen order: every log, flagged logs, today's logs. */
public enum FilterMode {
    ALL,
    FLAGGED,
    TODAY
}
