/*
 * Opens Garage SETUP and exercises its section list under Robolectric. The test counts the
 * sections and checks that the search filters them synchronously. It lays the list out by hand so
 * a row can be tapped, checks that the matching guide opens in the detail pane with the list
 * hidden, and then that system back brings the list back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings hub: GARAGE SETUP lists the setting sections, the search narrows them, a section opens in the
 * detail pane and back returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @Test
    public void sectionOpensInTheDetailPaneAndBackReturnsToTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(AppTab.SETUP);
        ShadowLooper.idleMainLooper();
        GarageHostFragment garage = (GarageHostFragment) activity.getSupportFragmentManager().findFragmentByTag("GARAGE");
        SetupFragment setup = (SetupFragment) garage.getChildFragmentManager().findFragmentByTag(AppTab.SETUP.name());
        // All 17 sections are present before any filter is applied.
        assertEquals(17, setup.categories.size());
        assertEquals(View.VISIBLE, setup.listContainer.getVisibility());

        // The search keeps the sections whose title or description holds the query; a tap on the row opens it.
        EditText search = (EditText) ((ViewGroup) setup.listContainer.getChildAt(1)).getChildAt(0);
        // Filtering happens inside setText with no looper idle; the empty view is checked straight
        // after.
        search.setText("nothing like this");
        assertEquals(View.VISIBLE, setup.emptyView.getVisibility());
        // Leading and trailing spaces are dropped from the query, leaving exactly one matching
        // section.
        search.setText("  Knock ");
        assertEquals(View.GONE, setup.emptyView.getVisibility());
        assertEquals(1, setup.adapter.items.size());
        ShadowLooper.idleMainLooper();
        // The RecyclerView has no child views until it is measured and laid out; an exact
        // 1080×1920 pass creates the row to click.
        setup.recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        setup.recycler.layout(0, 0, 1080, 1920);
        setup.recycler.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment detail = setup.getChildFragmentManager().findFragmentById(R.id.setup_detail_container);
        assertTrue(detail instanceof KnockGuideFragment);
        // While a section is open, the list container is hidden rather than shown beside the
        // detail.
        assertEquals(View.GONE, setup.listContainer.getVisibility());

        // Back goes through the dispatcher, whose callback closes the section and shows the list
        // again instead of leaving the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, setup.listContainer.getVisibility());
    }
}
