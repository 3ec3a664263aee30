/*
 * Sends watch commands straight into WearCommandListenerService while MainActivity runs. It checks
 * that a mapped gesture turns the DRIVE pager, and that a replayed or old command runs nothing.
 * Before the activity starts, setup writes three prefs files: sync on, crown_forward mapped to
 * NEXT_PAGE, and a three-page layout. Each outcome is read both from the pager and from the JSON
 * journal stored under v1 in the wear_command_journal prefs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.wear.WearCommandListenerService;
import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Watch remote commands: a gesture the user gave NEXT PAGE, sent from the watch to the listener
 * service, turns the DRIVE pager once; a repeat of its nonce and a command outside the time window run nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRemoteCommandTest {

    /**
     * Builds an anonymous MessageEvent whose payload is the JSON command body: gesture, nonce and
     * send time in milliseconds. Path, request id and source node are fixed, so every event seems
     * to come from one node.
     */
    private static MessageEvent command(String gesture, String nonce, long sentAt) {
        byte[] data = ("{\"gesture\":\"" + gesture + "\",\"nonce\":\"" + nonce + "\",\"tsMs\":" + sentAt + "}")
                .getBytes(StandardCharsets.UTF_8);
        return new MessageEvent() {
            @Override public byte[] getData() { return data; }
            @Override public String getPath() { return "/ecupulse/command"; }
            @Override public int getRequestId() { return 1; }
            @Override public String getSourceNodeId() { return "watch-1"; }
        };
    }

    @Test
    public void gestureRunsItsActionOnceWithinTheWindow() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("wear_sync", 0).edit().putBoolean("sync_enabled", true).commit();
        app.getSharedPreferences("wear_controls", 0).edit().putString("action_crown_forward", "NEXT_PAGE").commit();
        String page = "{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"IAT\",\"col\":0,\"row\":0}]}";
        // Three pages rather than two let a wrongly accepted second command show up as page 2.
        // With two pages the pager, already on 1, could not move.
        app.getSharedPreferences("drive_layout", 0).edit()
                .putString("custom_pages_" + DrivePreset.STREET_PULL.id + "_1", "{\"pages\":[" + page + "," + page + "," + page + "]}")
                .commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        // The service is created apart from the activity. The pager change shows that its command
        // reaches the running DRIVE screen.
        WearCommandListenerService service = Robolectric.buildService(WearCommandListenerService.class).create().get();

        long now = System.currentTimeMillis();
        service.onMessageReceived(command("crown_forward", "n-1", now));
        ShadowLooper.idleMainLooper();
        assertEquals(1, drive.gaugePager.getCurrentItem());

        // Same nonce n-1 again: a replay, so the pager must stay on 1.
        service.onMessageReceived(command("crown_forward", "n-1", now));
        // A fresh nonce, but sent 60 s ago, which is outside the accepted window. The journal
        // check below shows it is not recorded either.
        service.onMessageReceived(command("crown_forward", "n-2", now - 60_000L));
        ShadowLooper.idleMainLooper();
        assertEquals(1, drive.gaugePager.getCurrentItem());
        String journal = app.getSharedPreferences("wear_command_journal", 0).getString("v1", "");
        // The accepted command's entry links its nonce, the mapped action and the result.
        assertTrue(journal, journal.contains("\"nonce\":\"n-1\",\"action\":\"NEXT_PAGE\",\"result\":\"PAGE_NEXT\""));
        assertFalse(journal, journal.contains("n-2"));
    }
}
