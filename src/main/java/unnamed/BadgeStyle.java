package unnamed;

/** Color role of a status badge. */
public enum BadgeStyle {
    NEUTRAL,
    ACCENT,
    OK,
    DANGER
}
