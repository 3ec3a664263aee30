package unnamed;

/** What arms a snapshot trigger: the selected parameter's condition, or a stored trouble code. */
public enum TriggerMode {
    SELECTED_TRIGGER,
    DTC
}
