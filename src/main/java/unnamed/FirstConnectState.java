package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the car setup that the first connection to a car asks for has been done, kept in the
 * prefs {@code car_setup}. The setup wizard marks it done when a first-connect run finishes.
 */
public final class FirstConnectState {
    public final SharedPreferences prefs;
    public Status state;

    public FirstConnectState(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("car_setup", 0);
        state = new Status(prefs.getBoolean("first_connect_done", false));
    }

    /** Stores the new state. */
    public final void update(Status status) {
        state = status;
        prefs.edit().putBoolean("first_connect_done", status.done).apply();
    }

    public static final class Status {
        public final boolean done;

        public Status(boolean done) {
            this.done = done;
        }

        public final Status markDone() {
            return new Status(true);
        }
    }
}
