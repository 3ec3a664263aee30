package unnamed;

/** State of the voice command loop (VoiceCommandController.recognitionState), shown by the drive screen's mic chip. */
public enum VoiceState {
    OFF,
    LISTENING,
    PROCESSING,
    PAUSED,
    NO_PERMISSION,
    UNAVAILABLE,
    ERROR
}
