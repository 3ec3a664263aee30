package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 7: the DRIVE destination pages the active preset's grids, then the VIDEO page. */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    @Test
    public void drivePagesThePresetThenVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        PresetStore store = new PresetStore(activity);
        int pages = store.resolveGrids(store.getActivePreset(), 1, false).size();
        assertEquals(pages, drive.pageList.size());
        assertEquals(pages + 1, drive.gaugePagerAdapter.getItemCount());
        assertEquals(pages + 1, drive.pageDots.getChildCount());
        assertFalse(drive.isVideoPageSelected());
        drive.gaugePager.setCurrentItem(pages, false);
        assertTrue(drive.isVideoPageSelected());
        assertEquals(pages, drive.currentPage);
    }
}
