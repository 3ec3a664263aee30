package unnamed;

import android.hardware.camera2.params.InputConfiguration;

/**
 * A session event and the configuration it carries: the session mode, and the reprocessing
 * input configuration when the session takes one.
 */
public final class Event {
    public int mode;
    public InputConfiguration inputConfiguration;
}
