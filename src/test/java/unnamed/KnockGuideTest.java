/*
 * Opens the knock guide through the setup-category helper and flattens its view tree into a list
 * of TextViews. It checks that each glossary entry's abbreviation and body each equal the whole
 * text of some view. It then checks that the last TextView carries exactly one https link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecupulse.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Knock & timing guide: Settings › KNOCK & TIMING GUIDE shows every glossary entry and links its source. */
@RunWith(RobolectricTestRunner.class)
public class KnockGuideTest {

    /**
     * Walks the tree depth-first and adds each view before its children, so the list follows
     * layout order.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void guideListsTheGlossaryAndLinksItsSource() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KnockGuideFragment guide = (KnockGuideFragment) CarProfilesScreenTest.openSetupCategory(activity, "KNOCK & TIMING GUIDE");

        List<TextView> views = new ArrayList<>();
        texts(guide.getView(), views);
        List<String> shown = new ArrayList<>();
        for (TextView v : views) shown.add(v.getText().toString());
        // Each element is cast to AbbreviationEntry, so an element of any other type fails with a
        // ClassCastException.
        for (Object e : KnockGuideFragment.glossaryEntries) {
            AbbreviationEntry entry = (AbbreviationEntry) e;
            assertTrue(entry.abbr, shown.contains(entry.abbr));
            assertTrue(entry.abbr, shown.contains(entry.body));
        }
        // This relies on the source reference being the last TextView in tree order. Its text must
        // also be a Spanned, or the cast fails.
        TextView reference = views.get(views.size() - 1);
        URLSpan[] links = ((Spanned) reference.getText()).getSpans(0, reference.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertTrue(links[0].getURL().startsWith("https://"));
    }
}
