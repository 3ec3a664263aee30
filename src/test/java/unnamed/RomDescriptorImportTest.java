/*
 * Drives the ROM import on the ECU DEFINITIONS settings screen under Robolectric, feeding
 * zero-filled image files through the system document picker and checking the failure text shown
 * for each. findText does a depth-first search of a view tree for the first TextView whose text
 * starts with a prefix. pickRom writes the file, clicks the import control and answers the picker
 * intent with the file's Uri. It then runs the main looper until the expected message appears. The
 * test refuses a short image, then a long one, and finally checks that no descriptor file was
 * written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings › ECU DEFINITIONS "IMPORT ROM · OPTIONAL" picks a ROM image and scans it for the
 * descriptor; an image that is too short, or holds no descriptor, is refused and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RomDescriptorImportTest {

    /**
     * Pre-order search: the view itself is tested before its children, so the first match in child
     * order wins; null means no match anywhere in the subtree, which callers treat as "not shown
     * yet" or, on performClick, as a failure.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pickRom(MainActivity activity, EcuDefinitionsFragment screen, int size, String shown) throws Exception {
        // The file name carries the size, so the two picks use distinct files in the cache
        // directory.
        File rom = new File(activity.getCacheDir(), "rom" + size + ".bin");
        try (FileOutputStream out = new FileOutputStream(rom)) {
            // Every byte is zero and only the length differs between calls, so the outcome depends
            // on the size check and on the scan finding nothing.
            out.write(new byte[size]);
        }
        findText(screen.getView(), "IMPORT ROM").performClick();
        // The click must start an activity for result; Robolectric records it, and receiveResult
        // hands back the file Uri as though the user had picked it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(rom)));
        // The scan runs off the main thread; its message shows once it is done.
        for (int i = 0; i < 100 && findText(activity.getWindow().getDecorView(), shown) == null; i++) {
            ShadowLooper.idleMainLooper();
            // At most 100 rounds of 20 ms, about two seconds, before the assertion below fails
            // with the expected text as its message.
            Thread.sleep(20);
        }
        assertNotNull(shown, findText(activity.getWindow().getDecorView(), shown));
        // Advances the main looper's clock by five seconds and runs whatever falls due, so work
        // left from this pick does not overlap the next one.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void pickedRomIsScannedAndRefusedWithoutDescriptor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcuDefinitionsFragment screen = (EcuDefinitionsFragment) CarProfilesScreenTest.openSetupCategory(activity, "ECU DEFINITIONS");
        // This connection hint confirms that the helper opened the ECU DEFINITIONS screen before
        // any import.
        assertNotNull(findText(screen.getView(), "Connect to check for DimeMod automatically."));

        // 8000 bytes is rejected on length; 65536 bytes passes that check but contains no
        // descriptor.
        pickRom(activity, screen, 8000, "ROM import failed: File is too short to be a supported ROM");
        pickRom(activity, screen, 65536, "ROM import failed: No supported DimeMod descriptor found; currently supports version 2.4 build 0");
        // Neither refusal may leave a saved descriptor in the app's files directory.
        assertFalse(new File(activity.getFilesDir(), "dimemod-descriptor.bin").exists());
    }
}
