package unnamed;

/**
 * Decides per event whether it passes; defaultInstance is a shared constant.
 */
public interface ItemFilter {
    /**
     * Interface fields are implicitly static and final, so every user shares this one parser.
     */
    SessionMetadataParser defaultInstance = new SessionMetadataParser();
    boolean onEvent(Event event);
}
