package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.ui.ember.ConnectionDotView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Job;

/**
 * The DRIVE destination: a pager of gauge pages (one PageGridFragment per page of the active
 * DrivePreset) followed by the VIDEO page, with the page dots, the status banner, the latched
 * alarm ribbon, the connection dot and the REC button.
 */
public final class DriveFragment extends BaseFragment {
    /** Read by the page widgets' callers; no entries are looked up through it here. */
    public static final Map ELM_PID_MAP = Collections.emptyMap();
    public static final Map STATE_MAP = Collections.emptyMap();

    /** The DriveGrid of each gauge page, in pager order; the VIDEO page follows the last. */
    public List pageList = new ArrayList();
    /** The built page of each page index (a PageHolder), which each new frame updates. */
    public final HashMap frameListeners = new HashMap();
    /** 1 while connected; the pages dim while not. */
    public float surfaceAlpha = 1.0f;
    /** The alpha (0-255) of the gauges' chrome, lowered over a background image. */
    public int gaugeAlpha = 255;
    public ViewPager2 gaugePager;
    public FragmentStateAdapter gaugePagerAdapter;
    public ViewGroup pageDots;
    public FrameLayout rootLayout;
    /** The host context while attached, null once detached. */
    public Context host;
    public boolean landscape;
    /** Whether the active preset shows analog gauges and the ring tach. */
    public boolean ringTach;
    public KnockRingView ringView;
    public ConnectionDotView connectionDot;
    public RecordButtonView recordButton;
    public View recordingChip;
    public View micChip;
    public View micDot;
    public TextView micLabel;
    /** The latched alarms ribbon. */
    public LatchedRibbonView statusBanner;
    public EmberBannerView banner;
    public String bannerMessage;
    public Severity2 bannerAction;
    public String bannerPrefix = "";
    public Job activeRefreshJob;
    /** The connection state the screen last saw and since when. */
    public final StateTracker telemetryPoller = new StateTracker();
    public int savedPageIndex;
    public int currentPage;
    /** The latest frame handed to the pages; a page built later shows it at once. */
    public Reading lastFrame;
    /** The child manager callback of the current view, removed with the view. */
    private FragmentManager.FragmentLifecycleCallbacks videoPageCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = context;
    }

    @Override
    public void onDetach() {
        this.host = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.palette();
        this.landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(palette.background);
        this.rootLayout = root;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(12), dp(6), dp(12), dp(6));
        ConnectionDotView dot = new ConnectionDotView(context);
        this.connectionDot = dot;
        top.addView(dot, new LinearLayout.LayoutParams(dp(12), dp(12)));
        EmberBannerView bannerView = new EmberBannerView(context);
        bannerView.setVisibility(View.GONE);
        this.banner = bannerView;
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        bannerParams.leftMargin = dp(8);
        top.addView(bannerView, bannerParams);
        TextView vidChip = chip(context, "VID", palette.danger);
        vidChip.setVisibility(View.GONE);
        this.recordingChip = vidChip;
        top.addView(vidChip);
        LinearLayout mic = new LinearLayout(context);
        mic.setGravity(Gravity.CENTER_VERTICAL);
        mic.setVisibility(View.GONE);
        View micDotView = new View(context);
        GradientDrawable micShape = new GradientDrawable();
        micShape.setShape(GradientDrawable.OVAL);
        micShape.setColor(palette.textFaint);
        micDotView.setBackground(micShape);
        mic.addView(micDotView, new LinearLayout.LayoutParams(dp(8), dp(8)));
        TextView micText = chip(context, "MIC", palette.textFaint);
        mic.addView(micText);
        this.micChip = mic;
        this.micDot = micDotView;
        this.micLabel = micText;
        top.addView(mic);
        TextView editChip = chip(context, "EDIT", palette.textFaint);
        editChip.setOnClickListener(v -> openLayoutEditor());
        top.addView(editChip);
        column.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LatchedRibbonView ribbon = new LatchedRibbonView(context);
        ribbon.setVisibility(View.GONE);
        this.statusBanner = ribbon;
        column.addView(ribbon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout pagerArea = new FrameLayout(context);
        ViewPager2 pager = new ViewPager2(context);
        pager.setId(View.generateViewId());
        pager.setOffscreenPageLimit(1);
        this.gaugePager = pager;
        pagerArea.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        KnockRingView ring = new KnockRingView(context);
        this.ringView = ring;
        pagerArea.addView(ring, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        column.addView(pagerArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(dp(12), dp(6), dp(12), dp(6));
        LinearLayout dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER_VERTICAL);
        this.pageDots = dots;
        bottom.addView(dots, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        RecordButtonView rec = new RecordButtonView(context);
        this.recordButton = rec;
        bottom.addView(rec, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        column.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                highlightDot(position);
                updateVideoShortcut();
                syncVideoPage(null);
            }
        });
        // The VIDEO page works the camera only while it is the shown page; it learns that here,
        // on a page change and when its fragment resumes.
        this.videoPageCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                syncVideoPage(f);
            }
        };
        getChildFragmentManager().registerFragmentLifecycleCallbacks(this.videoPageCallbacks, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyFilterPrefs();
        updateRingVisibility();
        rebuildPager();
        updateBanner(this);
        DriveFeeds.attach(this);
    }

    @Override
    public void onDestroyView() {
        cancelRefresh();
        if (this.videoPageCallbacks != null) {
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(this.videoPageCallbacks);
            this.videoPageCallbacks = null;
        }
        this.frameListeners.clear();
        this.gaugePager = null;
        this.gaugePagerAdapter = null;
        super.onDestroyView();
    }

    private TextView chip(Context context, String text, int color) {
        TextView chip = new TextView(context);
        chip.setText(text);
        chip.setTextColor(color);
        chip.setTextSize(12.0f);
        chip.setPadding(dp(6), 0, dp(6), 0);
        return chip;
    }

    /**
     * Opens the gauge layout editor as this screen's child dialog; when it closes it reloads this
     * screen's layout (GaugeLayoutEditor.onDismiss).
     */
    public final void openLayoutEditor() {
        new GaugeLayoutEditor().show(getChildFragmentManager(), "gauge_layout_editor");
    }

    /** Converts dp to whole pixels. */
    public final int dp(int value) {
        return Math.round(value * requireContext().getResources().getDisplayMetrics().density);
    }

    public final Context getHostContext() {
        return requireContext();
    }

    /** The context that the preset store reads the "drive_layout" prefs through. */
    public final Context getPresetSource() {
        return requireContext().getApplicationContext();
    }

    public final PresetStore getLayoutViewModel() {
        return new PresetStore(getPresetSource());
    }

    public final LifecycleOwner getViewScope() {
        return getViewLifecycleOwner();
    }

    public final EcuPulseApp getEcuPulseApp() {
        return (EcuPulseApp) requireContext().getApplicationContext();
    }

    public final EcuPulseApp getAppModel() {
        return getEcuPulseApp();
    }

    /** The number of grid columns: two in landscape, one in portrait. */
    private int columns() {
        return this.landscape ? 2 : 1;
    }

    /**
     * Reloads the active preset's pages and gives the pager a new adapter, keeping the current
     * page where it still exists. The VIDEO page follows the last gauge page.
     */
    public final void rebuildPager() {
        PresetStore store = new PresetStore(getPresetSource());
        this.pageList = new ArrayList(store.resolveGrids(store.getActivePreset(), columns(), this.landscape));
        this.frameListeners.clear();
        ViewPager2 pager = this.gaugePager;
        if (pager == null) {
            return;
        }
        final int gaugePages = this.pageList.size();
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return createPage(position, gaugePages);
            }

            @Override
            public int getItemCount() {
                return gaugePages + 1;
            }
        };
        this.gaugePagerAdapter = adapter;
        pager.setAdapter(adapter);
        ViewGroup dots = this.pageDots;
        dots.removeAllViews();
        for (int i = 0; i <= gaugePages; i++) {
            View pageDot = new View(requireContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            pageDot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.rightMargin = dp(6);
            dots.addView(pageDot, params);
        }
        int page = Math.max(0, Math.min(this.currentPage, gaugePages));
        pager.setCurrentItem(page, false);
        this.currentPage = page;
        highlightDot(page);
    }

    /** A gauge page (PageGridFragment with its "page" argument), or the VIDEO page after the last. */
    private Fragment createPage(int position, int gaugePages) {
        String className = position < gaugePages ? "unnamed.PageGridFragment" : "unnamed.VideoRecordingFragment";
        Fragment page;
        try {
            page = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), className);
        } catch (Fragment.InstantiationException e) {
            // That page's screen is not part of this build.
            page = new Fragment();
        }
        if (position < gaugePages) {
            Bundle args = new Bundle();
            args.putInt("page", position);
            page.setArguments(args);
        }
        return page;
    }

    private void highlightDot(int position) {
        ViewGroup dots = this.pageDots;
        if (dots == null) {
            return;
        }
        EmberPalette palette = ThemeHolder.palette();
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? palette.accent : palette.textFaint);
            }
        }
    }

    /** Tells the VIDEO page fragment (the given one, or any present) whether it is the shown page. */
    private void syncVideoPage(Fragment only) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof VideoRecordingFragment && (only == null || f == only)) {
                VideoRecordingFragment video = (VideoRecordingFragment) f;
                boolean shown = isVideoPageSelected();
                if (video.isVisibleToUser != shown) video.setVisibleToUser(shown);
            }
        }
    }

    /** True while the VIDEO page (the one after the last gauge page) is shown. */
    public final boolean isVideoPageSelected() {
        ViewPager2 pager = this.gaugePager;
        return pager != null && pager.getCurrentItem() >= this.pageList.size();
    }

    /** Shows the ring tach when the active preset is analog. */
    public final void updateRingVisibility() {
        PresetStore store = new PresetStore(getPresetSource());
        this.ringTach = store.isAnalog(store.getActivePreset());
        KnockRingView ring = this.ringView;
        if (ring != null) {
            ring.setVisibility(this.ringTach ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the active preset's background: over an image (shown behind the pages) the gauges' chrome is drawn at
     * 85 %, otherwise opaque on the palette's background.
     */
    public final void applyFilterPrefs() {
        PresetStore store = new PresetStore(getPresetSource());
        DrivePreset preset = store.getActivePreset();
        boolean image = store.getBackgroundImage(preset) != null && !"default".equals(store.getBackgroundMode(preset));
        this.gaugeAlpha = image ? 217 : 255;
        // The imported picture (GaugeLayoutEditor's background import) shows behind the gauges, cover-cropped
        // to the measured root under a 30 % veil (DispatchTask opcode 10).
        if (rootLayout != null && image) {
            rootLayout.post(new DispatchTask(this, store.getBackgroundImage(preset), ThemeHolder.palette(), 10));
        } else if (rootLayout != null) {
            rootLayout.setBackgroundColor(ThemeHolder.palette().background);
        }
    }

    /** On the VIDEO page the REC button gives way to the video screen's own controls. */
    public final void updateVideoShortcut() {
        RecordButtonView rec = this.recordButton;
        if (rec != null) {
            rec.setVisibility(isVideoPageSelected() ? View.GONE : View.VISIBLE);
        }
    }

    /** DRIVE is shown again: the shortcut follows the page on show. */
    public final void onVideoModeChanged() {
        updateVideoShortcut();
    }

    /** The mic chip shows the voice loop's state; it hides while voice control is off. */
    public final void updateMicChip(VoiceState state) {
        View chip = this.micChip;
        if (chip == null) {
            return;
        }
        if (state == null || state == VoiceState.OFF) {
            chip.setVisibility(View.GONE);
            return;
        }
        EmberPalette palette = ThemeHolder.palette();
        int color;
        String label;
        switch (state) {
            case LISTENING:
                color = palette.ok;
                label = "MIC";
                break;
            case PROCESSING:
                color = palette.accent;
                label = "MIC";
                break;
            case PAUSED:
                color = palette.textFaint;
                label = "MIC PAUSED";
                break;
            case NO_PERMISSION:
                color = palette.danger;
                label = "NO MIC PERMISSION";
                break;
            case UNAVAILABLE:
                color = palette.danger;
                label = "MIC UNAVAILABLE";
                break;
            default:
                color = palette.danger;
                label = "MIC ERROR";
                break;
        }
        if (this.micDot.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) this.micDot.getBackground()).setColor(color);
        }
        this.micLabel.setText(label);
        this.micLabel.setTextColor(color);
        chip.setVisibility(View.VISIBLE);
    }

    /** While an auto-log trigger is armed the REC button names it; otherwise it reads REC. */
    public final void updateAutoLogStatus(RecordingStatus status) {
        RecordButtonView rec = this.recordButton;
        if (rec == null) {
            return;
        }
        rec.setRecordingKind(status instanceof ArmedState ? ((ArmedState) status).triggerLabel : null);
    }

    /**
     * Makes a frame of a live snapshot under the active thresholds and display units and hands it
     * to every built page; reset starts the charts and peaks over.
     */
    public final void pushTelemetry(TelemetrySnapshot snapshot, boolean reset) {
        Context context = this.host;
        if (context == null) {
            return;
        }
        SharedPreferences units = context.getSharedPreferences("obd_units", 0);
        boolean metric = ListUtils.getOrNull(units.getInt("obd_units", 1), UnitSystem.ENTRIES) == UnitSystem.METRIC;
        boolean lambda = context.getSharedPreferences("ember_setup", 0).getBoolean("afr_as_lambda", false);
        Reading frame = new Reading(snapshot, new DisplayUnits(metric, metric, metric, lambda), VehicleProfiles.genericProfile(), reset, true, false);
        this.lastFrame = frame;
        refresh();
    }

    /** The layout editor closed: the preset's background and dials are read again. */
    public final void reloadLayout() {
        applyFilterPrefs();
        updateRingVisibility();
    }

    /** The layout editor closed: the pages are built again from the saved layout. */
    public final void rebuildViews() {
        rebuildPager();
    }

    /** What shows the gauges: this screen, whose refresh() redraws the pages with the latest frame. */
    public final DriveFragment getGaugeHost() {
        return this;
    }

    public final void refresh() {
        Reading frame = this.lastFrame;
        if (frame != null) {
            for (Object page : this.frameListeners.values()) {
                ((PageHolder) page).update(frame);
            }
        }
    }

    /** Clears the pages (the link dropped or changed): an empty frame that starts them over. */
    public final void pushEmptyTelemetry() {
        pushTelemetry(new TelemetrySnapshot(Collections.emptyMap(), Collections.emptyMap(), System.currentTimeMillis(), Collections.emptyMap()), true);
    }

    /** Stops the REC timer job, if one runs. */
    public final void cancelRefresh() {
        Job job = this.activeRefreshJob;
        if (job != null) {
            job.cancel(null);
        }
        this.activeRefreshJob = null;
    }

    /** The numeral view of one cell, at the given numeral size in dp. */
    public final StatusNumeralView createGaugeView(float numeralSizeDp, boolean accentNumerals, DriveCell cell) {
        StatusNumeralView view = new StatusNumeralView(requireContext());
        view.setNumeralSizeDp(numeralSizeDp);
        view.setAccentNumerals(accentNumerals);
        view.setSurfaceAlpha(this.gaugeAlpha);
        if (cell.okColor != null) {
            view.setOkNumeralOverride(ThemeAccentLookup.forKey(cell.okColor).color);
        }
        return view;
    }

    /** A numeral above a chart, spaced by gap pixels. */
    public static View buildGaugePage(DriveFragment fragment, View numeral, View chart, int gap) {
        LinearLayout page = new LinearLayout(fragment.requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(numeral, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        chartParams.topMargin = gap;
        page.addView(chart, chartParams);
        return page;
    }

    /** "N" for neutral, the gear's number otherwise, null when unknown. */
    public static String gearLabel(DriveFragment fragment, Integer gear) {
        if (gear == null) {
            return null;
        }
        return gear.intValue() <= 0 ? "N" : gear.toString();
    }

    /** An AFR on the AFR gauge's 9.5 to 15.5 scale as a fraction from 0 to 1. */
    public static float voltageToFraction(DriveFragment fragment, double afr) {
        return (float) Math.max(0.0d, Math.min(1.0d, (afr - 9.5d) / 6.0d));
    }

    /** Shows the prefix and the alarm message on the banner; with neither, hides it. */
    public static void updateBanner(DriveFragment fragment) {
        EmberBannerView bannerView = fragment.banner;
        if (bannerView == null) {
            return;
        }
        String prefix = fragment.bannerPrefix == null ? "" : fragment.bannerPrefix;
        String message = fragment.bannerMessage;
        String text = (prefix + (message == null ? "" : message)).trim();
        if (text.isEmpty()) {
            bannerView.show(null, null);
            return;
        }
        Severity2 severity = fragment.bannerAction != null ? fragment.bannerAction : Severity2.CAUTION;
        bannerView.show(text, EcuPulseUtils.toColorLevel(severity));
    }
}
