package unnamed;

/** A notice about the run's data, such as a clock jump or a gap between samples. */
public final class NoticeEvent extends RunEvent {
    public final String message;

    public NoticeEvent(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NoticeEvent && message.equals(((NoticeEvent) other).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "NoticeEvent(message=" + message + ")";
    }
}
