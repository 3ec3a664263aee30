/*
 * Opens the ECU DEFINITIONS settings screen in a Robolectric MainActivity, expects only the
 * bundled definition, then imports a small logger XML through the document picker. texts flattens
 * a view tree's text into a pipe-separated string, and button finds a view by its exact label.
 * settle idles the looper and sleeps before reading the status section, so background work can
 * land first. The picker is answered through ShadowActivity with a file URI for an XML written to
 * the cache directory, and the test checks both the stored file and the merged counts.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Settings › ECU DEFINITIONS imports a picked logger XML and shows it merged, with its counts. */
@RunWith(RobolectricTestRunner.class)
public class DefinitionImportScreenTest {

    /**
     * Pre-order walk that appends each TextView's text followed by '|', so assertions can match
     * exact neighbouring labels such as |PARAMETERS|1|.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static TextView button(View view, String text) {
        // Returns the first TextView whose text equals text exactly, searching depth first;
        // returns null if none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String settle(EcuDefinitionsFragment screen) throws Exception {
        // Twenty rounds of idling the looper plus 20 ms of real sleep, about 0.4 s, give work off
        // the main thread time to post its results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        StringBuilder shown = new StringBuilder();
        texts(screen.statusSection, shown);
        return shown.toString();
    }

    @Test
    public void pickedDefinitionIsImportedAndShownMerged() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcuDefinitionsFragment screen = (EcuDefinitionsFragment) CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS");
        String before = settle(screen);
        // One bundled card, and nothing says a file was imported before one is.
        assertTrue(before, before.split(activity.getString(R.string.settings_ecu_definition_bundled), -1).length == 2);
        StringBuilder whole = new StringBuilder();
        texts(screen.getView(), whole);
        assertTrue(whole.toString(), !whole.toString().contains("imported|") && !whole.toString().contains("Definitions imported"));

        File xml = new File(activity.getCacheDir(), "logger.xml");
        // A minimal definition of one protocol holding one parameter, so the merged view is
        // expected to count 1 parameter.
        Files.write(xml.toPath(), ("<logger><protocols><protocol id=\"SSM\"><parameters>"
                + "<parameter id=\"P8\" name=\"Engine Speed\"><address length=\"2\">0x00000E</address>"
                + "<conversions><conversion units=\"rpm\" expr=\"x/4\" storagetype=\"uint16\"/></conversions></parameter>"
                + "</parameters></protocol></protocols></logger>").getBytes());
        button(screen.getView(), activity.getString(R.string.settings_ecu_definition_custom_browse)).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The browse button must start an ACTION_OPEN_DOCUMENT picker, and receiveResult then
        // delivers the file as if the user had picked it.
        assertTrue(Intent.ACTION_OPEN_DOCUMENT.equals(picker.intent.getAction()));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(xml)));

        // The picked definition must now exist as ecu_definitions_custom.xml in the app's files
        // directory.
        assertTrue(new File(activity.getFilesDir(), "ecu_definitions_custom.xml").isFile());
        String shown = settle(screen);
        assertTrue(shown, shown.contains("|Custom definitions|PARAMETERS|1|"));
    }
}
