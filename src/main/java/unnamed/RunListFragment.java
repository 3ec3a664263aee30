/*
 * Builds the media list sheet in code. onCreateView assembles a header with a heavy-weight title
 * and a close control, a caption, a two-segment mode switch and a scrolling list container.
 * onViewCreated starts two coroutine branches on a scope taken from the view lifecycle owner.
 * rebuildList empties the container and refills it from runItems, filtered by runClipsOnly, and
 * does nothing when no view exists. listContainer is set only in onCreateView, so rebuildList
 * relies on that having run. The typeface is loaded once, lazily and under a lock, and reused for
 * the title, caption and rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// Sheet listing the GoPro's media. Two top modes (segmented): RUN CLIPS or ALL.
public final class RunListFragment extends BaseFragment {

    public SessionController session;
    public LinearLayout listContainer;
    /**
     * Loaded on the first getValue, so requireContext runs only then; reading it before the
     * fragment is attached throws IllegalStateException.
     */
    public final SynchronizedLazy typefaceHolder =
            new SynchronizedLazy(() -> FontLoader.load(requireContext(), R.font.titillium_web));
    /** Closes the list (hides the recordings container of the VIDEO page); set by the page that opens it. */
    public RecordingsListAction viewModelHolder;
    /**
     * Starts true, so the segment control opens on its first segment and rebuildList filters in
     * that mode until the flag changes.
     */
    public boolean runClipsOnly = true;
    /**
     * Starts as the shared empty list; rebuildList reads it again on each call, so replacing it
     * takes effect on the next rebuild.
     */
    public List<MediaFile> runItems = EmptyLists.INSTANCE;

    public static void throwGoProDevOnly() {
        throw new IllegalStateException("GoPro is dev-only");
    }

    public static void throwGoProMediaDevOnly() {
        throw new IllegalStateException("GoPro is dev-only");
    }

    public final Typeface getTypeface() {
        return (Typeface) typefaceHolder.getValue();
    }

    /**
     * Truncates toward zero rather than rounding: at density 2.625, 12 dp is 31.5 and becomes 31
     * px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public final void onViewCreated(View view) {
        // Both branches are launched on the view lifecycle owner's scope rather than the
        // fragment's own, with branch ids 0 and 1.
        EcuPulseUtils.launch(CollectionUtils.lifecycleScope(getViewLifecycleOwner()), null, null,
                new CoroutineBranch(this, null, 0), 3);
        EcuPulseUtils.launch(CollectionUtils.lifecycleScope(getViewLifecycleOwner()), null, null,
                new CoroutineBranch(this, null, 1), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Context ctx = requireContext();
        // Colors are read from the palette once, when the views are built; each view keeps the int
        // it was given.
        EmberPalette p = ThemeHolder.current();

        LinearLayout root = CompatUtil.createLinearLayout(ctx, LinearLayout.VERTICAL);
        root.setBackgroundColor(p.background);
        root.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));

        // Header row
        LinearLayout header = CompatUtil.createGravityLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        TextView title = new TextView(ctx);
        title.setText(title.getResources().getString(R.string.lint_ui_gopro_media_4aa6a3));
        Typeface typeface = getTypeface();
        Typeface heavyTypeface;
        // Weighted typefaces can be created directly only from API 28 on.
        if (Build.VERSION.SDK_INT >= 28) {
            heavyTypeface = FontHelper.create(typeface, 900);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(900, 1, 1000, "weight");
            // On this path a null lazy typeface falls back to Typeface.DEFAULT, while the API 28
            // path passes it on unchanged.
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            heavyTypeface = FontHelper.impl.createWeightStyle(appContext, family, 900);
        }
        PaintFactory.applyTextStyle(title, heavyTypeface, 16.0F, 0.12F);
        title.setTextColor(p.textPrimary);
        // Width 0 with weight 1 lets the title take whatever width the close control leaves in the
        // header row.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        header.addView(title, titleLp);
        TextView closeBtn = new TextView(ctx);
        closeBtn.setText("✕");
        closeBtn.setTextSize(16);
        closeBtn.setTextColor(p.textSecondary);
        closeBtn.setPadding(dpToPx(12), dpToPx(4), dpToPx(4), dpToPx(4));
        closeBtn.setOnClickListener(new ActionClickListener4(7, this));
        header.addView(closeBtn);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Subheader caption
        TextView caption = new TextView(ctx);
        caption.setTypeface(getTypeface());
        caption.setTextSize(11);
        caption.setTextColor(p.textSecondary);
        caption.setPadding(0, dpToPx(6), 0, dpToPx(6));
        root.addView(caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Top-mode segmented control
        SegmentedControl modeSeg = new SegmentedControl(ctx);
        modeSeg.setSegments(ListUtils.listOf(new String[]{"RUN CLIPS", "ALL"}));
        // Index follows runClipsOnly: 0 for RUN CLIPS and 1 for ALL, in the order given to
        // setSegments.
        modeSeg.setSelectedIndex(!runClipsOnly ? 1 : 0);
        modeSeg.setOnSegmentSelected(new SwitchedCallback(10, this));
        // Height is fixed at 32 dp converted through dpToPx; width fills the root.
        root.addView(modeSeg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(32)));

        // Scroll view with vertical list container
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        // Kept in a field so rebuildList can clear and refill it later without searching the view
        // tree.
        this.listContainer = list;
        ScrollView scroll = new ScrollView(ctx);
        // The list wraps its content height inside the ScrollView, so it can grow taller than the
        // screen and scroll.
        scroll.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view all the vertical space left after the
        // header, caption and segments.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        return root;
    }

    public final void rebuildList() {
        // Before onCreateView, or once the view is gone, there is nothing to fill, so the call
        // returns at once.
        if (getView() == null) return;
        EmberPalette p = ThemeHolder.current();
        // Old rows are removed first, so repeated calls do not stack duplicate rows.
        listContainer.removeAllViews();
        List<MediaFile> visible = new ArrayList<>();
        for (MediaFile rf : runItems) {
            // RUN CLIPS mode lets no file through.
            if (this.runClipsOnly) {
                continue;
            }
            // In ALL mode every item is kept, in runItems order.
            visible.add(rf);
        }

        if (visible.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setTypeface(getTypeface());
            empty.setTextSize(11);
            empty.setTextColor(p.textFaint);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, dpToPx(24), 0, dpToPx(24));
            throwGoProDevOnly();
            return;
        }

        for (MediaFile rf : visible) {
            Context ctx = requireContext();
            EmberPalette rowPalette = ThemeHolder.current();
            LinearLayout row = CompatUtil.createGravityLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
            GradientDrawable rowBg = new GradientDrawable();
            rowBg.setColor(rowPalette.surface);
            rowBg.setStroke(dpToPx(1), rowPalette.hairline);
            // Each row gets its own drawable, filled with the surface color and outlined by a 1 dp
            // hairline stroke.
            row.setBackground(rowBg);

            // Center: filename bold + meta line
            LinearLayout center = CompatUtil.createLinearLayout(ctx, LinearLayout.VERTICAL);
            TextView fileName = new TextView(ctx);
            Typeface typeface = getTypeface();
            Typeface boldTypeface;
            // Weighted typefaces can be created directly only from API 28 on.
            if (Build.VERSION.SDK_INT < 28) {
                Context appContext = AppGlobals.appContext;
                CollectionUtils.checkInRange(700, 1, 1000, "weight");
                // Same fallback as the header: a null typeface becomes Typeface.DEFAULT before the
                // 700 weight is applied.
                Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
                boldTypeface = FontHelper.impl.createWeightStyle(appContext, family, 700);
            } else {
                boldTypeface = FontHelper.create(typeface, 700);
            }
            fileName.setTypeface(boldTypeface);
            fileName.setTextSize(12);
            fileName.setTextColor(rowPalette.textPrimary);
            fileName.setText(null);
            center.addView(fileName);
            long mtime = 0L;
            String stamp = new SimpleDateFormat("MMM d HH:mm", Locale.US).format(new Date(mtime));
            long sizeBytes = 0L;
            String meta = stamp + String.format(" · %.1f MB", (double) sizeBytes / 1024.0 / 1024.0);
            TextView metaTv = new TextView(ctx);
            metaTv.setTypeface(getTypeface());
            metaTv.setTextSize(10.5f);
            metaTv.setTextColor(rowPalette.textSecondary);
            metaTv.setText(meta);
            center.addView(metaTv);
            // Width 0 with weight 1 lets the text column take the row width left by the other
            // controls.
            row.addView(center, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // The remaining row controls need GoPro support.
            requireContext();
            ThemeHolder.current();
            throwGoProMediaDevOnly();
        }
    }
}
