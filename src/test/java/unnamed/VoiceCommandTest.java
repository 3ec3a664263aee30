/*
 * Drives spoken commands through the running app. Before each test, voice commands are turned on,
 * the microphone permission is granted, a recognition service is registered and two DRIVE gauge
 * pages are saved. Each test builds MainActivity, hands recognition results to the newest
 * Robolectric speech recognizer, and then reads the DRIVE pager's current page. Results arrive
 * through the shadow, so no audio is involved, and the main looper must be idled after each
 * delivery before the pager is checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.ecupulse.app.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Voice commands: with voice on, the app listens on DRIVE; a heard NEXT PAGE turns the DRIVE pager,
 * while a negated, ambiguous or partial utterance runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {

    /**
     * Runs before every test, so each activity in this class starts with voice on and a two-page
     * layout. The prefs are written with commit() rather than apply(), so they are stored before
     * the activity is built.
     */
    @Before
    public void voiceOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // With no service that answers the RecognitionService intent, the shadow package manager
        // would report speech recognition as unavailable. Adding the component and its intent
        // filter makes a recognizer resolvable.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        new SettingsStore(app, 0).prefs.edit().putBoolean("voice_commands_enabled", true).commit();
        // Two gauge pages, so the pager has a next page to turn to.
        String page = "{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"IAT\",\"col\":0,\"row\":0}]}";
        // The key joins the STREET_PULL preset id with the suffix _1. The JSON holds the same
        // one-cell page twice, which is why pageList.size() is expected to be 2.
        app.getSharedPreferences("drive_layout", 0).edit()
                .putString("custom_pages_" + DrivePreset.STREET_PULL.id + "_1", "{\"pages\":[" + page + "," + page + "]}")
                .commit();
    }

    /**
     * Wraps one transcript in the Bundle shape that SpeechRecognizer result callbacks carry: a
     * string list under RESULTS_RECOGNITION.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        return results;
    }

    /**
     * Looked up again on each delivery, so every result goes to whichever recognizer was created
     * last.
     */
    private static ShadowSpeechRecognizer listening() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static DriveFragment drive(MainActivity activity) {
        return (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
    }

    @Test
    public void nextPageTurnsTheDrivePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets pending fragment work finish, so DRIVE and its pager exist before they are
        // read.
        ShadowLooper.idleMainLooper();
        DriveFragment drive = drive(activity);
        assertEquals(2, drive.pageList.size());
        assertEquals(0, drive.gaugePager.getCurrentItem());

        // The double space and mixed case check that the transcript is still matched as NEXT PAGE.
        // One result moves the pager from 0 to 1.
        listening().triggerOnResults(heard("Next  Page"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, drive.gaugePager.getCurrentItem());
    }

    @Test
    public void unclearUtterancesRunNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = drive(activity);

        // A negated command, two commands at once, and a later command heard on a partial result.
        listening().triggerOnResults(heard("don\u2019t go to the next page"));
        // Idled after each delivery, so any page change would already have happened before the
        // next utterance is checked.
        ShadowLooper.idleMainLooper();
        listening().triggerOnResults(heard("mark the next page"));
        ShadowLooper.idleMainLooper();
        // The partial result holds a clear "next page", yet the pager must stay on 0. Only final
        // results may run a command.
        listening().triggerOnPartialResults(heard("next page"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, drive.gaugePager.getCurrentItem());
    }
}
