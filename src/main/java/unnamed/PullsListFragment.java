/*
 * Builds and runs a screen that lists saved pull recordings and swaps it for a review pane that
 * shares the same root frame. onCreateView assembles every view in code. onViewCreated registers a
 * back callback and either re-attaches an existing review or loads the list. applyFilters narrows
 * allLogs by source and by the ALL/FLAGGED/TODAY segment, diffs the result into the adapter, and
 * updates the empty views and the count line. openReview and closeReview toggle which of the two
 * panels is visible and enable the back callback only while a review is shown. onResume can jump
 * straight into review when a pending recording path is set.
 */
package unnamed;

import android.view.Gravity;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public final class PullsListFragment extends BaseFragment {
    /**
     * Held for the fragment's lifetime; it is not read anywhere in the code shown.
     */
    public final PullSidecars logStore = new PullSidecars();
    /**
     * Unfiltered recordings that applyFilters reads on every call; it is also the basis for the
     * total count and for the demo count.
     */
    public final ArrayList allLogs = new ArrayList();
    /**
     * Result of the last applyFilters pass. It starts as an empty list, so nothing counts as
     * visible before the first pass.
     */
    public List visibleLogs = EmptyLists.EMPTY;
    /**
     * Segment filter. Its ordinal is used directly as the SegmentedControl index, so the enum
     * order must stay ALL, FLAGGED, TODAY to match the segment labels.
     */
    public FilterMode filter = FilterMode.ALL;
    public final ArrayList selection = new ArrayList();
    /**
     * Set in onCreateView and used for three things: the id of the review FrameLayout, the target
     * of every review fragment transaction, and the findFragmentById lookup that re-attaches a
     * review after the view is recreated.
     */
    public int reviewContainerId;
    public RecordButtonView logControl;
    public TextView autoPullStatus;
    public TextView countView;
    public TextView compareView;
    public TextView hintView;
    public SegmentedControl segmentControl;
    public TextView sourceFilterLabel;
    /**
     * Null means no source restriction. It is ignored while unspecifiedSourceOnly is true.
     */
    public RecordingMode sourceFilter;
    /**
     * When true, only entries without a recorded origin pass; this takes precedence over
     * sourceFilter.
     */
    public boolean unspecifiedSourceOnly;
    public FrameLayout reviewContainer;
    public LinearLayout listContainer;
    public RecyclerView recycler;
    public LinearLayout emptyView;
    public LinearLayout noMatchesView;
    /**
     * Non-null exactly while a review is attached. closeReview and onResume use it to decide
     * whether the list or the review is on screen.
     */
    public PullReviewFragment reviewFragment;
    public boolean loaded;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(this);
    /**
     * Both typefaces are created lazily on first use and then reused by every label and button
     * this class builds.
     */
    public final SynchronizedLazy boldTypeface = new SynchronizedLazy(new FilterActions(this, 1));
    public final SynchronizedLazy regularTypeface = new SynchronizedLazy(new FilterActions(this, 2));
    /**
     * Cancelled in onDestroyView, so any work held in it does not outlive the view.
     */
    public Job pullJob;
    public BackCallback backCallback;

    /**
     * Created as a field initializer, so it is registered while the fragment is being constructed,
     * before any view exists.
     */
    public final androidx.activity.result.ActivityResultLauncher importLauncher = registerLauncher(
            new CompletionListener(7, this), new StandardContracts(1));

    /**
     * Rebuilds the visible list from allLogs and refreshes every view that depends on it. An entry
     * must pass the source test first and then the segment test; survivors keep their original
     * order.
     */
    public final void applyFilters() {
        ArrayList filteredLogs = new ArrayList();
        for (Object logItem : this.allLogs) {
            PullMetadata meta = ((PullItem) logItem).meta;
            if (this.unspecifiedSourceOnly) {
                // Entries with null meta count as having no origin, so they pass here and fail any
                // specific sourceFilter below.
                if (!((meta == null ? null : meta.origin) == null)) {
                    continue;
                }
            } else if (this.sourceFilter != null && (meta == null ? null : meta.origin) != this.sourceFilter) {
                continue;
            }
            switch (this.filter) {
                case ALL -> {}
                // Only entries that have metadata with at least one flag are kept.
                case FLAGGED -> {
                    if (meta == null || meta.flags.isEmpty()) {
                        continue;
                    }
                }
                case TODAY -> {
                    long nowMillis = System.currentTimeMillis();
                    TimeZone timeZone = TimeZone.getDefault();
                    // A start time of zero or below, or missing metadata, is treated as unknown
                    // and drops the entry from TODAY.
                    long startedMillis = meta != null ? meta.startedAtEpochMillis : 0L;
                    Long startedMillis2 = startedMillis > 0 ? startedMillis : null;
                    if (startedMillis2 == null) {
                        continue;
                    } else {
                        long startedAt = startedMillis2;
                        Calendar now = Calendar.getInstance(timeZone);
                        now.setTimeInMillis(nowMillis);
                        Calendar started = Calendar.getInstance(timeZone);
                        started.setTimeInMillis(startedAt);
                        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, both in the
                        // device's default zone. A log started at 23:50 yesterday therefore fails,
                        // and one started at 00:05 today passes.
                        if (now.get(1) != started.get(1) || now.get(6) != started.get(6)) {
                            continue;
                        }
                    }
                }
                // On an unexpected filter value the method returns early, leaving visibleLogs, the
                // adapter and every label as they were.
                default -> {
                    WhenBranches.noMatch();
                    return;
                }
            }
            filteredLogs.add(logItem);
        }
        this.visibleLogs = filteredLogs;
        MultiTypeAdapter adapter = this.adapter;
        // Java evaluates arguments left to right, so the second argument captures the old item
        // list before the third one assigns the new copy. The diff therefore compares old against
        // new.
        ListUtils.dispatchDiff(adapter, adapter.items, adapter.items = CollectionUtils2.toList(filteredLogs), new ValueFunctions(26));
        // Distinguishes "nothing recorded" from "filters hid everything": with 5 logs and 0
        // matches this is true, and with 0 logs it is false.
        boolean noMatches = filteredLogs.isEmpty() && !this.allLogs.isEmpty();
        View view = this.emptyView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }
        boolean allLogsEmpty = this.allLogs.isEmpty();
        // At most one of the two empty views is shown. Both stay hidden when at least one entry is
        // visible.
        view.setVisibility(allLogsEmpty ? View.VISIBLE : View.GONE);
        View view2 = this.noMatchesView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noMatchesView");
            throw null;
        }
        view2.setVisibility(noMatches ? View.VISIBLE : View.GONE);
        // Demo recordings are the files whose names start with "mock_".
        int demoCount = 0;
        if (!this.allLogs.isEmpty()) {
            for (Object logItem2 : this.allLogs) {
                if (StringUtils2.startsWith(((PullItem) logItem2).file.getName(), "mock_", false)
                        && ++demoCount < 0) {
                    ListUtils.throwCountOverflow();
                    throw null;
                }
            }
        }
        TextView textView = this.countView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countView");
            throw null;
        }
        String countText;
        // Worked cases: no matches out of 5 builds the "0 MATCHING" text with total 5. With 5 logs
        // of which 2 are mock_ files the text is "3 LOGS · 2 DEMO". With 1 ordinary log it is "1
        // LOG". With only 2 demo files it is "0 LOGS · 2 DEMO".
        if (noMatches) {
            countText = CompatUtil.concatStringInt("0 MATCHING · ", this.allLogs.size(), " TOTAL");
        } else if (demoCount > 0) {
            int realLogCount = this.allLogs.size() - demoCount;
            countText = realLogCount + " " + (realLogCount == 1 ? "LOG" : "LOGS") + " · " + demoCount + " DEMO";
        } else {
            int size = this.allLogs.size();
            countText = size + " " + (this.allLogs.size() == 1 ? "LOG" : "LOGS");
        }
        textView.setText(countText);
    }

    /**
     * Builds one of the two overlay panels placed over the list: a centered vertical stack with a
     * title, an explanation and one outlined action button. It starts GONE, and applyFilters
     * decides when it appears.
     */
    public final LinearLayout buildEmptyView(boolean isNoMatches) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        // Orientation 1 is vertical, and gravity 17 is Gravity.CENTER, which centers the children
        // both ways.
        LinearLayout layout = CompatUtil.createGravityLayout(ctx, 1, 17);
        int hPadding = dpToPx(28.0f);
        layout.setPadding(hPadding, dpToPx(24.0f), hPadding, dpToPx(24.0f));
        layout.setVisibility(View.GONE);
        TextView title = new TextView(ctx);
        title.setTypeface(AppGlobals.withWeight(getBoldTypeface(), 900));
        title.setTextSize(14.0f);
        title.setLetterSpacing(0.08f);
        title.setTextColor(palette.textPrimary);
        title.setGravity(Gravity.CENTER);
        title.setText(isNoMatches ? "NO MATCHING LOGS" : "NO LOGS YET");
        layout.addView(title);
        TextView detail = new TextView(ctx);
        detail.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 400));
        detail.setTextSize(11.0f);
        detail.setTextColor(palette.textSecondary);
        detail.setGravity(Gravity.CENTER);
        detail.setPadding(0, dpToPx(8.0f), 0, dpToPx(20.0f));
        detail.setText(isNoMatches
                ? "Your saved recordings are still in ALL. Choose SHOW ALL to see them."
                : "Use Start Log above to record until you choose Stop Log. You can also enable automatic pull recording in logging settings.");
        layout.addView(detail);
        if (isNoMatches) {
            // The no-matches variant offers the SHOW ALL action and gets a 48dp minimum height,
            // which is also the touch-target size used elsewhere on this screen.
            View destination = createOutlinedButton("SHOW ALL", new FilterActions(this, 4));
            destination.setMinimumHeight(dpToPx(48.0f));
            layout.addView(destination, new LinearLayout.LayoutParams(dpToPx(240.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
            return layout;
        }
        // The empty-list variant gets the trigger-arming action instead and keeps the button's own
        // 44dp minimum height.
        View destination2 = createOutlinedButton("ARM WOT TRIGGER", new FilterActions(this, 5));
        layout.addView(destination2, new LinearLayout.LayoutParams(dpToPx(240.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Truncates instead of rounding: at density 2.625, 1dp gives 2px, and at density 1.5, 28dp
     * gives 42px. Sub-pixel values can become 0, which is why the stroke below is clamped.
     */
    public final int dpToPx(float f) {
        return (int) (f * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a bordered text button whose click runs the supplied action. It uses weight 700 of
     * the bold typeface.
     */
    public final TextView createOutlinedButton(String str, ValueSupplier valueSupplier) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        TextView textView = new TextView(context);
        Typeface baseTypeface = getBoldTypeface();
        Typeface weightedTypeface;
        // From API 28 the weight comes from FontHelper.create. Older devices go through the
        // factory with the app context and fall back to Typeface.DEFAULT when the lazy typeface is
        // null.
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            // Checks that the weight lies in the 1–1000 range before the factory call.
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            weightedTypeface = FontHelper.factory.create(appContext, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 700);
        }
        PaintFactory.applyTextStyle(textView, weightedTypeface, 12.0f, 0.1f);
        textView.setTextColor(palette.textPrimary);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(dpToPx(44.0f));
        int dpToPx = dpToPx(10.0f);
        textView.setPadding(dpToPx, dpToPx(12.0f), dpToPx, dpToPx(12.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(palette.surface);
        // The max keeps the hairline border visible on low-density screens where 1dp would
        // truncate to 0px.
        gradientDrawable.setStroke(Math.max(1, dpToPx(1.0f)), palette.hairline);
        textView.setBackground(gradientDrawable);
        textView.setOnClickListener(new ActionClickListener2(valueSupplier, 10));
        return textView;
    }

    public final Typeface getRegularTypeface() {
        return (Typeface) this.regularTypeface.getValue();
    }

    public final Typeface getBoldTypeface() {
        return (Typeface) this.boldTypeface.getValue();
    }

    /**
     * Returns from review to the list. With no review attached it only disables the back callback,
     * so calling it twice is harmless.
     */
    public final void closeReview() {
        PullReviewFragment pullReviewFragment = this.reviewFragment;
        if (pullReviewFragment == null) {
            BackCallback backCallback = this.backCallback;
            if (backCallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("backCallback");
                throw null;
            }
            backCallback.setEnabled(false);
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.remove(pullReviewFragment);
        transaction.commit();
        // Cleared right after the removal is committed so that onResume and later calls see the
        // list as active.
        this.reviewFragment = null;
        View view = this.reviewContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reviewContainer");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = this.listContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        view2.setVisibility(View.VISIBLE);
        BackCallback backCallback2 = this.backCallback;
        if (backCallback2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        backCallback2.setEnabled(false);
        // Reloads after leaving review, so the list reflects whatever was done during the review.
        refreshLogs();
    }

    /**
     * Shows a recording in a new review fragment. The second file is optional and is passed as an
     * extra path only when present.
     */
    public final void openReview(File file, File file2) {
        TextView textView = this.hintView;
        // Opening any review counts as having learned the gesture, so the first-run hint is hidden
        // and the stored flag keeps it hidden on later visits.
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            requireContext().getSharedPreferences("pulls_ui", 0)
                    .edit()
                    .putBoolean("pulls_list_hint_done", true)
                    .apply();
            textView.setVisibility(View.GONE);
        }
        String absolutePath = file.getAbsolutePath();
        String absolutePath2 = file2 == null ? null : file2.getAbsolutePath();
        PullReviewFragment pullReviewFragment = new PullReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("csv_path", absolutePath);
        if (absolutePath2 != null) {
            bundle.putString("ghost_path", absolutePath2);
        }
        pullReviewFragment.setArguments(bundle);
        // Gives the review a callback into this fragment. The re-attach path in onViewCreated
        // installs a different variant.
        pullReviewFragment.selectedEvent = new FilterActions(this, 0);
        this.reviewFragment = pullReviewFragment;
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Uses replace rather than add, so any earlier review in the container is swapped out
        // instead of stacked.
        transaction.replace(this.reviewContainerId, pullReviewFragment);
        transaction.commit();
        View view = this.reviewContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reviewContainer");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.listContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        view2.setVisibility(View.GONE);
        BackCallback backCallback = this.backCallback;
        if (backCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        // The back callback is enabled only while review is visible, so back presses on the plain
        // list go to the normal dispatcher.
        backCallback.setEnabled(true);
        FileLogger.log(LogCategory.UI, "open review " + file.getName() + " ghost=" + (file2 == null ? "none" : file2.getName()));
    }

    /**
     * Asks the adapter to redraw the rows whose file is in the given set. Matching is by the
     * item's File, and rows outside the set are not touched.
     */
    public final void refreshRows(Set set) {
        int i = 0;
        for (Object logItem : this.adapter.items) {
            int i2 = i + 1;
            // A negative index can only come from int wraparound, which is reported as an index
            // overflow instead of notifying a wrong position.
            if (i >= 0) {
                if (set.contains(((PullItem) logItem).file)) {
                    this.adapter.notifyItemChanged(i);
                }
                i = i2;
            } else {
                ListUtils.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * Launches the reload coroutine on the view lifecycle scope, so it is cancelled when the view
     * is destroyed. It must therefore not be called before a view exists.
     */
    public final void refreshLogs() {
        BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullsCoroutine(this, 3));
    }

    /**
     * Shows a dialog of actions for one recording: open partial, export, and a hold-to-confirm
     * delete.
     */
    public final void showLogOptions(PullItem pullItem) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        LinearLayout container = CompatUtil.createLinearLayout(ctx, 1);
        int hPadding = dpToPx(20.0f);
        container.setPadding(hPadding, dpToPx(12.0f), hPadding, dpToPx(12.0f));
        TextView summary = new TextView(ctx);
        Typeface baseTypeface = getRegularTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.requireInRange(400, 1, 1000, "weight");
            weightedTypeface = FontHelper.factory.create(appContext, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 400);
        }
        summary.setTypeface(weightedTypeface);
        summary.setTextSize(11.0f);
        summary.setTextColor(palette.textSecondary);
        summary.setText(summary.getResources().getString(R.string.lint_ui_adapter_dropped_mid_pull_the_intact_portion_65356f));
        container.addView(summary);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, 0);
        PullMetadata meta = pullItem.meta;
        // The title falls back to the file name when there is no metadata. The dialog is created
        // before its buttons are added, because each button needs the dialog to dismiss it.
        AlertDialog alert = builder
                .setTitle(meta != null ? meta.name : pullItem.file.getName())
                .setView(container)
                .setCancelable(true)
                .create();
        container.addView(createDialogButton(ctx, this, palette, alert, "OPEN PARTIAL",
                new PullItemAction(this, pullItem, 2)));
        container.addView(createDialogButton(ctx, this, palette, alert, "EXPORT RECORDING",
                new PullItemAction(this, pullItem, 3)));
        HoldToConfirmButton deleteAction = new HoldToConfirmButton(ctx);
        deleteAction.setLabel("HOLD TO DELETE");
        // The confirm action receives the dialog as well, so it can close the dialog after
        // deleting the recording.
        deleteAction.setOnConfirmed(new DeleteConfirmAction(this, pullItem, alert, 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44.0f));
        layoutParams.topMargin = dpToPx(8.0f);
        container.addView(deleteAction, layoutParams);
        alert.show();
    }

    @Override
    public final void onViewCreated(View view) {
        // The callback is created here on every new view. It is registered with the view lifecycle
        // owner, so the dispatcher drops it automatically when this view is destroyed and
        // duplicates do not pile up.
        this.backCallback = new BackCallback(4, this);
        BackCallback callback = this.backCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(), callback);
        // This coroutine starts before the review check, so it runs whether or not a review is
        // re-attached.
        BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullsCoroutine(this, 2));
        // A review left open before the view was recreated is re-attached instead of reloading the list.
        androidx.fragment.app.Fragment fragment = getParentFragmentManager().findFragmentById(this.reviewContainerId);
        if (!(fragment instanceof PullReviewFragment)) {
            fragment = null;
        }
        PullReviewFragment pullReviewFragment = (PullReviewFragment) fragment;
        // When a review already sits in the container, only the references, the panel visibility
        // and the back callback are restored, and refreshLogs is skipped.
        if (pullReviewFragment != null) {
            this.reviewFragment = pullReviewFragment;
            pullReviewFragment.selectedEvent = new FilterActions(this, 3);
            View view1 = this.reviewContainer;
            if (view1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reviewContainer");
                throw null;
            }
            view1.setVisibility(View.VISIBLE);
            View view2 = this.listContainer;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            view2.setVisibility(View.GONE);
            BackCallback backCallback = this.backCallback;
            if (backCallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("backCallback");
                throw null;
            }
            backCallback.setEnabled(true);
            return;
        }
        refreshLogs();
    }

    /**
     * Builds the entire hierarchy in code. A root frame stacks the list panel and the review
     * panel, and the review panel is added second so it draws on top when visible.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context ctx = requireContext();
        EmberPalette paletteSnapshot = ThemeHolder.getPalette();
        // The id must be assigned before the review panel is built further down, because the panel
        // takes its id from this field.
        this.reviewContainerId = R.id.pulls_review_container;
        LinearLayout listPanel = CompatUtil.createLinearLayout(ctx, 1);
        listPanel.setBackgroundColor(paletteSnapshot.background);
        this.listContainer = listPanel;

        Context topBarCtx = requireContext();
        EmberPalette topBarStyle = ThemeHolder.getPalette();
        LinearLayout topBar = CompatUtil.createGravityLayout(topBarCtx, 0, 16);
        int hPadding = dpToPx(14.0f);
        topBar.setPadding(hPadding, dpToPx(14.0f), hPadding, dpToPx(10.0f));
        TextView titleLabel = new TextView(topBarCtx);
        titleLabel.setTypeface(AppGlobals.withWeight(getBoldTypeface(), 900));
        titleLabel.setTextSize(16.0f);
        titleLabel.setLetterSpacing(0.12f);
        titleLabel.setTextColor(topBarStyle.textPrimary);
        titleLabel.setText(titleLabel.getResources().getString(R.string.lint_ui_logs_34eadb));
        topBar.addView(titleLabel);
        TextView countLabel = new TextView(topBarCtx);
        countLabel.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 400));
        countLabel.setTextSize(9.0f);
        countLabel.setTextColor(topBarStyle.textFaint);
        countLabel.setPadding(dpToPx(8.0f), 0, 0, 0);
        this.countView = countLabel;
        // Weight 1 with width 0 lets the count text take all the spare width, which pushes the
        // compare chip to the right edge.
        topBar.addView(countLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView compareLabel = new TextView(topBarCtx);
        compareLabel.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 700));
        compareLabel.setTextSize(9.0f);
        compareLabel.setTextColor(topBarStyle.dangerTextOn);
        compareLabel.setText(compareLabel.getResources().getString(R.string.lint_ui_compare_2_83fdb7));
        compareLabel.setBackgroundColor(topBarStyle.accent);
        int px3dp3 = dpToPx(8.0f);
        int px3dp4 = dpToPx(3.0f);
        compareLabel.setPadding(px3dp3, px3dp4, px3dp3, px3dp4);
        // The compare chip starts hidden; nothing in the code shown makes it visible.
        compareLabel.setVisibility(View.GONE);
        compareLabel.setOnClickListener(new ToolbarClickListener(this, 2));
        this.compareView = compareLabel;
        topBar.addView(compareLabel);
        listPanel.addView(topBar, matchWrapParams());
        ViewGroup listPanelEntry = this.listContainer;
        if (listPanelEntry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        LinearLayout rowContainer = new LinearLayout(requireContext());
        rowContainer.setOrientation(1);
        rowContainer.setPadding(dpToPx(14.0f), 0, dpToPx(14.0f), dpToPx(8.0f));
        RecordButtonView recordButton = new RecordButtonView(Objects.requireNonNull(rowContainer.getContext()));
        recordButton.setRecordingKind("log");
        recordButton.setOnClickListener(new ToolbarClickListener(this, 1));
        this.logControl = recordButton;
        rowContainer.addView(recordButton, matchWrapParams());
        TextView statusTextView = new TextView(rowContainer.getContext());
        statusTextView.setTextSize(12.0f);
        statusTextView.setTextColor(ThemeHolder.getPalette().textSecondary);
        statusTextView.setPadding(0, dpToPx(6.0f), 0, 0);
        this.autoPullStatus = statusTextView;
        rowContainer.addView(statusTextView, matchWrapParams());
        listPanelEntry.addView(rowContainer, matchWrapParams());
        ViewGroup recordingSection = this.listContainer;
        if (recordingSection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        Context segmentCtx = requireContext();
        SegmentedControl segmentedControl = new SegmentedControl(segmentCtx);
        View segmentView = segmentedControl;
        segmentedControl.setSegments(ListUtils.asList(new String[]{"ALL", "FLAGGED", "TODAY"}));
        // Starts the control on the current filter, so a recreated view shows the segment that is
        // actually applied.
        segmentedControl.setSelectedIndex(this.filter.ordinal());
        segmentedControl.setOnSegmentSelected(new SessionCallback(this, 1));
        this.segmentControl = segmentedControl;
        // Large font scales let the segments scroll sideways instead of squeezing them.
        if (getResources().getConfiguration().fontScale > 1.3f) {
            HorizontalScrollView hScroll = new HorizontalScrollView(segmentCtx);
            hScroll.setFillViewport(true);
            hScroll.addView(segmentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(48.0f)));
            segmentView = hScroll;
        } else {
            int px48Height = dpToPx(48.0f);
            segmentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px48Height));
        }
        recordingSection.addView(segmentView, matchWrapParams());
        ViewGroup filterSection = this.listContainer;
        if (filterSection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        TextView sourceFilterText = new TextView(requireContext());
        this.sourceFilterLabel = sourceFilterText;
        sourceFilterText.setText(sourceFilterText.getResources().getString(R.string.lint_ui_source_all_a4f6ba));
        sourceFilterText.setTextSize(12.0f);
        sourceFilterText.setTextColor(ThemeHolder.getPalette().textSecondary);
        sourceFilterText.setMinHeight(dpToPx(48.0f));
        sourceFilterText.setGravity(Gravity.CENTER_VERTICAL);
        int horizontalPadding = dpToPx(14.0f);
        sourceFilterText.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        sourceFilterText.setOnClickListener(new ActionClickListener3(this, 11, sourceFilterText));
        filterSection.addView(sourceFilterText, matchWrapParams());
        TextView filterHint = new TextView(ctx);
        filterHint.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 500));
        filterHint.setTextSize(10.0f);
        filterHint.setTextColor(paletteSnapshot.textFaint);
        filterHint.setGravity(Gravity.CENTER);
        int hintPadding = dpToPx(12.0f);
        int hintPaddingVertical = dpToPx(4.0f);
        filterHint.setPadding(hintPadding, hintPaddingVertical, hintPadding, hintPaddingVertical);
        filterHint.setText(filterHint.getResources().getString(R.string.lint_ui_tap_a_log_to_review_hold_two_39a1f4));
        SharedPreferences hintPrefs = requireContext().getSharedPreferences("pulls_ui", 0);
        // The hint shows until openReview sets the stored flag.
        filterHint.setVisibility(hintPrefs.getBoolean("pulls_list_hint_done", false) ? View.GONE : View.VISIBLE);
        this.hintView = filterHint;
        ViewGroup filterContainer = this.listContainer;
        if (filterContainer != null) {
            filterContainer.addView(filterHint, matchWrapParams());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        RecyclerView recyclerView = new RecyclerView(ctx);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setAdapter(this.adapter);
        recyclerView.setBackgroundColor(paletteSnapshot.hairline);
        this.recycler = recyclerView;
        // Both overlay variants are built once here. applyFilters only toggles their visibility.
        this.emptyView = buildEmptyView(false);
        this.noMatchesView = buildEmptyView(true);
        ViewGroup contentArea = new FrameLayout(ctx);
        RecyclerView recyclerView2 = this.recycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        // The recycler and both empty views fill the same frame, and the empty views are added
        // later so they cover the list when shown.
        contentArea.addView(recyclerView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout logList = this.emptyView;
        if (logList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }
        contentArea.addView(logList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout logContent = this.noMatchesView;
        if (logContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noMatchesView");
            throw null;
        }
        contentArea.addView(logContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup listLayout = this.listContainer;
        if (listLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        // Height 0 with weight 1 makes the content frame take all the space left between the top
        // controls and the bottom bar.
        listLayout.addView(contentArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ViewGroup logsLayout = this.listContainer;
        if (logsLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        Context bottomBarCtx = requireContext();
        EmberPalette bottomBarPalette = ThemeHolder.getPalette();
        LinearLayout bottomBar = CompatUtil.createGravityLayout(bottomBarCtx, 0, 16);
        bottomBar.setBackgroundColor(bottomBarPalette.surfaceRail);
        int px14dp2 = dpToPx(14.0f);
        int px8dp2 = dpToPx(8.0f);
        bottomBar.setPadding(px14dp2, px8dp2, px14dp2, px8dp2);
        TextView importLabel = new TextView(bottomBarCtx);
        importLabel.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 700));
        importLabel.setTextSize(12.0f);
        int textSecondaryColor = bottomBarPalette.textSecondary;
        importLabel.setTextColor(textSecondaryColor);
        importLabel.setText(importLabel.getResources().getString(R.string.lint_ui_import_csv_57ef70));
        importLabel.setMinHeight(dpToPx(48.0f));
        importLabel.setMinWidth(dpToPx(48.0f));
        importLabel.setGravity(Gravity.CENTER);
        int px2dp2 = dpToPx(8.0f);
        importLabel.setPadding(px2dp2, px2dp2, px2dp2, px2dp2);
        importLabel.setOnClickListener(new ToolbarClickListener(this, 0));
        // The import and export labels share weight 1 each, so they split the bar evenly around
        // the fixed 8dp spacer.
        bottomBar.addView(importLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        View bottomBarSpacer = new View(bottomBarCtx);
        bottomBar.addView(bottomBarSpacer, new LinearLayout.LayoutParams(dpToPx(8.0f), 1));
        TextView exportLabel = new TextView(bottomBarCtx);
        exportLabel.setTypeface(AppGlobals.withWeight(getRegularTypeface(), 700));
        exportLabel.setTextSize(12.0f);
        exportLabel.setTextColor(textSecondaryColor);
        exportLabel.setText(exportLabel.getResources().getString(R.string.lint_ui_export_91dbc3));
        exportLabel.setMinHeight(dpToPx(48.0f));
        exportLabel.setMinWidth(dpToPx(48.0f));
        exportLabel.setGravity(Gravity.CENTER);
        int px2dp3 = dpToPx(8.0f);
        exportLabel.setPadding(px2dp3, px2dp3, px2dp3, px2dp3);
        exportLabel.setOnClickListener(new ToolbarClickListener(this, 3));
        bottomBar.addView(exportLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        logsLayout.addView(bottomBar, matchWrapParams());
        FrameLayout reviewPanel = new FrameLayout(ctx);
        // Giving the panel this id is what lets the fragment manager place review fragments into
        // it and find them again later.
        reviewPanel.setId(this.reviewContainerId);
        reviewPanel.setBackgroundColor(paletteSnapshot.background);
        reviewPanel.setVisibility(View.GONE);
        this.reviewContainer = reviewPanel;
        ViewGroup rootView = new FrameLayout(ctx);
        View listPanelView = this.listContainer;
        if (listPanelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        rootView.addView(listPanelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View reviewPanelView = this.reviewContainer;
        if (reviewPanelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reviewContainer");
            throw null;
        }
        rootView.addView(reviewPanelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Cancels pullJob before the superclass tears the view down, so that work cannot outlive the
     * views it references.
     */
    @Override
    public final void onDestroyView() {
        Job job = this.pullJob;
        if (job != null) {
            job.cancel(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending recording path is taken once and opened straight into review.
        String stringPath = SetupState.pendingReviewPath;
        // The shared path is cleared before it is checked, so a pending review is used only once
        // even if the file no longer exists.
        SetupState.pendingReviewPath = null;
        if (stringPath == null) {
            // The first-visit hint is shown only when no pending review is about to take over the
            // screen.
            AppUtils2.showFirstVisitHint(this, Screen.PULLS);
        }
        if (stringPath != null) {
            File file = new File(stringPath);
            // A path that is not an existing regular file is dropped, and the normal reload below
            // runs instead.
            if (file.isFile()) {
                openReview(file, null);
                return;
            }
        }
        // While a review is open the list is left alone; closeReview reloads it later.
        if (this.reviewFragment == null) {
            refreshLogs();
        }
    }

    /**
     * Returns a new instance on each call, because a single LayoutParams object must not be shared
     * between views.
     */
    public static LinearLayout.LayoutParams matchWrapParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    // Shows elapsed time while recording and the summary once saved; the status line tells whether automatic pulls run.
    public static final void applyRecordingState(PullsListFragment pullsListFragment, RecordingStatus configHolder) {
        // Set the button state to the new state.
        RecordButtonView recordButtonView = pullsListFragment.logControl;
        if (recordButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logControl");
            throw null;
        }
        boolean isRecording = configHolder instanceof PullRecording;
        BaseState recordingUiState;
        if (isRecording) {
            // Elapsed whole seconds, clamped to 0 when the clock reads earlier than the start
            // time. For example, 125 s shows "02:05". Minutes are not capped, so 3725 s shows
            // "62:05".
            long j = (System.currentTimeMillis() - ((PullRecording) configHolder).startedAtMillis) / 1000;
            if (j < 0) {
                j = 0;
            }
            recordingUiState = new RecordingState(String.format(Locale.US, "%02d:%02d", Long.valueOf(j / 60), Long.valueOf(j % 60)));
        } else {
            // A saved session shows its summary. Any other status falls back to the idle state.
            recordingUiState = configHolder instanceof SavedSession
                    ? new SummaryState(((SavedSession) configHolder).summary)
                    : IdleState.IDLE;
        }
        recordButtonView.applyState(recordingUiState);

        // Read from the app context on every call; a missing key counts as enabled.
        SharedPreferences prefs = pullsListFragment.requireContext().getApplicationContext().getSharedPreferences("logging_config", 0);
        boolean autoPullsEnabled = prefs.getBoolean("wot_auto_log_enabled", true);
        TextView orElse = pullsListFragment.autoPullStatus;
        if (orElse == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoPullStatus");
            throw null;
        }
        RecordingMode autoPullSource = RecordingMode.AUTO_PULL;
        // Checked in order: a manual recording while auto pulls are enabled, then an auto-pull
        // recording, then a saved session waiting for confirmation, and finally the plain enabled
        // or off state. The casts are only reached when the status is a PullRecording, because
        // isRecording short-circuits first.
        orElse.setText(
            autoPullsEnabled && isRecording && ((PullRecording) configHolder).origin != autoPullSource
                ? "Auto pulls paused while logging"
                : isRecording && ((PullRecording) configHolder).origin == autoPullSource
                    ? "Automatic pull recording"
                    : autoPullsEnabled && (configHolder instanceof SavedSession)
                        ? "Auto pulls resume after save confirmation"
                        : autoPullsEnabled ? "Auto pulls enabled" : "Auto pulls off"
        );
    }

    /**
     * Builds a row subtitle joined with " · ". Without metadata it returns just the file name.
     */
    public static String formatLogSubtitle(PullItem pullItem) {
        String durationLabel;
        PullMetadata meta = pullItem.meta;
        if (meta == null) {
            String name = pullItem.file.getName();
            return name;
        }
        String timeLabel = EcuLink.formatRecordingDate(meta, "HH:mm");
        double durationSec = meta.durationSec;
        // Long durations become whole minutes, truncated, so 150 s gives "2 MIN". Shorter ones
        // keep one decimal, so 7 s gives "7.0 S".
        if (durationSec >= 60) {
            durationLabel = ((int) (durationSec / 60)) + " MIN";
        } else {
            durationLabel = String.format(Locale.US, "%.1f S", Double.valueOf(durationSec));
        }
        RecordingMode deviceInfo = meta.origin;
        ArrayList parts = ListUtils.arrayListOf(new String[]{deviceInfo != null ? deviceInfo.label : "Source unspecified", durationLabel});
        Integer num = pullItem.paramCount;
        if (num != null) {
            // A null or zero parameter count leaves out the PARAMS part entirely.
            Number num2 = num.intValue() > 0 ? num : null;
            if (num2 != null) {
                parts.add(num2.intValue() + " PARAMS");
            }
        }
        parts.add(timeLabel);
        // Output shape: source label (or "Source unspecified"), duration, optional parameter
        // count, then the time label formatted with the "HH:mm" pattern.
        return CollectionUtils2.joinToString(parts, " · ", null, null, null, 62);
    }

    /**
     * Builds a bold dialog row that runs the given action through DismissClickListener in mode 1.
     * It is otherwise identical to createDialogButton.
     */
    public static final TextView createMenuButton(Context context, PullsListFragment pullsListFragment, EmberPalette emberPalette, AlertDialog appAlertDialog, String str, ValueSupplier valueSupplier) {
        TextView textView = new TextView(context);
        Typeface baseTypeface = pullsListFragment.getBoldTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            weightedTypeface = FontHelper.factory.create(appContext, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 700);
        }
        PaintFactory.applyTextStyle(textView, weightedTypeface, 13.0f, 0.08f);
        textView.setTextColor(emberPalette.textPrimary);
        textView.setText(str);
        int px12dp = pullsListFragment.dpToPx(12.0f);
        // Only vertical padding is set, so the text lines up with the dialog container's own
        // horizontal padding.
        textView.setPadding(0, px12dp, 0, pullsListFragment.dpToPx(12.0f));
        textView.setOnClickListener(new DismissClickListener(valueSupplier, appAlertDialog, 1));
        return textView;
    }

    /**
     * Same construction as createMenuButton, but the DismissClickListener is created with mode 0;
     * showLogOptions uses this variant for its two action rows.
     */
    public static final TextView createDialogButton(Context context, PullsListFragment pullsListFragment, EmberPalette emberPalette, AlertDialog appAlertDialog, String str, ValueSupplier valueSupplier) {
        TextView textView = new TextView(context);
        Typeface baseTypeface = pullsListFragment.getBoldTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            weightedTypeface = FontHelper.factory.create(appContext, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 700);
        }
        PaintFactory.applyTextStyle(textView, weightedTypeface, 13.0f, 0.08f);
        textView.setTextColor(emberPalette.textPrimary);
        textView.setText(str);
        int px12dp = pullsListFragment.dpToPx(12.0f);
        textView.setPadding(0, px12dp, 0, pullsListFragment.dpToPx(12.0f));
        textView.setOnClickListener(new DismissClickListener(valueSupplier, appAlertDialog, 0));
        return textView;
    }
}
