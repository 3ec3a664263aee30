/*
 * Checks, with the Robolectric application context, what duplicatePreset does to the active preset
 * when given a padded name. The copy's label is trimmed, its id differs from the original, and it
 * becomes the active preset. Its page-1 pages key holds the original's layout string unchanged.
 * The catalog then has two presets, and loadPages parses the copy's layout into one page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DRIVE layout presets: a duplicated preset carries the saved layout and becomes active. */
@RunWith(RobolectricTestRunner.class)
public class PresetStoreTest {

    @Test
    public void duplicateCopiesTheSavedPagesAndBecomesActive() {
        Context context = RuntimeEnvironment.getApplication();
        PresetStore store = new PresetStore(context);
        DrivePreset base = store.getActivePreset();
        assertEquals(DrivePreset.STREET_PULL.id, base.id);
        String pages = "{\"pages\":[{\"columns\":2,\"rows\":2,\"cells\":[{\"kind\":\"BOOST\",\"col\":0,\"row\":0,\"colSpan\":2,\"rowSpan\":1}]}]}";
        // commit() writes synchronously, so the layout is in the preferences before
        // duplicatePreset reads them.
        store.prefs.edit().putString(PresetStore.pagesKey(base, 1), pages).commit();

        DrivePreset copy = store.duplicatePreset(base, "  Track day ");

        assertEquals("Track day", copy.label);
        assertNotEquals(base.id, copy.id);
        assertEquals(copy.id, store.getActivePreset().id);
        assertEquals(pages, store.prefs.getString(PresetStore.pagesKey(copy, 1), null));
        assertEquals(2, store.loadCatalog().size());
        assertTrue(store.loadPages(copy, 1).size() == 1);
    }
}
