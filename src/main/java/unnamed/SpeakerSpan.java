package unnamed;

/** Marks text spoken by a named speaker. */
public final class SpeakerSpan {
    public static final String KEY_NAME = "name";

    public final String speakerName;

    public SpeakerSpan(String speakerName) {
        this.speakerName = speakerName;
    }
}
