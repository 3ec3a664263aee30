package unnamed;

/**
 * The status tile of a timed run: seconds since launch (null before it), the staging time, a
 * notice shown until noticeUntilMillis, the phase text and the gear.
 */
public final class RunTimingEvent {
    public final Double elapsedSeconds;
    public final Long startedAtMillis;
    public final String notice;
    public final long noticeUntilMillis;
    public final String phase;
    public final Integer gear;

    public RunTimingEvent(Double elapsedSeconds, Long startedAtMillis, String notice, long noticeUntilMillis, String phase, Integer gear) {
        this.elapsedSeconds = elapsedSeconds;
        this.startedAtMillis = startedAtMillis;
        this.notice = notice;
        this.noticeUntilMillis = noticeUntilMillis;
        this.phase = phase;
        this.gear = gear;
    }
}
