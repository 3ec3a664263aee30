// Build copy: kind 2 (the pager's fragment lifecycle enforcer, FragmentMaxLifecycleEnforcer, a copy of
// androidx viewpager2 internals that reads FragmentStateAdapter's private state and that no app file
// builds) is left out; the whole class stands in pending/leftout/unnamed/CallbackDispatcher.java.
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Kind 0 fans every callback out to a list of page callbacks. Kind 2 forwards to the
 * FragmentMaxLifecycleEnforcer. Kind 1 and other kinds handle only onPageSelected.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Selects the behaviour and decides what state must be: a list of callbacks for kind 0, a
     * DriveFragment for kind 1 and a WelcomeTourDialog for any other kind.
     */
    public final int kind;
    public final Object state;

    public CallbackDispatcher(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Builds a kind 0 fan-out that starts with an empty callback list of capacity 3.
     */
    public CallbackDispatcher() {
        this.kind = 0;
        this.state = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int n) {
        int i = 0;
        switch (this.kind) {
            // Only kind 0 forwards scroll state; the other kinds ignore it.
            default: {
                return;
            }
            case 0: {
                try {
                    final ArrayList state = (ArrayList)this.state;
                    // Callbacks run in list order. A ConcurrentModificationException raised during
                    // dispatch is rethrown as an IllegalStateException that carries it as the
                    // cause.
                    for (int size = state.size(); i < size; ++i) {
                        ((ViewPager2.OnPageChangeCallback)state.get(i)).onPageScrollStateChanged(n);
                    }
                    return;
                }
                catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
        switch (this.kind) {
            // As with scroll state, only kind 0 forwards scroll offsets.
            default: {
                return;
            }
            case 0: {
                try {
                    final ArrayList state = (ArrayList)this.state;
                    for (int size = state.size(), i = 0; i < size; ++i) {
                        ((ViewPager2.OnPageChangeCallback)state.get(i)).onPageScrolled(n, n2, n3);
                    }
                    return;
                }
                catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int n) {
        int i = 0;
        switch (this.kind) {
            case 0: {
                try {
                    final ArrayList state = (ArrayList)this.state;
                    for (int size = state.size(); i < size; ++i) {
                        ((ViewPager2.OnPageChangeCallback)state.get(i)).onPageSelected(n);
                    }
                    return;
                }
                catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
            case 1: {
                final DriveFragment driveFragment = (DriveFragment)this.state;
                // Without a last reading, the page content update is skipped, but the dots and the
                // shortcut below are still refreshed.
                final Reading lastFrame = driveFragment.lastFrame;
                if (lastFrame != null) {
                    // n is the page index; a page whose view is not built yet has no holder.
                    final PageHolder page = (PageHolder)driveFragment.frameListeners.get(n);
                    if (page != null) {
                        page.update(lastFrame.snapshot());
                    }
                }
                final MutableStateFlow themeFlow = ThemeHolder.themeFlow;
                // The palette is read once, so every dot is coloured from the same snapshot.
                final EmberPalette palette = ThemeHolder.palette();
                final ViewGroup pageDots = driveFragment.pageDots;
                // An uninitialized pageDots throws through Kotlin's lateinit check instead of
                // silently skipping the dots.
                if (pageDots == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageDots");
                    throw null;
                }
                // highlight the dot of the selected page
                for (int childCount = pageDots.getChildCount(), j = i; j < childCount; ++j) {
                    // The field is re-read and re-checked on each pass, so a null here also
                    // throws.
                    final ViewGroup pageDots2 = driveFragment.pageDots;
                    if (pageDots2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pageDots");
                        throw null;
                    }
                    final Drawable background = pageDots2.getChildAt(j).getBackground();
                    GradientDrawable gradientDrawable;
                    if (background instanceof GradientDrawable) {
                        gradientDrawable = (GradientDrawable)background;
                    }
                    else {
                        gradientDrawable = null;
                    }
                    if (gradientDrawable != null) {
                        // The selected dot gets the accent colour and every other dot gets
                        // textFaint. For example, with n = 2 and four dots, dot 2 is accent and
                        // dots 0, 1 and 3 are faint. Dots whose background is not a
                        // GradientDrawable are left as they are.
                        gradientDrawable.setColor((j == n) ? palette.accent : palette.textFaint);
                    }
                }
                // Runs after the dots are recoloured, on every page change.
                driveFragment.updateVideoShortcut();
                return;
            }
            default: {
                final WelcomeTourDialog tourDialog = (WelcomeTourDialog)this.state;
                tourDialog.updateDots(n);
                final View backBtn = tourDialog.backButton;
                if (backBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("backBtn");
                    throw null;
                }
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the back button hides only on page
                // 0 and still takes up its space.
                backBtn.setVisibility((n == 0) ? 4 : 0);
                final View nextBtn = tourDialog.nextButton;
                if (nextBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextBtn");
                    throw null;
                }
                // i is still 0 here, which makes VISIBLE the default. Only page 5 hides the next
                // button; for example, n = 5 gives a visible back button and an invisible next
                // button.
                int visibility = i;
                if (n == 5) {
                    visibility = 4;
                }
                nextBtn.setVisibility(visibility);
                return;
            }
        }
    }
}
