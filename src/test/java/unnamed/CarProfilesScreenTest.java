/*
 * Tests of the CAR PROFILES screen. They set the last VIN and ECU id and the adapter on the app's
 * connection manager, then tap CREATE so the current connection is filed under a profile key. They
 * check the active line and that LOAD brings a car's connection back. Export and import go through
 * the shadow activity's document intents, with results pointing at files in the cache directory.
 * An import past 8 MiB must leave no profile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Settings › CAR PROFILES files the current connection under each car and LOAD brings it back. */
@RunWith(RobolectricTestRunner.class)
public class CarProfilesScreenTest {

    /**
     * Depth-first search for a TextView whose text equals the string exactly, compared with
     * contentEquals so styled text also matches. It returns the first match in layout order, or
     * null.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** GARAGE › SETUP, then the category with this title: the screen it shows in the detail pane. */
    static androidx.fragment.app.Fragment openSetupCategory(MainActivity activity, String title) {
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        setup.openCategoryByTitle(title);
        ShadowLooper.idleMainLooper();
        return setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
    }

    private static CarProfilesFragment open(MainActivity activity) {
        return (CarProfilesFragment) openSetupCategory(activity, "CAR PROFILES");
    }

    @Test
    public void exportWritesTheActiveProfileAndImportReadsItBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CarProfilesFragment screen = open(activity);
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getSettingsStore();
        // With no VIN, the ECU id becomes the profile key, as the exported "key":"4A1B2C" shows.
        manager.profileManager.setLastVin(null);
        manager.profileManager.setLastEcuId("4A1B2C");
        manager.settings.setInterface(AdapterType.ELM327_BT);
        screen.createButton.performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        findText(screen.getView(), "EXPORT ACTIVE").performClick();
        // EXPORT starts a create-document request. The result returns a file URI, and the profile
        // JSON is written to that file.
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        java.io.File file = new java.io.File(activity.getCacheDir(), "profile.json");
        shadow.receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String json = new String(java.nio.file.Files.readAllBytes(file.toPath()));
        assertTrue(json, json.contains("\"key\":\"4A1B2C\"") && json.contains("ELM327_BT"));

        // The exported JSON is edited to a new key and the name "TRACK CAR". Importing it then
        // creates a second profile that keeps the exported adapter.
        java.nio.file.Files.write(file.toPath(), json.replace("4A1B2C", "9Z9Z9Z").replace("CAR 1", "TRACK CAR").getBytes());
        findText(screen.getView(), "IMPORT").performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("TRACK CAR", manager.profileStore.getProfileName("9Z9Z9Z"));
        assertEquals(AdapterType.ELM327_BT, manager.profileStore.getProfile("9Z9Z9Z").selection.adapterId);
    }

    @Test
    public void eachCarKeepsItsConnectionAndLoadRestoresIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CarProfilesFragment screen = open(activity);
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getSettingsStore();
        // With no profile yet, the active line says so.
        assertEquals("NO ACTIVE PROFILE", screen.activeLine.getText().toString());

        manager.profileManager.setLastVin(null);
        manager.profileManager.setLastEcuId("4A1B2C");
        manager.settings.setInterface(AdapterType.ELM327_BT);
        screen.createButton.performClick();
        // New profiles are named in creation order: CAR 1, then CAR 2 for the ECU id "7E0B00".
        assertEquals("ACTIVE \u00b7 CAR 1", screen.activeLine.getText().toString());

        manager.profileManager.setLastEcuId("7E0B00");
        manager.settings.setInterface(AdapterType.TACTRIX_OPENPORT_USB);
        screen.createButton.performClick();
        assertEquals("ACTIVE \u00b7 CAR 2", screen.activeLine.getText().toString());
        assertEquals(2, manager.profileStore.listProfiles().size());

        // The first card is taken to match the first listed profile, which the next line confirms
        // is CAR 1.
        View firstCard = screen.listColumn.getChildAt(0);
        assertEquals("CAR 1", ((ProfileMeta) manager.profileStore.listProfiles().get(0)).name);
        findText(firstCard, "LOAD").performClick();
        assertEquals("ACTIVE \u00b7 CAR 1", screen.activeLine.getText().toString());
        // LOAD copies CAR 1's adapter back into the current connection selection.
        assertEquals(AdapterType.ELM327_BT, manager.settings.getConnectionSelection().adapterId);
        // Loading CAR 1 kept CAR 2's own connection.
        assertEquals(AdapterType.TACTRIX_OPENPORT_USB, manager.profileStore.getProfile("7E0B00").selection.adapterId);
    }

    @Test
    public void importedDocumentBecomesAProfileUnlessPast8MiB() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CarProfilesFragment screen = (CarProfilesFragment) openSetupCategory(activity, "CAR PROFILES");
        ProfileStore store = ((EcuPulseApp) activity.getApplication()).getSettingsStore().profileStore;

        File big = new File(activity.getCacheDir(), "big.json");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // Valid JSON, but past the 8 MiB that an import reads.
            out.write("{\"key\":\"9F00AA\",\"name\":\"BIG\",\"pad\":\"".getBytes("UTF-8"));
            // The file is a 38-byte header, 8 MiB of 'x' and a closing quote and brace. That puts
            // it just past the 8 MiB limit while keeping it valid JSON.
            byte[] pad = new byte[8 * 1024 * 1024];
            java.util.Arrays.fill(pad, (byte) 'x');
            out.write(pad);
            out.write("\"}".getBytes("UTF-8"));
        }
        File doc = new File(activity.getCacheDir(), "car.json");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("{\"key\":\"9F00AA\",\"name\":\"TRACK CAR\"}".getBytes("UTF-8"));
        }
        // The big file is imported first and must leave no profile under "9F00AA". The small file
        // with the same key must still import after it. Each import idles the looper so its result
        // is handled before the check.
        for (File file : new File[]{big, doc}) {
            findText(screen.getView(), "IMPORT").performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            ShadowLooper.idleMainLooper();
            if (file == big) assertNull(store.getProfile("9F00AA"));
        }
        assertEquals("TRACK CAR", store.getProfile("9F00AA").name);
    }
}
