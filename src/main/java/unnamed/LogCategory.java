package unnamed;

/** The area a log line comes from; FileLogger writes it as the line's tag. */
public enum LogCategory {
    APP,
    UI,
    CONN,
    BT,
    USB,
    ELM,
    TACTRIX,
    MUT,
    POLL,
    PULL,
    PERF,
    SNAP,
    ALARM,
    VOICE,
    WEAR,
    VIDEO,
    DEMO
}
