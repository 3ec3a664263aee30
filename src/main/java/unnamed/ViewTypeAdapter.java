/*
 * Feeds a RecyclerView either rows for saved recordings or pages of a swipeable welcome tour,
 * depending on a mode fixed at construction. Every row and page is built in code:
 * onCreateViewHolder builds the view tree, and onBindViewHolder fills it for a position. In the
 * recordings mode, a bind reads the host's list by position, formats the title and meta text, sets
 * the status chip from the chapter markers and starts a coroutine on the host's lifecycle scope.
 * In the tour mode, each bind empties one ScrollView and rebuilds the page for that position, with
 * some content depending on whether the device runs API level 29 or newer.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter with two modes chosen by viewType: 0 lists the recordings of a RecordingsListFragment host,
 * and any other value shows the six pages of a WelcomeTourDialog host. Every method casts host
 * according to the same mode, so a host of the other type fails with ClassCastException.
 */
public final class ViewTypeAdapter extends RecyclerView.Adapter {
    /**
     * Mode switch read by every override; 1 also gives each tour page its own view type.
     */
    public final int viewType;
    /**
     * Host whose lists, typefaces and helpers the adapter reads; it is cast on each use to the
     * class the mode expects.
     */
    public final androidx.fragment.app.Fragment host;

    public ViewTypeAdapter(int i, androidx.fragment.app.Fragment obj) {
        this.viewType = i;
        this.host = obj;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Reads the host's list live, so the count changes as soon as the list does and
                // the host has to notify the adapter of the change.
                return ((RecordingsListFragment) this.host).recordings.size();
            default:
                return 6;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 1 each tour page's view type equals its position, so a holder is only reused for
        // the same page. Other modes fall back to the single default type.
        switch (this.viewType) {
            case 1:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                RecordingsListFragment host = (RecordingsListFragment) this.host;
                Context context = parent.getContext();
                context.getClass();
                // Keeps references to the row's child views so binding can reach them without
                // searching the tree.
                RecordingRowViews holderWithMap = new RecordingRowViews();
                EmberPalette palette = ThemeHolder.current();
                ImageView thumbnail = new ImageView(context);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnail.setBackgroundColor(palette.surfaceRail);
                holderWithMap.thumbnail = thumbnail;
                TextView titleView = new TextView(context);
                // Title font is the host's lazily loaded title typeface at weight 700.
                titleView.setTypeface(AppGlobals.withWeight((Typeface) host.titleTypeface.getValue(), 700));
                titleView.setTextSize(13.0f);
                titleView.setLetterSpacing(0.06f);
                titleView.setTextColor(palette.textPrimary);
                holderWithMap.titleView = titleView;
                TextView metaView = new TextView(context);
                CompatUtil.applyTypefaceAndSize((Typeface) host.bodyTypeface.getValue(), 400, metaView, 10.0f);
                metaView.setTextColor(palette.textSecondary);
                holderWithMap.metaView = metaView;
                StatusChipView chip = new StatusChipView(context);
                holderWithMap.chipView = chip;
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // 0 is horizontal: thumbnail, text column, chip and arrow sit side by side.
                row.setOrientation(0);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(host.dp(66.0f));
                row.setBackgroundColor(palette.surface);
                int dp = host.dp(10.0f);
                int dp2 = host.dp(6.0f);
                int dp3 = host.dp(10.0f);
                int dp4 = host.dp(6.0f);
                row.setPadding(dp, dp2, dp3, dp4);
                int dp5 = host.dp(96.0f);
                int dp6 = host.dp(54.0f);
                // Fixed 96 by 54 dp box for the thumbnail; CENTER_CROP fills it while keeping the
                // image's proportions.
                row.addView(thumbnail, new LinearLayout.LayoutParams(dp5, dp6));
                LinearLayout textColumn = new LinearLayout(context);
                // 1 is vertical, placing the title above the meta line.
                textColumn.setOrientation(1);
                int dp7 = host.dp(10.0f);
                int i = 0;
                int dp8 = host.dp(6.0f);
                textColumn.setPadding(dp7, i, dp8, i);
                textColumn.addView(titleView);
                textColumn.addView(metaView);
                // Width 0 with weight 1 gives the text column all the width left after the
                // thumbnail, chip and arrow, so long titles do not push the chip off the row.
                row.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                chipParams.rightMargin = host.dp(6.0f);
                row.addView(chip, chipParams);
                TextView arrowView = new TextView(context);
                arrowView.setText("›");
                arrowView.setTextSize(16.0f);
                arrowView.setTextColor(palette.textFaint);
                row.addView(arrowView);
                holderWithMap.rowView = row;
                // The row views reach onBindViewHolder only through this holder object.
                return new RecordingViewHolder(holderWithMap);
            }
            default: {
                Context context = parent.getContext();
                // One ScrollView per holder; the page inside it is built at bind time, not here.
                ScrollView scrollView = new ScrollView(context);
                scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // fillViewport stretches a short page to the full visible height of the
                // ScrollView.
                scrollView.setFillViewport(true);
                return new ScrollViewHolder(scrollView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
                RecordingsListFragment host = (RecordingsListFragment) this.host;
                // Position indexes the host's list directly, so it has to match the list the item
                // count came from.
                RecordingItem item = (RecordingItem) host.recordings.get(position);
                TextView titleView = (TextView) viewHolder.holder.titleView;
                ImageView thumbnail = (ImageView) viewHolder.holder.thumbnail;
                LinearLayout linearLayout = (LinearLayout) viewHolder.holder.rowView;
                StatusChipView chip = (StatusChipView) viewHolder.holder.chipView;
                Resources resources = titleView.getResources();
                String name = item.displayName;
                List<ChapterMarker> chapters = item.chapters;
                // Title is a source tag followed by the time the recording was added. The two
                // recognised name prefixes produce a tag (the longer one also marks an overlay),
                // and any other name gets an empty tag. The date is the month abbreviation in
                // capitals plus the day, then the 24-hour time, for example a clip added at 14:05
                // ends in " · 14:05". Locale.US keeps month names and digits the same on any
                // device language.
                titleView.setText(resources.getString(R.string.lint_ui_recording_date, new Object[]{kotlin.text.StringsKt.startsWith(name, "EcuPulse_GoProRender_", false) ? "GOPRO · OVERLAY · " : kotlin.text.StringsKt.startsWith(name, "EcuPulse_GoPro_", false) ? "GOPRO · " : "", CompatUtil.concatStrings(new SimpleDateFormat("MMM dd", Locale.US).format(new Date(item.dateAddedMs)).toUpperCase(Locale.US), " · ", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(item.dateAddedMs)))}));
                TextView metaView = (TextView) viewHolder.holder.metaView;
                ArrayList parts = new ArrayList();
                long durationMs = item.durationMs;
                // Duration is shown only when positive, as minutes and zero-padded seconds: 125000
                // ms is 125 s, shown as 2:05. Minutes are not split into hours, so 3725 s shows as
                // 62:05.
                if (durationMs > 0) {
                    long seconds = durationMs / 1000;
                    parts.add(String.format("%d:%02d", new Object[]{Long.valueOf(seconds / 60), Long.valueOf(seconds % 60)}));
                }
                // Size is always shown, in units of 1048576 bytes rounded to a whole number:
                // 5242880 bytes gives 5 MB, and anything under half a unit shows 0 MB.
                parts.add(String.format("%.0f MB", new Object[]{Double.valueOf(((double) item.sizeBytes) / 1048576.0d)}));
                // The parts are joined with a middle dot, for example 2:05 · 5 MB, or just 5 MB
                // when there is no duration.
                metaView.setText(CollectionUtils2.joinToString(parts, " · ", null, null, null, 62));
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                // The row was given RecyclerView.LayoutParams at creation, which extend
                // MarginLayoutParams, so the 1 dp bottom margin is applied. Other parameter types
                // are left untouched.
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.bottomMargin = host.dp(1.0f);
                    linearLayout.setLayoutParams(marginLayoutParams);
                }
                // The listener is replaced on every bind, so a recycled row opens the item it
                // currently shows.
                linearLayout.setOnClickListener(new ActionClickListener3(host, 13, item));
                // Chapters not labelled "MARK" count as alarms
                int alarms = 0;
                if (!chapters.isEmpty()) {
                    int count = 0;
                    for (ChapterMarker chapterMarker : chapters) {
                        // If the running count wraps past Integer.MAX_VALUE to a negative value,
                        // an overflow error is thrown instead of returning a wrong total.
                        if (!Intrinsics.areEqual(chapterMarker.label, "MARK") && (count = count + 1) < 0) {
                            ListUtils.throwCountOverflow();
                            throw null;
                        }
                    }
                    alarms = count;
                }
                // Example: chapters labelled MARK, KNOCK and MARK give 1 alarm and 2 marks.
                int marks = chapters.size() - alarms;
                // Alarms take priority: marks are shown only when there are no alarms, and the
                // chip is hidden when there are no chapters. One alarm reads "1 ALARM" and two
                // read "2 ALARMS".
                if (alarms > 0) {
                    chip.setVisibility(View.VISIBLE);
                    chip.setLabelAndStatus(alarms + " ALARM" + (alarms == 1 ? "" : "S"), StatusTone.DANGER);
                } else if (marks > 0) {
                    chip.setVisibility(View.VISIBLE);
                    chip.setLabelAndStatus(marks + " MARK" + (marks == 1 ? "" : "S"), StatusTone.NEUTRAL);
                } else {
                    chip.setVisibility(View.GONE);
                }
                // Cleared and retagged on every bind, so a recycled row does not keep showing the
                // previous item's image; the tag records the uri of the item the row now shows.
                thumbnail.setImageDrawable(null);
                thumbnail.setTag(item.uri);
                Context applicationContext = host.requireContext().getApplicationContext();
                // Each bind launches a new coroutine on the host's lifecycle scope. It receives
                // the application context, the item and this row's views.
                BuildersKt.launch(CollectionUtils.getLifecycleScope(host.getLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentCoroutine(host, applicationContext, item, viewHolder.holder, null, 8));
                return;
            }
            default: {
                ScrollViewHolder scrollViewHolder = (ScrollViewHolder) holder;
                ScrollView scrollView = scrollViewHolder.scrollView;
                // A ScrollView takes only one direct child, and a recycled holder still holds the
                // page it showed before, so the old content is removed before the new page is
                // built.
                scrollView.removeAllViews();
                WelcomeTourDialog welcomeDialog = (WelcomeTourDialog) this.host;
                SynchronizedLazy lazy = welcomeDialog.regularTypeface;
                Context context = welcomeDialog.requireContext();
                // API level 29 or newer decides whether video text, the video page and the camera
                // and microphone permission rows appear.
                boolean videoSupported = Build.VERSION.SDK_INT >= 29;
                // Every page's content goes into this one column, which is added to the ScrollView
                // at the end of the bind.
                LinearLayout createGravityLayout = CompatUtil.createGravityLayout(context, 1, 1);
                createGravityLayout.setPadding(welcomeDialog.dpToPx(28), welcomeDialog.dpToPx(24), welcomeDialog.dpToPx(28), welcomeDialog.dpToPx(24));
                // Pages by position: 0 intro, 1 drive and garage, 2 automatic pull recording, 3
                // video or its version notice, 4 permissions, 5 final button. Any other position
                // leaves the column empty apart from its padding.
                if (position == 0) {
                    TitleView textView = new TitleView(context);
                    textView.setTextSizeDp(24.0f);
                    LinearLayout.LayoutParams layoutParams = WelcomeTourDialog.wrapContentParams();
                    layoutParams.topMargin = welcomeDialog.dpToPx(28);
                    layoutParams.bottomMargin = welcomeDialog.dpToPx(24);
                    createGravityLayout.addView(textView, layoutParams);
                    createGravityLayout.addView(welcomeDialog.createHeadingText("TELEMETRY, RECORDED."));
                    createGravityLayout.addView(welcomeDialog.createBodyText("EcuPulse displays available ECU readings, records pulls, and flags configured knock, AFR and boost thresholds. Readings and alerts cannot establish engine safety."));
                    TextView textView2 = welcomeDialog.createCaptionText("SWIPE →");
                    textView2.setPadding(0, welcomeDialog.dpToPx(28), 0, 0);
                    createGravityLayout.addView(textView2);
                } else if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position != 4) {
                                if (position == 5) {
                                    createGravityLayout.addView(welcomeDialog.createHeadingText("READY."));
                                    TextView textView3 = SharedHelpers.createFilledButton(context, "CONNECT MY CAR", new TourClickListener(welcomeDialog, 5));
                                    // The connect button spans the full page width, 24 dp below
                                    // the heading.
                                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams2.topMargin = welcomeDialog.dpToPx(24);
                                    createGravityLayout.addView(textView3, layoutParams2);
                                }
                            } else {
                                createGravityLayout.addView(welcomeDialog.createHeadingText("THE PERMISSIONS, EXPLAINED."));
                                // Starts as the full catalog. When video is unsupported it is
                                // replaced by a filtered copy, so the catalog itself is never
                                // modified.
                                Iterable list2 = PermissionCatalog.permissions;
                                // Camera and microphone rows only apply where video recording is available
                                if (!videoSupported) {
                                    ArrayList arrayList2 = new ArrayList<>();
                                    for (Object obj : list2) {
                                        PermissionRow permissionRow = (PermissionRow) obj;
                                        if (!permissionRow.name.equals("CAMERA") && !permissionRow.name.equals("MICROPHONE")) {
                                            arrayList2.add(obj);
                                        }
                                    }
                                    list2 = arrayList2;
                                }
                                Iterator it = list2.iterator();
                                while (it.hasNext()) {
                                    PermissionRow permissionRow2 = (PermissionRow) it.next();
                                    Context rowContext = welcomeDialog.requireContext();
                                    // One horizontal card per permission: a 3 dp colour stripe, a
                                    // text column with the name and reason, and a chip on the
                                    // right.
                                    LinearLayout createGravityLayout2 = CompatUtil.createGravityLayout(rowContext, 0, 16);
                                    createGravityLayout2.setPadding(0, 0, welcomeDialog.dpToPx(10), 0);
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setColor(ThemeHolder.current().surface);
                                    gradientDrawable.setStroke(welcomeDialog.dpToPx(1), ThemeHolder.current().hairline);
                                    gradientDrawable.setCornerRadius(0.0f);
                                    createGravityLayout2.setBackground(gradientDrawable);
                                    View view = new View(rowContext);
                                    // The stripe uses the accent colour for required permissions
                                    // and the hairline colour for the rest.
                                    view.setBackgroundColor(permissionRow2.required ? ThemeHolder.current().accent : ThemeHolder.current().hairline);
                                    createGravityLayout2.addView(view, new LinearLayout.LayoutParams(welcomeDialog.dpToPx(3), LinearLayout.LayoutParams.MATCH_PARENT));
                                    LinearLayout textColumn = new LinearLayout(rowContext);
                                    textColumn.setOrientation(1);
                                    int dp9 = welcomeDialog.dpToPx(12);
                                    int dp10 = welcomeDialog.dpToPx(10);
                                    textColumn.setPadding(dp9, dp10, welcomeDialog.dpToPx(10), welcomeDialog.dpToPx(10));
                                    TextView textView4 = new TextView(rowContext);
                                    textView4.setTypeface((Typeface) welcomeDialog.badgeTypeface.getValue());
                                    textView4.setTextSize(12.0f);
                                    textView4.setTextColor(ThemeHolder.current().textPrimary);
                                    textView4.setText(permissionRow2.name);
                                    textColumn.addView(textView4);
                                    TextView whyView = new TextView(rowContext);
                                    whyView.setTypeface((Typeface) lazy.getValue());
                                    whyView.setTextSize(11.0f);
                                    whyView.setTextColor(ThemeHolder.current().textSecondary);
                                    whyView.setText(permissionRow2.why);
                                    textColumn.addView(whyView);
                                    // Width 0 with weight 1 lets the text column take the space
                                    // between the stripe and the chip.
                                    createGravityLayout2.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                    TextView textView5 = new TextView(rowContext);
                                    PaintFactory.applyTextStyle(textView5, (Typeface) welcomeDialog.labelTypeface.getValue(), 10.0f, 0.12f);
                                    int dp11 = welcomeDialog.dpToPx(12);
                                    int dp12 = welcomeDialog.dpToPx(7);
                                    int dp13 = welcomeDialog.dpToPx(12);
                                    int dp14 = welcomeDialog.dpToPx(7);
                                    textView5.setPadding(dp11, dp12, dp13, dp14);
                                    // Required rows get the live grant button. Each required row
                                    // overwrites grantButton, so only the last one is kept. It is
                                    // assigned before updateGrantButton so that call styles
                                    // this view.
                                    if (permissionRow2.required) {
                                        welcomeDialog.grantButton = textView5;
                                        welcomeDialog.updateGrantButton();
                                        textView5.setOnClickListener(new ClickHandler(welcomeDialog, 1));
                                    } else {
                                        // Optional permissions get a static chip with their own
                                        // text in the secondary colour, a bordered background and
                                        // no click handling.
                                        textView5.setText(permissionRow2.chip);
                                        textView5.setTextColor(ThemeHolder.current().textSecondary);
                                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                                        gradientDrawable2.setColor(ThemeHolder.current().surface);
                                        gradientDrawable2.setStroke(welcomeDialog.dpToPx(1), ThemeHolder.current().hairline);
                                        gradientDrawable2.setCornerRadius(0.0f);
                                        textView5.setBackground(gradientDrawable2);
                                    }
                                    createGravityLayout2.addView(textView5, WelcomeTourDialog.wrapContentParams());
                                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams3.topMargin = welcomeDialog.dpToPx(10);
                                    // Each card sits 10 dp below the previous element.
                                    createGravityLayout.addView(createGravityLayout2, layoutParams3);
                                }
                                // The caption wording follows videoSupported, so devices without
                                // video see no mention of the microphone or camera.
                                TextView captionView = welcomeDialog.createCaptionText(videoSupported ? "MIC, CAMERA AND GPS ARE ASKED IN CONTEXT WHEN YOU FIRST USE THOSE FEATURES. NOTIFICATIONS SUPPORT BACKGROUND RECORDING AND WATCH SYNC; THEY MAY BE ASKED AT FIRST LAUNCH." : "GPS IS ASKED IN CONTEXT WHEN YOU FIRST USE IT. NOTIFICATIONS SUPPORT BACKGROUND RECORDING AND WATCH SYNC; THEY MAY BE ASKED AT FIRST LAUNCH.");
                                captionView.setPadding(0, welcomeDialog.dpToPx(16), 0, 0);
                                createGravityLayout.addView(captionView);
                            }
                        } else if (videoSupported) {
                            createGravityLayout.addView(welcomeDialog.createHeadingText("TELEMETRY ON VIDEO."));
                            createGravityLayout.addView(welcomeDialog.createBodyText("In Drive, tap VIDEO or swipe past your last gauge page. START VIDEO records the phone camera with live telemetry burned into the picture; clips land in RECORDINGS and your gallery. Keep EcuPulse on screen while recording — going Home or locking the phone ends capture."));
                            LinearLayout createHintRow = welcomeDialog.createHintRow("DRIVE › VIDEO");
                            LinearLayout.LayoutParams layoutParams4 = WelcomeTourDialog.wrapContentParams();
                            layoutParams4.topMargin = welcomeDialog.dpToPx(20);
                            createGravityLayout.addView(createHintRow, layoutParams4);
                        } else {
                            createGravityLayout.addView(welcomeDialog.createHeadingText("VIDEO NEEDS ANDROID 10."));
                            createGravityLayout.addView(welcomeDialog.createBodyText("Recording video with live telemetry needs Android 10 or newer, so this device skips it. The dash, logging, pulls and alarms work the same."));
                        }
                    } else {
                        createGravityLayout.addView(welcomeDialog.createHeadingText("RECORD PULLS AUTOMATICALLY."));
                        createGravityLayout.addView(welcomeDialog.createBodyText("The pull trigger ships armed: past 90% throttle the recorder starts with 3 s of pre-buffer. After throttle falls below the stop threshold, the pull is saved with detected threshold events. Review the trigger and alarm settings for your car."));
                        LinearLayout createHintRow2 = welcomeDialog.createHintRow("ARMED · TPS > 90%");
                        LinearLayout.LayoutParams layoutParams5 = WelcomeTourDialog.wrapContentParams();
                        layoutParams5.topMargin = welcomeDialog.dpToPx(20);
                        createGravityLayout.addView(createHintRow2, layoutParams5);
                    }
                } else {
                    createGravityLayout.addView(welcomeDialog.createHeadingText("DRIVE AND THE GARAGE."));
                    // The drive description adds the swipe-to-video hint only where video is
                    // supported.
                    createGravityLayout.addView(welcomeDialog.createFeatureRow("DRIVE", R.drawable.ic_tab_dash, videoSupported ? "The fullscreen dash. Gauges, severity floods, the REC rail — no chrome. Swipe past your last gauge page for VIDEO." : "The fullscreen dash. Gauges, severity floods, the REC rail — no chrome."));
                    createGravityLayout.addView(welcomeDialog.createFeatureRow("GARAGE", R.drawable.ic_tab_logs, "Everything parked: LOGS · HEALTH · SNAPS · PERF · CODES · ALARMS · SETUP."));
                    Context context1 = welcomeDialog.requireContext();
                    LinearLayout createGravityLayout3 = CompatUtil.createGravityLayout(context1, 0, 16);
                    createGravityLayout3.setPadding(welcomeDialog.dpToPx(4), welcomeDialog.dpToPx(18), welcomeDialog.dpToPx(4), welcomeDialog.dpToPx(4));
                    LinearLayout createHomeLabel = SharedHelpers.createHomeLabel(context1, "GARAGE");
                    // Fixed 34 dp tall label with a 12 dp end margin before the hint text.
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, welcomeDialog.dpToPx(34));
                    marginLayoutParams2.setMarginEnd(welcomeDialog.dpToPx(12));
                    createGravityLayout3.addView(createHomeLabel, marginLayoutParams2);
                    TextView hintView = new TextView(context1);
                    hintView.setTypeface((Typeface) lazy.getValue());
                    hintView.setTextSize(12.0f);
                    hintView.setTextColor(ThemeHolder.current().textSecondary);
                    hintView.setText("In DRIVE, tap this button at the bottom left to open the garage.");
                    PaintFactory.addWeightedChild(0, -2, 1.0f, createGravityLayout3, hintView);
                    createGravityLayout.addView(createGravityLayout3);
                    TextView textView6 = welcomeDialog.createCaptionText("BACK CLOSES DETAILS FIRST, THEN RETURNS TO DRIVE.");
                    textView6.setPadding(0, welcomeDialog.dpToPx(20), 0, 0);
                    createGravityLayout.addView(textView6);
                }
                // The column's height wraps its content inside the ScrollView; because
                // fillViewport is set, it still stretches to at least the visible height.
                scrollView.addView(createGravityLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return;
            }
        }
    }
}
