/*
 * Builds the real MainActivity under Robolectric and checks the DRIVE fragment found by its tab
 * tag. Its pager should hold one page per resolved grid of the active preset, then a final video
 * page. A pushed telemetry snapshot should reach the widgets of the first built page. A page built
 * from a hand-made grid should drop its empty column. Each test idles the main looper after setup,
 * so work posted during setup runs before the fragment is looked up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ecupulse.app.MainActivity;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The DRIVE destination pages the active preset's grids, then the VIDEO page. */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    @Test
    public void drivePagesThePresetThenVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        PresetStore store = new PresetStore(activity);
        // A fresh PresetStore on the same activity resolves the active preset, so this size is the
        // number of grid pages the fragment is expected to show.
        int pages = store.resolveGrids(store.getActivePreset(), 1, false).size();
        assertEquals(pages, drive.pageList.size());
        // The video page comes after the grid pages, at index pages, so the adapter and the dot
        // strip each hold one more item than pageList.
        assertEquals(pages + 1, drive.gaugePagerAdapter.getItemCount());
        assertEquals(pages + 1, drive.pageDots.getChildCount());
        assertFalse(drive.isVideoPageSelected());
        // Passing false skips the smooth scroll, so the selection changes at once and can be
        // checked right away.
        drive.gaugePager.setCurrentItem(pages, false);
        assertTrue(drive.isVideoPageSelected());
        assertEquals(pages, drive.currentPage);
    }

    /** A live snapshot reaches the built gauge page: RPM with the road speed, and the cells in display units. */
    @Test
    public void liveSnapshotShowsOnTheGauges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        // Units are given only for P11 and P2, both Celsius, so only those two are converted for
        // display.
        Map values = new HashMap();
        values.put("P8", 3512.4);
        values.put("P9", 54.2);
        values.put("P11", 30.0);
        values.put("P2", 90.0);
        Map units = new HashMap();
        units.put("P11", "C");
        units.put("P2", "C");
        drive.pushTelemetry(new TelemetrySnapshot(values, units, System.currentTimeMillis(), Collections.emptyMap()), false);

        // If no widget matches in the loop below, rpm or iat stays null and the assertions fail
        // with a NullPointerException.
        PageHolder page = (PageHolder) drive.frameListeners.get(0);
        GaugeRenderer rpm = null;
        CellRenderer iat = null;
        for (Object widget : page.widgets) {
            if (widget instanceof GaugeRenderer && ((GaugeRenderer) widget).kind == 1) rpm = (GaugeRenderer) widget;
            if (widget instanceof CellRenderer && ((CellRenderer) widget).parameter == ParameterKind.IAT) iat = (CellRenderer) widget;
        }
        assertEquals("3512", rpm.numeralView.numeral);
        assertEquals("54 MPH", rpm.numeralView.captionText);
        // The intake temperature comes in Celsius and shows in the display unit (imperial by default).
        assertEquals("IAT \u00b0F", iat.view.label);
        // 30 °C × 9/5 + 32 = 86 °F.
        assertEquals("86", iat.view.numeral);
    }

    /** A page drops the grid's empty columns and widens its cells into the free slots. */
    @Test
    public void pageCompactsEmptyColumnsAndWidensCells() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        // The grid is three columns by two rows, with IAT at column 0, row 0 and COOLANT at column
        // 2, row 1, which leaves column 1 empty.
        DriveCell top = new DriveCell(ParameterKind.IAT, 0, 0, 0, 0, null, null, null, null, 2040);
        DriveCell bottom = new DriveCell(ParameterKind.COOLANT, 2, 1, 0, 0, null, null, null, null, 2040);
        // pageList is replaced before the page fragment is added, so its page 0 builds from this
        // grid.
        drive.pageList = Arrays.asList(new DriveGrid(3, 2, Arrays.asList(top, bottom)));
        PageGridFragment page = new PageGridFragment();
        Bundle args = new Bundle();
        args.putInt("page", 0);
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists for the checks below.
        drive.getChildFragmentManager().beginTransaction().add(page, "compact").commitNow();

        GridOverlayLayout grid = (GridOverlayLayout) page.getView();
        // Dropping column 1 leaves two columns, and each row then has one cell and a free slot. So
        // both cells start at column 0 and span 2, and COOLANT keeps row 1.
        assertEquals(2, grid.getColumnCount());
        CellLayoutParams first = (CellLayoutParams) grid.getChildAt(0).getLayoutParams();
        CellLayoutParams second = (CellLayoutParams) grid.getChildAt(1).getLayoutParams();
        assertEquals(0, first.column);
        assertEquals(2, first.columnSpan);
        assertEquals(0, second.column);
        assertEquals(1, second.row);
        assertEquals(2, second.columnSpan);
    }
}
