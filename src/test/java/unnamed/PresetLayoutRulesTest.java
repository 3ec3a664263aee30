package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DRIVE layout presets: which saved layout a preset shows, and which names it may take. */
@RunWith(RobolectricTestRunner.class)
public class PresetLayoutRulesTest {

    private static final String GOOD = "{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"BOOST\",\"col\":0,\"row\":0,\"colSpan\":2},"
            + "{\"kind\":\"NOPE\",\"col\":0,\"row\":1},{\"kind\":\"PARAM\",\"col\":1,\"row\":1,\"paramId\":\" \"}]}";
    private static final String OUTSIDE = "{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"AFR\",\"col\":1,\"row\":0,\"colSpan\":2}]}";
    private static final String EMPTY = "{\"columns\":2,\"rows\":2,\"cells\":[]}";

    @Test
    public void savedPagesWinOverTheSingleGridThenDefaults() {
        PresetStore store = new PresetStore(RuntimeEnvironment.getApplication());
        DrivePreset preset = store.getActivePreset();
        store.prefs.edit().putString(PresetStore.pagesKey(preset, 2), "{\"pages\":[" + OUTSIDE + "," + GOOD + "]}")
                .putString("custom_" + preset.id + "_2", "{\"columns\":1,\"rows\":1,\"cells\":[{\"kind\":\"RPM_HERO\",\"col\":0,\"row\":0}]}")
                .commit();

        // The page with a cell outside its grid is dropped; unknown kinds and PARAM cells without an id too.
        List<?> grids = store.resolveGrids(preset, 2, false);
        assertEquals(1, grids.size());
        DriveGrid page = (DriveGrid) grids.get(0);
        assertEquals(1, page.cells.size());
        assertEquals(ParameterKind.BOOST, ((DriveCell) page.cells.get(0)).kind);

        // Pages that are all empty fall back to the single saved grid, and without one to the defaults.
        store.prefs.edit().putString(PresetStore.pagesKey(preset, 2), "{\"pages\":[" + EMPTY + "]}").commit();
        assertEquals(ParameterKind.RPM_HERO,
                ((DriveCell) ((DriveGrid) store.resolveGrids(preset, 2, false).get(0)).cells.get(0)).kind);
        store.prefs.edit().remove("custom_" + preset.id + "_2").commit();
        assertEquals(PresetStore.defaultGridForMode(DriveTemplate.STREET_PULL),
                store.resolveGrids(preset, 2, false).get(0));
        assertNull(store.loadCustomGrid(preset, 2));
    }

    @Test
    public void presetNamesAreTrimmedBoundedAndUnique() {
        PresetStore store = new PresetStore(RuntimeEnvironment.getApplication());
        assertEquals("Night run", store.validateName("  Night run ", null));
        // The built-in preset's own name is only free for the built-in itself.
        assertEquals("street pull", store.validateName("street pull", DrivePreset.STREET_PULL.id));
        for (String bad : new String[]{"   ", "street PULL", "x1234567890123456789012345678901234567890"}) {
            try {
                store.validateName(bad, null);
                fail("accepted " + bad);
            } catch (IllegalStateException expected) {
            }
        }
    }
}
