package unnamed;

/**
 * Frame metadata taken from a capture result; data is that result.
 */
public class Notification2 {
    public final TimedDataSource data;

    public Notification2(TimedDataSource data) {
        this.data = data;
    }
}
