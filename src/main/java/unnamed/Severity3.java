package unnamed;

/** How a reading rates against its limits: fine, near a limit, or past it. */
public enum Severity3 {
    OK,
    CAUTION,
    DANGER
}
