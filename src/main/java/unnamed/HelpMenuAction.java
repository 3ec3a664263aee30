/*
 * Binds an AboutFragment to an integer kind, and get() switches on that kind either to run one
 * About-screen action or to load a font. The actions are: open the online manual in a browser,
 * show the welcome tour once, clear first-visit hint flags in three preference files, and open the
 * third-party notices category in the parent setup screen. Kind 4 loads the text font, and every
 * other unlisted kind loads the monospace font, each falling back to a platform typeface. get()
 * must run while the fragment is attached, because requireContext and requireActivity throw
 * IllegalStateException otherwise.
 */
package unnamed;

import kotlin.Unit;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ecupulse.app.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Click actions and font loaders for AboutFragment, chosen by kind. */
public final class HelpMenuAction implements ValueSupplier {

    /**
     * 0 opens the manual, 1 shows the tour, 2 resets hints, 3 opens the notices, 4 loads the text
     * font, and any other value loads the mono font.
     */
    public final int kind;
    public final AboutFragment fragment;

    public HelpMenuAction(AboutFragment f, int i) {
        this.kind = i;
        this.fragment = f;
    }

    /**
     * Click kinds return Unit and font kinds return a Typeface, so the caller must know which
     * kind it built.
     */
    @Override
    public final Object get() {
        AboutFragment f = fragment;
        Unit unitValue = Unit.INSTANCE;
        List list = AboutFragment.thirdPartyLibraries;
        switch (kind) {
            case 0:
                try {
                    // A VIEW intent with no app able to handle it throws
                    // ActivityNotFoundException, which is caught, and a toast showing the address
                    // is displayed instead of crashing.
                    f.startActivity(new Intent("android.intent.action.VIEW",
                            Objects.requireNonNull(Uri.parse("https://manual.example/manual/"))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(f.requireContext(), "No browser found. Read it at https://manual.example/manual/", Toast.LENGTH_LONG).show();
                }
                return unitValue;
            case 1:
                FragmentManager fragmentManager = f.requireActivity().getSupportFragmentManager();
                fragmentManager.getClass();
                // The tag lookup keeps a second tap from stacking another dialog; the same tag is
                // passed to show so the next lookup finds it.
                if (fragmentManager.findFragmentByTag("welcome_tour") == null) {
                    new WelcomeTourDialog().show(fragmentManager, "welcome_tour");
                }
                return unitValue;
            case 2:
                Context app = f.requireContext().getApplicationContext();
                SharedPreferences onboarding = app.getSharedPreferences("onboarding", 0);
                onboarding.getClass();
                SharedPreferences.Editor onbEdit = onboarding.edit();
                onbEdit.getClass();
                // Removes one key per entry in Screen.all, built as "hint_" plus the screen key
                // plus "_seen". For example, a screen keyed "dash" clears "hint_dash_seen".
                Iterator it = Screen.all.iterator();
                while (true) {
                    Iterator it2 = it;
                    if (!it2.hasNext()) {
                        break;
                    }
                    onbEdit.remove("hint_" + ((Screen) it2.next()).key + "_seen");
                }
                // Each of the three preference files gets its own editor and its own apply, which
                // writes in the background.
                onbEdit.apply();

                SharedPreferences drive = app.getSharedPreferences("drive_layout", 0);
                drive.getClass();
                SharedPreferences.Editor driveEdit = drive.edit();
                driveEdit.getClass();
                driveEdit.remove("hint_editor_shown");
                driveEdit.apply();

                SharedPreferences pulls = app.getSharedPreferences("pulls_ui", 0);
                pulls.getClass();
                SharedPreferences.Editor pullsEdit = pulls.edit();
                pullsEdit.getClass();
                pullsEdit.remove("pull_review_help_seen");
                pullsEdit.apply();

                Toast.makeText(f.requireContext(), "First-visit hints will show again", Toast.LENGTH_SHORT).show();
                return unitValue;
            case 3:
                // The cast throws ClassCastException if the parent is not a BaseFragment. A null
                // parent passes the cast but fails the instanceof check, so nothing is opened.
                BaseFragment openCategory = (BaseFragment) f.getParentFragment();
                SetupFragment setupFragment;
                if (openCategory instanceof SetupFragment) {
                    setupFragment = (SetupFragment) openCategory;
                } else {
                    setupFragment = null;
                }
                if (setupFragment != null) {
                    setupFragment.openCategoryByTitle("THIRD-PARTY NOTICES");
                }
                return unitValue;
            case 4:
                Typeface text = FontLoader.getFont(f.requireContext(), R.font.titillium_web);
                // Typeface.DEFAULT is used when the loader returns null.
                return text != null ? text : Typeface.DEFAULT;
            // Kind 5 and any other unlisted value, such as -1, land here, with Typeface.MONOSPACE
            // as the fallback.
            default:
                Typeface mono = FontLoader.getFont(f.requireContext(), R.font.chivo_mono);
                return mono != null ? mono : Typeface.MONOSPACE;
        }
    }
}
