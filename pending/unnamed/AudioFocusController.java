/*
 * Requests and releases Android audio focus for a tone player, and turns the outcome into a volume
 * scale for that player. updateFocus is the entry point. It either abandons focus and resets the
 * state to 0, or builds one focus request, keeps it in request, and asks the AudioManager for it.
 * setState records each outcome. When the scale moves between 1.0 and 0.2 (state 4), it dispatches
 * event 34 to the player so the player can read volumeScale again. Focus callbacks are delivered
 * through a Handler on the looper given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusController {
    public final SynchronizedLazy audioManager;
    public FocusRequestHolder request;
    /**
     * updateFocus only goes on to request focus while this holds 1, and that same value becomes
     * the gain type of a newly built request.
     */
    public int focusState;
    /**
     * Set to 0 after focus is abandoned, 1 after a refused request and 2 after a granted one;
     * updateFocus and setState also read 3 and 4.
     */
    public int state;
    public AudioAttributesHolder focusType;
    public final Handler handler;
    public float volumeScale;
    public ToneGenerator2 player;

    public AudioFocusController(Context context, Looper looper, ToneGenerator2 player) {
        this.volumeScale = 1.0f;
        this.audioManager = BaseState.lazy(new ProviderFactory(0, context));
        this.player = player;
        this.handler = new Handler(looper);
        this.state = 0;
    }

    public final void abandonFocus() {
        // There is nothing to release in state 0 or 1, or before any request has been built.
        if (this.state == 1 || this.state == 0 || this.request == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) this.audioManager.get();
        AudioFocusRequest frameworkRequest = this.request.focusRequest;
        frameworkRequest.getClass();
        audioManager.abandonAudioFocusRequest(frameworkRequest);
    }

    public final void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            // Only state 4 ducks output to 20%. Example: going from 2 to 4 changes the scale from
            // 1.0 to 0.2 and notifies the player; going from 4 to 3 restores 1.0 and notifies
            // again.
            float newScale = newState == 4 ? 0.2f : 1.0f;
            // The player hears about a change only when the scale really differs. For example,
            // going from 2 to 3 keeps 1.0 and sends nothing.
            if (this.volumeScale != newScale) {
                this.volumeScale = newScale;
                if (this.player != null) {
                    this.player.events.dispatch(34);
                }
            }
        }
    }

    /**
     * Returns 1 when a grant succeeds or when nothing blocks playback, -1 after a refused request,
     * and 0 while inactive in state 3.
     */
    public final int updateFocus(int focusState, boolean active) {
        // An argument of 1, or a stored focusState other than 1, drops any held focus and resets
        // to state 0, and the call still reports 1.
        if (focusState == 1 || this.focusState != 1) {
            abandonFocus();
            setState(0);
            return 1;
        }
        if (active) {
            // Focus is already granted, so no second system call is made.
            if (this.state == 2) {
                return 1;
            }
            // The request is built once and kept, so later calls reuse the same listener, handler
            // and attributes.
            if (this.request == null) {
                FocusRequestBuilder builder = new FocusRequestBuilder();
                if (this.request == null) {
                    builder.attributes = AudioAttributesHolder.DEFAULT;
                    builder.gainType = this.focusState;
                } else {
                    FocusRequestHolder old = this.request;
                    FocusRequestBuilder newBuilder = new FocusRequestBuilder();
                    newBuilder.gainType = old.gainType;
                    newBuilder.attributes = old.attributes;
                    builder = newBuilder;
                }
                AudioAttributesHolder newAttrs = this.focusType;
                newAttrs.getClass();
                builder.attributes = newAttrs;
                builder.delayed = true;

                AudioFocusListener listener = new AudioFocusListener(1, this);
                Handler listenerHandler = this.handler;
                listenerHandler.getClass();

                this.request = new FocusRequestHolder(
                        builder.gainType,
                        listener,
                        listenerHandler,
                        (AudioAttributesHolder) builder.attributes,
                        builder.delayed
                );
            }
            AudioManager audioManager = (AudioManager) this.audioManager.get();
            AudioFocusRequest frameworkRequest = this.request.focusRequest;
            frameworkRequest.getClass();
            int requestResult = audioManager.requestAudioFocus(frameworkRequest);
            // AudioManager answers 1 for an immediate grant and 2 for a delayed one, and both
            // count as success. Any other answer sets state 1 and returns -1.
            if (requestResult != 1 && requestResult != 2) {
                setState(1);
                return -1;
            }
            setState(2);
            return 1;
        }
        // Inactive path: reports the last known outcome without calling the system.
        if (this.state == 1) {
            return -1;
        }
        if (this.state == 3) {
            return 0;
        }
        return 1;
    }
}
