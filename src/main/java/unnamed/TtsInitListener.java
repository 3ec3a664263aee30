/*
 * When the text-to-speech engine reports initialization, passes the status, the stored token and
 * the player to a TtsInitTask run through runOnMainThread, rather than handling it inside the
 * callback.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * TTS Init Listener
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final AlarmSoundPlayer callback;
    public final long token;

    public TtsInitListener(long token, AlarmSoundPlayer callback) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final void onInit(int status) {
        final long requestToken = this.token;
        final AlarmSoundPlayer callbackReceiver = this.callback;
        callbackReceiver.runOnMainThread(new TtsInitTask(requestToken, callbackReceiver, status));
    }
}
