/*
 * Tests AlarmSoundPlayer, each instance built with a supplier that returns TRUE. Tone timing is
 * checked on the looper's simulated clock, and the shadow AudioManager's next focus response is
 * set to show that a refused request plays nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Alarm alerts: a tone holds audio focus while it plays and gives it back when it ends. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundTest {

    private static AlarmSoundPlayer player() {
        return new AlarmSoundPlayer((Application) RuntimeEnvironment.getApplication(), () -> Boolean.TRUE);
    }

    @Test
    public void toneTakesFocusAndReleasesItWhenDone() {
        AlarmSoundPlayer player = player();
        player.playTone(28, 200);
        assertTrue(player.audioFocusController.held);
        assertTrue(player.toneActive);

        // On simulated time the tone is still active at 340 ms and over by 360 ms, when focus is
        // also released.
        ShadowLooper.idleMainLooper(340, TimeUnit.MILLISECONDS);
        assertTrue(player.toneActive);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertFalse(player.toneActive);
        assertFalse(player.audioFocusController.held);
    }

    @Test
    public void refusedFocusPlaysNothingAndSpeechFallsBackToABeep() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The refusal applies only to the next focus request, the one playTone makes below. No
        // tone generator is created as a result.
        Shadows.shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        AlarmSoundPlayer refused = player();
        refused.playTone(28, 200);
        assertFalse(refused.toneActive);
        assertNull(refused.toneGenerator);

        Shadows.shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        AlarmSoundPlayer player = player();
        // Without a ready speech engine the reply is retried, then replaced by a short beep.
        player.speakOrBeep("Boost 21 psi", 1);
        assertFalse(player.toneActive);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(player.toneActive);
        assertEquals(1L, player.toneCounter);
    }
}
