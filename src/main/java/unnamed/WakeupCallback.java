package unnamed;

/** Told when the audio output wants to be fed again. */
public interface WakeupCallback {
    void onWakeup();
}
