/*
 * A connection-profile state holding a reconnect attempt number and a delay in seconds, compared
 * by both values.
 */
package unnamed;

public final class Reconnecting extends ActiveProfileState {
    public final int attempt;
    public final int delaySeconds;

    public Reconnecting(int attempt, int delaySeconds) {
        this.attempt = attempt;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reconnecting)) {
            return false;
        }
        Reconnecting that = (Reconnecting) other;
        if (this.attempt != that.attempt || this.delaySeconds != that.delaySeconds) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so attempt 2 with delay 5 hashes to 2*31+5 =
        // 67.
        return Integer.hashCode(this.delaySeconds) + (Integer.hashCode(this.attempt) * 31);
    }

    @Override
    public final String toString() {
        // Example output: Reconnecting(attempt=2, delaySeconds=5).
        StringBuilder sb = new StringBuilder("Reconnecting(attempt=");
        sb.append(this.attempt);
        sb.append(", delaySeconds=");
        sb.append(this.delaySeconds);
        sb.append(")");
        return sb.toString();
    }
}
