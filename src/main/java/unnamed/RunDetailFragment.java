/*
 * Builds the run detail screen entirely in code and fills it from a run id. onCreateView creates
 * the view tree inside a ScrollView and stores the views in fields. That tree holds a header with
 * a back link and a title, a status chip row, the slip image, a note, three action buttons, a
 * hidden camera clip row and a hold-to-delete button. onViewCreated reads the run_id argument and
 * starts two coroutines tied to the view lifecycle. bindGoPro picks the clip row's label and
 * buttons from the clip's stage, and addBadge appends chips. Fields read before onCreateView sets
 * them throw, and onDestroyView releases the slip bitmap.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.io.File;
import java.util.Iterator;

public final class RunDetailFragment extends BaseFragment {

    /**
     * Only consulted when the run_id argument is missing, to leave the screen; it may be null.
     */
    public RunNavigator navigator;

    public TextView runTitle;
    public LinearLayout badgeRow;
    public StatusChipView statusBadge;
    public ImageView slipImage;

    public LinearLayout goProRow;
    public TextView goProAction;
    public TextView goProLabel;
    public TextView goProAction2;

    public PanelHost panelHost;
    public PanelHost secondaryPanelHost;
    public RenderTarget renderTarget;
    /**
     * Owned by this fragment: onDestroyView detaches it from the image view, recycles it and
     * clears it.
     */
    public Bitmap slipBitmap;

    public File logFile;
    public File exportFile;
    public RecordingItem recordingItem;
    public TextView shareButton;
    public TextView videoButton;
    public TextView logButton;
    public Typeface typeface;

    /** The GoPro clip transfer state of this screen. */
    public final RunDetailModel viewModel = new RunDetailModel();

    public final RunDetailModel getViewModel() {
        return viewModel;
    }

    /**
     * Appends one more chip after the existing ones, with a 6dp end gap. badgeRow must already
     * exist, so this only works after onCreateView.
     */
    public final void addBadge(String label, StatusTone status) {
        StatusChipView chip = new StatusChipView(requireContext());
        chip.setLabelAndStatus(label, status);
        LinearLayout row = badgeRow;
        if (row == null) Intrinsics.throwUninitializedPropertyAccessException("badgeRow");
        row.addView(chip, endMarginParams(6));
    }

    /**
     * Picks one of four clip stages, checked in this order: rendered overlay, downloaded raw file,
     * not yet resolved on the camera, and on the camera ready to fetch.
     */
    public final void bindGoPro(RenderTarget model) {
        GoProClipRef session = (GoProClipRef) model.gopro;
        // With no clip attached, the row is hidden and nothing else is set.
        if (session == null) {
            LinearLayout row = goProRow;
            if (row == null) Intrinsics.throwUninitializedPropertyAccessException("goProRow");
            row.setVisibility(View.GONE);
            return;
        }

        Context ctx = requireContext();
        // A per-session json file in the app's external documents folder takes precedence over the
        // clip data held in the model.
        File goproDir = new File(new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse"), "gopro");
        String sid = session.sessionId;
        sid.getClass();
        File metaFile = new File(goproDir, sid.concat(".gopro.json"));
        GoProClipRef fromPhone = metaFile.isFile()
                ? SessionMetadataParser.parseSession(FileUtils.readText(metaFile))
                : null;
        // Falls back to the model's copy when the file is missing or parses to null.
        GoProClipRef live = fromPhone != null ? fromPhone : session;
        String sessionId = live.sessionId;
        String cameraFile = live.cameraFile;

        LinearLayout row = goProRow;
        if (row == null) Intrinsics.throwUninitializedPropertyAccessException("goProRow");
        row.setVisibility(View.VISIBLE);
        // The secondary button is reset to hidden with no long-press handler. Only the rendered
        // and downloaded stages show it again, through setGoProSecondaryAction.
        TextView action2 = this.goProAction2;
        if (action2 == null) Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
        action2.setVisibility(View.GONE);

        action2 = this.goProAction2;
        if (action2 == null) Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
        action2.setOnLongClickListener(null);

        UiState state = (UiState) getApp().reportStore.getValue();
        if (getApp().workerPool.getValue() != null) {
            Checks.fail();
            return;
        }

        // The rendered overlay is checked first, so it wins even when a raw download is also
        // recorded.
        if (live.renderedDisplayName != null) {
            TextView label = goProLabel;
            if (label == null) Intrinsics.throwUninitializedPropertyAccessException("goProLabel");
            label.setText(label.getResources().getString(R.string.lint_ui_gopro_clip_overlay_rendered_ee1510));
            setGoProAction("▶ OVERLAY", new PayloadTask(RunDetailFragment.this, live, 0));
            setGoProSecondaryAction("RE-RENDER", sessionId);
        } else if (live.downloadedDisplayName != null) {
            TextView label = goProLabel;
            if (label == null) Intrinsics.throwUninitializedPropertyAccessException("goProLabel");
            label.setText(label.getResources().getString(R.string.lint_ui_gopro_clip_downloaded_4k_raw_5bb4a3));
            setGoProAction("▶ RAW", new PayloadTask(RunDetailFragment.this, live, 1));
            setGoProSecondaryAction("RENDER OVERLAY", sessionId);
        } else if (!live.resolved || cameraFile == null) {
            TextView label = goProLabel;
            if (label == null) Intrinsics.throwUninitializedPropertyAccessException("goProLabel");
            label.setText(label.getResources().getString(R.string.lint_ui_gopro_clip_awaiting_camera_sync_fd38b7));
            setGoProAction(
                    "CONNECT",
                    new ActionClickListener(RunDetailFragment.this, 0));
        } else {
            Long size = live.sizeBytes;
            // The size is shown in MiB with no decimals, and a missing size shows 0. Example:
            // 1,572,864,000 bytes / 1024 / 1024 = 1500, giving the label ↓ GET (1500 MB).
            double mb = (size != null ? size.longValue() : 0L) / 1024.0d / 1024.0d;
            TextView label = goProLabel;
            if (label == null) Intrinsics.throwUninitializedPropertyAccessException("goProLabel");
            label.setText(label.getResources().getString(R.string.lint_ui_gopro_clip_on_camera_1_s_083341, cameraFile));
            setGoProAction(
                    String.format("↓ GET (%.0f MB)", Double.valueOf(mb)),
                    new PayloadTask(RunDetailFragment.this, live, 2));
        }
    }

    /**
     * Converts dp to pixels using the display density, rounded. Example: 8 dp at density 2.75 is
     * 22 px.
     */
    public final int dp(int value) {
        return MathUtil.roundToInt(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Casts the activity's Application to the app's own Application subclass; the cast throws if
     * it is any other class.
     */
    public final EcuPulseApp getApp() {
        Application application = requireActivity().getApplication();
        application.getClass();
        return (EcuPulseApp) application;
    }

    /**
     * Makes the outlined, accent-coloured, bold text button used for the share, video, log and
     * clip actions. The click supplier is wrapped in ActionClickListener2 with code 12, and the
     * button reads this.typeface, so that must be loaded first.
     */
    public final TextView createActionButton(String text, ValueSupplier onClick) {
        Context ctx = requireContext();
        TextView button = new TextView(ctx);
        button.setText(text);
        Typeface monoBold;
        Typeface mono = this.typeface;
        // From API 28 a weight-700 face is derived directly. Older versions go through the compat
        // loader, which needs AppGlobals.appContext to be set and uses Typeface.DEFAULT when no
        // font was loaded.
        if (Build.VERSION.SDK_INT >= 28) {
            monoBold = FontHelper.withWeight(mono, 700);
            monoBold.getClass();
        } else {
            Context appContext;
            appContext = AppGlobals.appContext;
            if (appContext != null) {
                FontCompatLoader fontCompatLoader = FontHelper.impl;
                CollectionUtils.requireInRange(700, 1, 1000, "weight");
                if (mono == null) mono = Typeface.DEFAULT;
                monoBold = fontCompatLoader.loadWeighted(appContext, mono, 700);
                monoBold.getClass();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
        }
        button.setTypeface(monoBold);
        button.setTextSize(11.0f);
        button.setLetterSpacing(0.10f);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(40));
        button.setPadding(dp(8), dp(10), dp(8), dp(10));
        button.setClickable(true);
        button.setFocusable(true);

        GradientDrawable drawable = new GradientDrawable();
        // Colour 0 is a transparent fill, so only the 1dp hairline border shows.
        drawable.setColor(0);
        int borderWidth = dp(1);
        EmberPalette pal = ThemeHolder.currentPalette();
        drawable.setStroke(borderWidth, pal.hairline);
        button.setBackground(drawable);

        EmberPalette pal1 = ThemeHolder.currentPalette();
        button.setTextColor(pal1.accent);

        button.setOnClickListener(new ActionClickListener2(onClick, 12));

        return button;
    }

    public final LinearLayout.LayoutParams endMarginParams(int dp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(dp(dp));
        return params;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        Context ctx = requireContext();
        EmberPalette pal = ThemeHolder.currentPalette();

        // Loaded before any createActionButton call below, because those buttons read
        // this.typeface.
        this.typeface = FontLoader.load(ctx, R.font.titillium_web);
        FontLoader.load(ctx, R.font.chivo_mono);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(pal.background);
        root.setPadding(dp(16), dp(16), dp(16), dp(48));

        ViewGroup header = CompatUtil.createGravityLayout(ctx, 0, 16);
        TextView back = new TextView(ctx);
        PaintFactory.setTextResource(back, R.string.lint_ui_runs_80846d);
        back.setTypeface(AppGlobals.withWeight(this.typeface, 700));
        back.setTextSize(13.0f);
        back.setLetterSpacing(0.10f);
        back.setTextColor(pal.accent);
        back.setPadding(0, dp(6), dp(16), dp(6));
        back.setClickable(true);
        back.setFocusable(true);
        back.setOnClickListener(new RunClickListener(RunDetailFragment.this));
        header.addView(back);

        TextView title = new TextView(ctx);
        title.setTypeface(AppGlobals.withWeight(this.typeface, 900));
        title.setTextSize(17.0f);
        title.setLetterSpacing(0.06f);
        // Kept in a local so the clip label further down uses the same primary text colour as the
        // title.
        final int titleColor = pal.textPrimary;
        title.setTextColor(titleColor);
        this.runTitle = title;
        header.addView(title);

        root.addView(header, topMarginParams(0));

        LinearLayout badgeRow = new LinearLayout(ctx);
        badgeRow.setOrientation(LinearLayout.HORIZONTAL);
        this.badgeRow = badgeRow;

        StatusChipView chip = new StatusChipView(ctx);
        this.statusBadge = chip;

        LinearLayout badgeRowContainer = this.badgeRow;
        if (badgeRowContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("badgeRow");
            throw null;
        }
        // The status chip is added first, so it stays the leftmost chip; addBadge appends after
        // it.
        badgeRowContainer.addView(chip, endMarginParams(6));

        LinearLayout badgeRowContainer2 = this.badgeRow;
        if (badgeRowContainer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("badgeRow");
            throw null;
        }
        root.addView(badgeRowContainer2, topMarginParams(8));

        ImageView slip = new ImageView(ctx);
        slip.setAdjustViewBounds(true);
        slip.setScaleType(ImageView.ScaleType.FIT_CENTER);
        slip.setBackgroundColor(pal.surface);
        this.slipImage = slip;
        root.addView(slip, topMarginParams(12));

        TextView note = new TextView(ctx);
        CompatUtil.applyTypefaceAndSize(this.typeface, 400, note, 14.0f);
        note.setTextColor(pal.textSecondary);
        String noteText = note.getResources()
                .getString(R.string.lint_ui_ecu_timed_estimates_true_no_rollout_includes_2f871a);
        note.setText(noteText);
        root.addView(note, topMarginParams(8));

        this.shareButton = createActionButton("⇪ SHARE SLIP", new ActionClickListener(RunDetailFragment.this, 1));
        this.videoButton = createActionButton("▶ OPEN VIDEO", new ActionClickListener(RunDetailFragment.this, 2));
        this.logButton = createActionButton("≡ OPEN LOG", new ActionClickListener(RunDetailFragment.this, 3));

        ViewGroup buttonRow = CompatUtil.createLinearLayout(ctx, 0);

        // Lays the three buttons side by side. Each button after the first gets an 8dp start gap.
        Iterator iterator = ListUtils.asList(new TextView[]{
                this.shareButton, this.videoButton, this.logButton}).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            TextView button = (TextView) item;
            // Width 0 with weight 1 splits the row's width equally between the buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            if (index > 0) {
                layoutParams.setMarginStart(dp(8));
            }
            buttonRow.addView(button, layoutParams);
            index = nextIndex;
        }
        root.addView(buttonRow, topMarginParams(12));

        LinearLayout goProRow = new LinearLayout(ctx);
        goProRow.setOrientation(LinearLayout.HORIZONTAL);
        goProRow.setGravity(Gravity.CENTER_VERTICAL);
        // Stays hidden until bindGoPro finds a clip to show.
        goProRow.setVisibility(View.GONE);
        goProRow.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable goProRowBackground = new GradientDrawable();
        goProRowBackground.setColor(pal.surface);
        goProRowBackground.setStroke(dp(1), pal.hairline);
        goProRow.setBackground(goProRowBackground);
        this.goProRow = goProRow;

        TextView label = new TextView(ctx);
        Typeface labelBase = this.typeface;
        Typeface labelFont;
        // Same weight-700 font choice as in createActionButton, including the pre-28 fallback.
        if (Build.VERSION.SDK_INT >= 28) {
            labelFont = FontHelper.withWeight(labelBase, 700);
            labelFont.getClass();
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader = FontHelper.impl;
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            if (labelBase == null) labelBase = Typeface.DEFAULT;
            labelFont = fontCompatLoader.loadWeighted(appContext, labelBase, 700);
            labelFont.getClass();
        }
        label.setTypeface(labelFont);
        label.setTextSize(11.0f);
        label.setLetterSpacing(0.06f);
        label.setTextColor(titleColor);
        this.goProLabel = label;
        goProRow.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        // Both clip buttons start with empty text and a ConfigFactory click supplier. bindGoPro
        // replaces the text and handlers for each clip stage, and the second button starts hidden.
        TextView action = this.goProAction = createActionButton("", new ConfigFactory(1));
        goProRow.addView(action, endMarginParams(6));
        (this.goProAction2 = createActionButton("", new ConfigFactory(1))).setVisibility(View.GONE);
        goProRow.addView(this.goProAction2, endMarginParams(0));
        root.addView(goProRow, topMarginParams(8));

        HoldToConfirmButton hold = new HoldToConfirmButton(ctx);
        hold.setLabel("HOLD TO DELETE RUN");
        // Deletion is wired to the confirmed callback, so it only fires after the hold completes,
        // through ActionClickListener code 4.
        hold.setOnConfirmed(new ActionClickListener(RunDetailFragment.this, 4));

        LinearLayout.LayoutParams hParams = topMarginParams(16);
        // The fixed 48dp height replaces the wrap-content height that topMarginParams sets.
        hParams.height = dp(48);
        root.addView(hold, hParams);

        ScrollView scroll = new ScrollView(ctx);
        scroll.setBackgroundColor(pal.background);
        // root holds every section, so the whole page scrolls as one column.
        scroll.addView(root);
        return scroll;
    }

    @Override
    public final void onDestroyView() {
        // Clears the drawable before recycling the bitmap, so the ImageView never holds a recycled
        // bitmap.
        ImageView slipImageView = this.slipImage;
        if (slipImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slipImage");
            throw null;
        }
        slipImageView.setImageDrawable(null);
        Bitmap bmp = this.slipBitmap;
        if (bmp != null) {
            bmp.recycle();
        }
        // Cleared so that a later onDestroyView does not recycle the same bitmap again.
        this.slipBitmap = null;
        super.onDestroyView();
    }

    /**
     * Full-width, wrap-height params with a top margin given in dp, used to space each section of
     * the page.
     */
    public final LinearLayout.LayoutParams topMarginParams(int dp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(dp);
        return params;
    }

    public final void setGoProAction(String label, ValueSupplier onClick) {
        TextView button = this.goProAction;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction");
            throw null;
        }
        button.setText(label);
        View buttonView = this.goProAction;
        if (buttonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction");
            throw null;
        }
        // Setting a new listener replaces the previous one, so each bindGoPro call leaves exactly
        // one click handler on the main clip button.
        buttonView.setOnClickListener(new ActionClickListener2(onClick, 11));
    }

    /**
     * Shows the secondary clip button with the given label, plus click and long-press handlers
     * that are both bound to the session id.
     */
    public final void setGoProSecondaryAction(String label, String sessionId) {
        TextView button = this.goProAction2;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
            throw null;
        }
        button.setVisibility(View.VISIBLE);
        TextView buttonItem = this.goProAction2;
        if (buttonItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
            throw null;
        }
        buttonItem.setText(label);

        View targetView = this.goProAction2;
        if (targetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
            throw null;
        }
        RunClickListener actionClickListener
                = new RunClickListener(RunDetailFragment.this, sessionId);
        targetView.setOnClickListener(actionClickListener);

        TextView targetView2 = this.goProAction2;
        if (targetView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProAction2");
            throw null;
        }
        LongClickHandler longPressListener = new LongClickHandler(RunDetailFragment.this, sessionId, 1);
        targetView2.setOnLongClickListener(longPressListener);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        // Without a run id there is nothing to load. The fragment goes back if a navigator is set;
        // otherwise the page stays empty.
        String id = requireArguments().getString("run_id");
        if (id == null) {
            RunNavigator nav = this.navigator;
            if (nav != null) nav.navigateBack();
            return;
        }

        // Both coroutines are started in the scope of getViewLifecycleOwner(); the first one
        // receives the view and the run id.
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(getViewLifecycleOwner()),
                null,
                null,
                new RunDetailCoroutine(this, view, id, null),
                3);

        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(getViewLifecycleOwner()),
                null,
                null,
                new LifecycleCollector(RunDetailFragment.this, null, 1),
                3);
    }
}
