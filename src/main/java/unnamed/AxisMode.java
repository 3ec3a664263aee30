package unnamed;

/** The x axis of the pull review: engine speed or time. */
public enum AxisMode {
    RPM,
    TIME
}
