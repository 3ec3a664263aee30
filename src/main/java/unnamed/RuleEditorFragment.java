/*
 * Builds, in code, a full-screen dialog for creating or editing one AlarmRule. onCreateView finds
 * the edited rule through the "rule_id" argument and lays out a shell: header, scrolling form
 * area, centred spinner and a hidden dry-run overlay. onViewCreated shows the spinner and starts
 * RuleEditorLoader. buildForm fills the form area and keeps each input widget in a field, and
 * buildRule later reads those same fields back into a new AlarmRule. The style helpers at the end
 * create the switches, buttons, labels and text fields that every section uses. A method that
 * reads a widget field before the step that assigns it throws an uninitialized-property exception.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog that creates or edits an alarm rule. The form itself is filled in once the
 * background load started in [onViewCreated] completes.
 */
public final class RuleEditorFragment extends BaseDialogFragment {

    public LinearLayout armContainer;

    /**
     * ONLY WHILE gate editor. It is built without a change callback, unlike the condition rows,
     * and buildRule reads it only while armToggle is checked.
     */
    public ParameterEditorRow armCondition;

    /**
     * Segments 0, 1 and 2 stand for HIGH, MED and LOW, and both buildForm and buildRule depend on
     * that order.
     */
    public SegmentedControl severitySeg;

    public EmberSwitch toneToggle;

    public EmberSwitch voiceToggle;

    public EmberSwitch logMarkerToggle;

    public EmberSwitch snapshotToggle;

    public EmberSwitch wearToggle;

    /**
     * Spoken phrase. Its word count is shown in voiceCounter, and buildRule stores a blank phrase
     * as null.
     */
    public EditText voiceEdit;

    public TextView voiceCounter;

    public TextView soundLabel;

    public EmberSwitch latchToggle;

    public EmberSwitch retriggerToggle;

    /**
     * Row holding the retrigger percentage. When the form is built it starts visible only if
     * retriggering is on.
     */
    public LinearLayout retriggerContainer;

    /**
     * Decimal input. In buildRule, empty text or text the parser rejects becomes a step of 0.0.
     */
    public EditText retriggerStepEdit;

    /**
     * Custom alert sound as a URI string. Null means the default tone, which updateSoundLabel
     * shows as DEFAULT TONE.
     */
    public String soundUri;

    /**
     * Preview player. onDestroy releases it and clears the field.
     */
    public MediaPlayer player;

    public TextView confirmButton;

    /**
     * Created anew in each onCreateView from the current context.
     */
    public RuleStore repo;

    /**
     * Id read from the "rule_id" argument; null means a new rule. When it is set, buildRule reuses
     * it as the rule id and buildForm adds the Delete button, even when no stored rule matched it.
     */
    public String ruleId;

    /**
     * Stored rule whose id equals ruleId. It is null for a new rule, and also when no stored rule
     * has that id. buildForm takes its starting values from it, and buildRule carries over its
     * enabled flag and holdMs.
     */
    public AlarmRule editingRule;

    /**
     * Scrolling area that buildForm clears and refills. Only onCreateView assigns it.
     */
    public LinearLayout formContainer;

    public ProgressBar progress;

    /**
     * Full-screen layer above the form. It stays GONE until shown, and it is clickable, so taps on
     * it never reach the form underneath.
     */
    public FrameLayout dryRunOverlay;

    public TextView dryRunResults;

    public EditText nameEdit;

    /**
     * Index 1 means ANY, and buildRule reads any other index as ALL.
     */
    public SegmentedControl modeSeg;

    /**
     * ALL/ANY row. updateModeRowVisibility shows it only while there is more than one condition
     * row.
     */
    public LinearLayout modeRow;

    public LinearLayout conditionsContainer;

    public EmberSwitch armToggle;

    public List catalog = EmptyList.INSTANCE;

    public Map nameLabels;

    /**
     * Maps a unit code to its display label, and usesCelsius and temperatureUnit look codes up
     * here. The constructor starts all three label maps as the same empty map, so every lookup
     * misses until a new map is assigned.
     */
    public Map unitLabels;

    public Map enumLabels;

    /**
     * One ParameterEditorRow per condition, in the order shown on screen. buildRule keeps this
     * order, so when the name is blank the rule is named after the first row that yields a value.
     */
    public final ArrayList conditionRows;

    public final NumberFormat numberFormat;

    public final SynchronizedLazy bodyTypeface;

    public final SynchronizedLazy headingTypeface;

    public final SynchronizedLazy monoTypeface;

    public final androidx.activity.result.ActivityResultLauncher ringtonePicker;

    /**
     * Flag usesCelsius reads only for Fahrenheit-style labels (f, °f, degf), to choose between °C
     * and °F.
     */
    public final SynchronizedLazy celsiusPreferred;

    /**
     * Sets only non-view state. Every widget field stays null until onCreateView and buildForm
     * run.
     */
    public RuleEditorFragment() {
        Map empty = EmptyMaps.INSTANCE;
        nameLabels = empty;
        unitLabels = empty;
        enumLabels = empty;
        conditionRows = new ArrayList();
        // Uses a fixed US locale, at most three fraction digits and no grouping, so a step of
        // 1234.56789 is shown as "1234.568", with a dot as the decimal mark on every device.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
        numberInstance.setMaximumFractionDigits(3);
        numberInstance.setGroupingUsed(false);
        numberFormat = numberInstance;
        // The typefaces are kept in SynchronizedLazy wrappers and fetched with getValue whenever a
        // view is styled.
        bodyTypeface = new SynchronizedLazy(new AlarmEditorAction(this, 0));
        headingTypeface = new SynchronizedLazy(new AlarmEditorAction(this, 7));
        monoTypeface = new SynchronizedLazy(new AlarmEditorAction(this, 8));
        StandardContracts contract = new StandardContracts(1);
        ringtonePicker = registerForResult(new CallbackAdapter(1, this)::onImageImported, contract);
        celsiusPreferred = new SynchronizedLazy(new AlarmEditorAction(this, 9));
    }

    /**
     * Decides whether a temperature in the given unit code is shown in Celsius. A null code, or a
     * code with no label, gives false. A label of c, °c or degc, after trimming and in any case,
     * gives true. For f, °f or degf, isCelsiusUnit also returns true, so the answer becomes
     * celsiusPreferred. Examples: label " °F " lowers to "°f", fails the three Celsius tests and
     * returns celsiusPreferred; label "kPa" returns false.
     */
    public final boolean usesCelsius(String unitCode) {
        if (unitCode == null) {
            return false;
        }
        String unitString = (String) unitLabels.get(unitCode);
        if (unitString == null) {
            return false;
        }
        // Trimming and lower-casing with Locale.US make " DegC " match "degc" the same way on
        // every device.
        String lower = StringUtils.trim(unitString).toString().toLowerCase(Locale.US);
        return lower.equals("c")
                || lower.equals("°c")
                || lower.equals("degc")
                || (isCelsiusUnit(lower) && (Boolean) celsiusPreferred.getValue());
    }

    /**
     * Returns true for Celsius and Fahrenheit spellings alike: °c, c, degc, °f, f and degf, after
     * trimming and in any case. So "DegF" gives true, while "K" and "" give false.
     */
    public static boolean isCelsiusUnit(String unit) {
        String normalized = StringUtils.trim(unit).toString();
        String lower = normalized.toLowerCase(Locale.US);
        switch (lower) {
            case "°c":
            case "c":
            case "degc":
            case "°f":
            case "f":
            case "degf":
                return true;
            default:
                return false;
        }
    }

    /**
     * Stretches the dialog window to MATCH_PARENT in both directions and paints it with the
     * current theme background. This runs on every start, so the window colour is read again each
     * time the dialog comes back.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
                int contrast = ThemeHolder.current().background;
                window.setBackgroundDrawable(new ColorDrawable(contrast));
            }
        }
    }

    /**
     * Applies the dialog style before any view is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    /**
     * Finds the edited rule at once by a linear scan of repo.loadRules(), taking the first rule
     * whose id equals ruleId. It then builds the shell: header row, hairline, scrolling form area,
     * centred spinner and the hidden dry-run overlay. Children of the FrameLayout root draw in the
     * order they are added, so the overlay, added last, covers both the form and the spinner. The
     * form area is left empty here.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        this.repo = new RuleStore(requireContext());
        // Without arguments, or without the key, ruleId stays null and the dialog opens for a new
        // rule.
        this.ruleId = getArguments() != null ? getArguments().getString("rule_id") : null;
        AlarmRule loaded = null;
        if (this.ruleId != null) {
            Iterator iterator = repo.loadRules().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object element = iterator.next();
                // Intrinsics.areEqual compares the ids with a null-safe equals, so they match by
                // content.
                if (Intrinsics.areEqual(((AlarmRule) element).id, this.ruleId)) {
                    loaded = (AlarmRule) element;
                    break;
                }
            }
        }
        this.editingRule = loaded;
        FrameLayout root = new FrameLayout(requireContext());
        // The root uses the same theme background that onStart puts on the window.
        root.setBackgroundColor(ThemeHolder.current().background);

        LinearLayout column = new LinearLayout(requireContext());
        // 1 is LinearLayout.VERTICAL, and 0, used for rows below, is HORIZONTAL.
        column.setOrientation(1);

        // ---- Header -----------------------------------------------------------------
        LinearLayout header = new LinearLayout(requireContext());
        header.setOrientation(0);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(16), dp(14), dp(16), dp(12));
        TextView headerText = new TextView(requireContext());
        // The title depends on ruleId, not on editingRule, so an id with no stored match still
        // shows EDIT ALARM.
        headerText.setText(this.ruleId == null ? "NEW ALARM" : "EDIT ALARM");
        headerText.setTypeface((Typeface) headingTypeface.getValue());
        headerText.setAllCaps(true);
        headerText.setLetterSpacing(0.08f);
        headerText.setTextSize(18);
        headerText.setTextColor(ThemeHolder.current().textPrimary);
        // Zero width with weight 1 gives the title all the width the close label leaves.
        header.addView(headerText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView headerClose = new TextView(requireContext());
        headerClose.setText(headerClose.getResources().getString(R.string.lint_ui_close_f13a1e));
        headerClose.setTypeface(getBodyTypeface());
        headerClose.setAllCaps(true);
        headerClose.setLetterSpacing(0.1f);
        headerClose.setTextSize(12);
        headerClose.setTextColor(ThemeHolder.current().textSecondary);
        headerClose.setPadding(dp(10), dp(6), dp(4), dp(6));
        headerClose.setClickable(true);
        headerClose.setOnClickListener(new ActionClickListener4(1, this));
        header.addView(headerClose);
        column.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // ---- Border under header ----------------------------------------------------
        View headerBorder = new View(requireContext());
        headerBorder.setBackgroundColor(ThemeHolder.current().hairline);
        column.addView(headerBorder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));

        // ---- Form body --------------------------------------------------------------
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(1);
        form.setPadding(dp(16), dp(8), dp(16), dp(28));
        this.formContainer = form;
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(this.formContainer);
        // Height 0 with weight 1 gives the scroll area all the height left below the header and
        // hairline.
        column.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // ---- Loading spinner --------------------------------------------------------
        this.progress = new ProgressBar(requireContext());
        FrameLayout.LayoutParams spinnerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centred over the whole root, so it sits in the middle of the screen while onViewCreated
        // shows it.
        spinnerLp.gravity = Gravity.CENTER;
        root.addView(this.progress, spinnerLp);

        // ---- Dry-run overlay (hidden by default) ------------------------------------
        FrameLayout overlay = new FrameLayout(requireContext());
        overlay.setBackgroundColor(ThemeHolder.withAlpha(ThemeHolder.current().background, 235));
        // Clickable, so the overlay takes every tap and the form beneath cannot be used while the
        // overlay is visible.
        overlay.setClickable(true);
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(1);
        card.setBackground(createCardBackground());
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView overlayTitle = new TextView(requireContext());
        overlayTitle.setText(overlayTitle.getResources().getString(R.string.lint_ui_dry_run_last_5_pulls_6d95f1));
        overlayTitle.setTypeface((Typeface) headingTypeface.getValue());
        overlayTitle.setAllCaps(true);
        overlayTitle.setLetterSpacing(0.08f);
        overlayTitle.setTextSize(15);
        overlayTitle.setTextColor(ThemeHolder.current().textPrimary);
        card.addView(overlayTitle);
        TextView resultsView = new TextView(requireContext());
        // The results use the monospaced face and scroll inside the card when they are longer than
        // the space available.
        resultsView.setTypeface((Typeface) monoTypeface.getValue());
        resultsView.setTextSize(13);
        resultsView.setTextColor(ThemeHolder.current().textPrimary);
        resultsView.setPadding(0, dp(12), 0, dp(12));
        this.dryRunResults = resultsView;
        ScrollView resultsScroll = new ScrollView(requireContext());
        resultsScroll.addView(this.dryRunResults);
        card.addView(resultsScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout buttonsRow = new LinearLayout(requireContext());
        buttonsRow.setOrientation(0);
        TextView cancelBtn =
                createSecondaryButton("CANCEL", new AlarmEditorAction(this, 6));
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        cancelLp.setMarginEnd(dp(8));
        buttonsRow.addView(cancelBtn, cancelLp);
        this.confirmButton = createButton("CONFIRM", new DefaultAction(1));
        buttonsRow.addView(this.confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(8);
        card.addView(buttonsRow, rowLp);
        // The card spans the width minus 16dp on each side and is centred vertically, with 24dp
        // kept above and below it.
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardLp.gravity = Gravity.CENTER;
        cardLp.setMarginStart(dp(16));
        cardLp.setMarginEnd(dp(16));
        cardLp.topMargin = dp(24);
        cardLp.bottomMargin = dp(24);
        overlay.addView(card, cardLp);
        this.dryRunOverlay = overlay;
        // GONE keeps the overlay out of layout and out of touch handling until it is shown.
        this.dryRunOverlay.setVisibility(View.GONE);
        root.addView(this.dryRunOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return root;
    }

    /**
     * Needs progress set by onCreateView; otherwise it throws the uninitialized-property
     * exception. The form is not built here; that is left to the load it starts.
     */
    @Override
    public final void onViewCreated(View view) {
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // Loading runs in the view's lifecycle scope; the spinner shows until it is done.
        progressBar.setVisibility(View.VISIBLE);
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(this), null, null, new RuleEditorLoader(this), 3);
    }

    /**
     * Releases the preview player if there is one. Any Throwable from release is swallowed, so
     * super.onDestroy() is still reached, and the field is cleared in every case so nothing later
     * touches the released player.
     */
    @Override
    public final void onDestroy() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Throwable ignored) {
        }
        this.player = null;
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------
    // Section builders
    // ---------------------------------------------------------------------------------

    /**
     * Fills the form once the parameter names, units and ROM defaults are loaded: name,
     * conditions with the ALL/ANY choice, the ONLY WHILE gate, severity, the alert actions, the
     * latch and retrigger behaviour, and the TEST, DRY RUN & SAVE and DELETE buttons. An edited
     * rule's values are shown; a new rule starts from the built-in rules' defaults.
     */
    public final void buildForm() {
        // formContainer must already be set by onCreateView.
        LinearLayout form = this.formContainer;
        // Clearing both the views and conditionRows lets buildForm run again without leaving old
        // rows that buildRule would still read.
        form.removeAllViews();
        this.conditionRows.clear();
        AlarmRule rule = this.editingRule;
        // A new rule starts with these actions: tone on, speak on, no phrase, default sound, log
        // marker on, snapshot off and watch buzz on. This follows the argument order buildRule
        // uses for AlarmActions.
        AlarmActions actions = rule != null ? rule.actions : new AlarmActions(true, true, null, null, true, false, true);

        form.addView(createSectionHeader("NAME"));
        // Input type 1 is InputType.TYPE_CLASS_TEXT.
        this.nameEdit = createEditText("Alarm name", 1);
        if (rule != null && rule.name != null) {
            this.nameEdit.setText(rule.name);
        }
        form.addView(this.nameEdit, matchWidthParams());

        form.addView(createSectionHeader("CONDITIONS"));
        LinearLayout conditions = new LinearLayout(requireContext());
        conditions.setOrientation(1);
        this.conditionsContainer = conditions;
        form.addView(conditions, matchWidthParams());
        // Added after the conditions container, so the ALL/ANY row appears below the condition
        // rows.
        LinearLayout mode = new LinearLayout(requireContext());
        mode.setOrientation(0);
        mode.setGravity(Gravity.CENTER_VERTICAL);
        mode.addView(createLabel("MATCH"), weightedLayoutParams());
        SegmentedControl modeControl = new SegmentedControl(requireContext());
        modeControl.setSegments(java.util.Arrays.asList("ALL", "ANY"));
        // ANY selects segment 1; ALL and a new rule both select segment 0.
        modeControl.setSelectedIndex(rule != null && rule.mode == MatchMode.ANY ? 1 : 0);
        this.modeSeg = modeControl;
        mode.addView(modeControl, new LinearLayout.LayoutParams(dp(140), dp(40)));
        // modeRow must be assigned before the first addConditionRow call below. Each call ends in
        // updateModeRowVisibility, which throws while modeRow is unset.
        this.modeRow = mode;
        form.addView(mode, matchWidthParams());
        // The form always has at least one condition row: a new rule, or a stored rule with an
        // empty list, gets one blank row.
        if (rule != null && !rule.conditions.isEmpty()) {
            for (RuleCondition condition : rule.conditions) {
                addConditionRow(condition);
            }
        } else {
            addConditionRow(null);
        }
        // This button comes after the mode row, and new rows are added to conditionsContainer, so
        // they appear above both.
        form.addView(createSecondaryButton("+ ADD CONDITION", new AlarmEditorAction(this, 10)), matchWidthParams());

        RuleCondition gate = rule != null ? rule.armCondition : null;
        this.armToggle = new EmberSwitch(requireContext());
        // The switch starts on only when the stored rule has a gate, and the gate container below
        // starts visible under the same test, so the two agree when the form opens.
        form.addView(createSwitch("Only while", gate != null, this.armToggle, new StepRowVisibilityAction(this, 2)), matchWidthParams());
        LinearLayout arm = new LinearLayout(requireContext());
        arm.setOrientation(1);
        this.armCondition = new ParameterEditorRow(this, false, null);
        if (gate != null) {
            this.armCondition.setValue(gate);
        }
        arm.addView(this.armCondition.root);
        arm.setVisibility(gate != null ? View.VISIBLE : View.GONE);
        this.armContainer = arm;
        form.addView(arm, matchWidthParams());

        form.addView(createSectionHeader("SEVERITY"));
        SegmentedControl severity = new SegmentedControl(requireContext());
        severity.setSegments(java.util.Arrays.asList("HIGH", "MED", "LOW"));
        AlarmSeverity level = rule != null ? rule.severity : AlarmSeverity.MED;
        // HIGH goes to 0, LOW to 2 and anything else to 1, the reverse of the mapping in
        // buildRule. A new rule defaults to MED, segment 1.
        severity.setSelectedIndex(level == AlarmSeverity.HIGH ? 0 : level == AlarmSeverity.LOW ? 2 : 1);
        this.severitySeg = severity;
        form.addView(severity, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));

        form.addView(createSectionHeader("ALERT"));
        this.toneToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Tone", actions.tone, this.toneToggle, null), tightLayoutParams());
        this.voiceToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Speak", actions.voice, this.voiceToggle, null), tightLayoutParams());
        this.voiceEdit = createEditText("Spoken phrase, up to 4 words", 1);
        if (actions.voicePhrase != null) {
            this.voiceEdit.setText(actions.voicePhrase);
        }
        // The stored phrase was set before this listener is attached, so filling the field does
        // not trigger it.
        this.voiceEdit.addTextChangedListener(new TextWatcherAdapter(new AlarmEditorAction(this, 11), 0));
        form.addView(this.voiceEdit, matchWidthParams());
        this.voiceCounter = createLabel("");
        form.addView(this.voiceCounter, tightLayoutParams());
        // updateVoiceCounter needs both voiceEdit and voiceCounter, so the first count is taken
        // here, once both exist.
        updateVoiceCounter();
        // soundUri has to be copied from the actions before updateSoundLabel, which reads it.
        this.soundUri = actions.soundUri;
        this.soundLabel = createLabel("");
        form.addView(this.soundLabel, matchWidthParams());
        updateSoundLabel();
        LinearLayout sound = new LinearLayout(requireContext());
        sound.setOrientation(0);
        sound.addView(createSecondaryButton("Pick sound", new AlarmEditorAction(this, 12)), weightedLayoutParams());
        sound.addView(createSecondaryButton("Preview", new AlarmEditorAction(this, 1)), weightedLayoutParams());
        sound.addView(createSecondaryButton("Default", new AlarmEditorAction(this, 2)), weightedLayoutParams());
        form.addView(sound, matchWidthParams());
        this.logMarkerToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Log marker", actions.logMarker, this.logMarkerToggle, null), tightLayoutParams());
        this.snapshotToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Snapshot", actions.snapshot, this.snapshotToggle, null), tightLayoutParams());
        this.wearToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Watch buzz", actions.wearHaptic, this.wearToggle, null), tightLayoutParams());

        form.addView(createSectionHeader("BEHAVIOUR"));
        this.latchToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Latch until silenced", rule != null && rule.latching, this.latchToggle, null), tightLayoutParams());
        // Retriggering is on by default for a new rule.
        boolean retrigger = rule == null || rule.retriggerOnWorsening;
        this.retriggerToggle = new EmberSwitch(requireContext());
        form.addView(createSwitch("Retrigger when worse", retrigger, this.retriggerToggle, new StepRowVisibilityAction(this, 0)), tightLayoutParams());
        LinearLayout step = new LinearLayout(requireContext());
        step.setOrientation(0);
        step.setGravity(Gravity.CENTER_VERTICAL);
        step.addView(createLabel("Worse by (%)"), weightedLayoutParams());
        // 8194 is TYPE_CLASS_NUMBER combined with TYPE_NUMBER_FLAG_DECIMAL, so the step accepts a
        // decimal point.
        this.retriggerStepEdit = createEditText("0", 8194);
        // A zero step leaves the field empty, showing the hint "0". Any other step goes through
        // numberFormat, so 7.25 shows as "7.25" and 0.12345 as "0.123".
        if (rule != null && rule.retriggerStep != 0.0d) {
            this.retriggerStepEdit.setText(this.numberFormat.format(rule.retriggerStep));
        }
        step.addView(this.retriggerStepEdit, new LinearLayout.LayoutParams(dp(96), LinearLayout.LayoutParams.WRAP_CONTENT));
        // The row's visibility follows the same retrigger flag as its switch.
        step.setVisibility(retrigger ? View.VISIBLE : View.GONE);
        this.retriggerContainer = step;
        form.addView(step, matchWidthParams());

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(0);
        buttons.addView(createSecondaryButton("Test", new AlarmEditorAction(this, 3)), weightedLayoutParams());
        buttons.addView(createButton("Dry run & save", new AlarmEditorAction(this, 4)), weightedLayoutParams());
        LinearLayout.LayoutParams buttonsLp = matchWidthParams();
        buttonsLp.topMargin = dp(18);
        form.addView(buttons, buttonsLp);
        // Delete is offered only when an id was passed in.
        if (this.ruleId != null) {
            form.addView(createSecondaryButton("Delete", new AlarmEditorAction(this, 5)), matchWidthParams());
        }
    }

    /**
     * Creates a condition row with a RowCallback and appends it to conditionRows and to
     * conditionsContainer, so list order matches screen order. It then fills the row from initial
     * when one is given, refreshes its readout and updates the ALL/ANY row. Needs
     * conditionsContainer and modeRow, which buildForm sets before its first call. Without
     * conditionsContainer it throws after the row has already joined conditionRows.
     */
    public final void addConditionRow(RuleCondition initial) {
        ParameterEditorRow row = new ParameterEditorRow(this, true, new RowCallback(this, 1));
        this.conditionRows.add(row);
        LinearLayout linearLayout = this.conditionsContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conditionsContainer");
            throw null;
        }
        linearLayout.addView(row.root);
        if (initial != null) {
            row.setValue(initial);
        }
        row.refreshReadout();
        updateModeRowVisibility();
    }

    /**
     * With a single row the match mode makes no difference, so the row is GONE; two or more rows
     * show it. For example, the single blank starting row hides it, and adding a second row shows
     * it. Throws if modeRow is unset.
     */
    public final void updateModeRowVisibility() {
        LinearLayout linearLayout = this.modeRow;
        if (linearLayout != null) {
            linearLayout.setVisibility(this.conditionRows.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("modeRow");
            throw null;
        }
    }

    /**
     * Returns the label shown for a unit code. A null code or an unknown code gives "". A label
     * that is not a temperature comes back unchanged. Any temperature spelling is replaced by °C
     * or °F according to usesCelsius. Examples: label "degc" gives "°C"; label "F" gives "°F", or
     * "°C" when celsiusPreferred is true.
     */
    public static final String temperatureUnit(RuleEditorFragment fragment, String code) {
        String str = "";
        if (code == null) {
            return str;
        }
        String label = (String) fragment.unitLabels.get(code);
        if (label != null) {
            str = label;
        }
        if (!isCelsiusUnit(str)) {
            return str;
        }
        return fragment.usesCelsius(code) ? "°C" : "°F";
    }

    public final void updateSoundLabel() {
        String uriString = this.soundUri;
        TextView textView = this.soundLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundLabel");
            throw null;
        }
        String text;
        if (uriString == null) {
            text = "DEFAULT TONE";
        } else {
            Uri uri = Uri.parse(uriString);
            String seg = uri.getLastPathSegment();
            String segment = seg != null ? seg.toUpperCase(Locale.ROOT) : null;
            text = "CUSTOM · " + (segment != null ? segment : "SELECTED");
        }
        textView.setText(text);
    }

    /**
     * Counts words by splitting the trimmed phrase on runs of whitespace and dropping blank
     * pieces. For example, "  low  oil  pressure " gives low, oil and pressure, so the count is 3.
     * Empty text splits into one empty piece, which is dropped, giving 0. The count goes into a
     * formatted resource string, and the text turns the accent colour above four words. Needs both
     * voiceEdit and voiceCounter.
     */
    public final void updateVoiceCounter() {
        EditText editText = this.voiceEdit;
        if (editText != null) {
            String str = StringUtils.trim(editText.getText().toString()).toString();
            Pattern pattern = Pattern.compile("\\s+");
            String str2 = str;
            Matcher matcher = pattern.matcher(str2);
            Iterable tokens;
            // With no whitespace at all, the whole string is the single piece.
            if (!matcher.find()) {
                tokens = ListUtils.listOf(str2.toString());
            } else {
                ArrayList parts = new ArrayList(10);
                int start = 0;
                do {
                    parts.add(str2.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                // The text after the last whitespace run becomes the final piece.
                parts.add(str2.subSequence(start, str2.length()).toString());
                tokens = parts;
            }

            ArrayList words = new ArrayList();
            Iterator iterator = tokens.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object element = iterator.next();
                if (!StringUtils.isBlank((String) element)) {
                    words.add(element);
                }
            }
            int wordCount = words.size();

            TextView textView = this.voiceCounter;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceCounter");
                throw null;
            }
            textView.setText(textView.getResources().getString(R.string.lint_ui_1_s_4_words_82ac95, Integer.valueOf(wordCount)));

            TextView textView2 = this.voiceCounter;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("voiceCounter");
                throw null;
            }
            textView2.setTextColor(
                    wordCount > 4 ? ThemeHolder.current().accent : ThemeHolder.current().textSecondary);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("voiceEdit");
            throw null;
        }
    }

    /**
     * Reads the form widgets back into a new AlarmRule, or returns null. Condition rows whose
     * buildValue is null are skipped, and if none remain, null is returned with no message. Null
     * is also returned, with a toast, when the ONLY WHILE switch is on but the gate row yields no
     * value. Must run after buildForm, because any widget field still unset when reached throws an
     * uninitialized-property exception.
     */
    public final AlarmRule buildRule() {
        ArrayList conditions = new ArrayList();
        for (Object obj : this.conditionRows) {
            ParameterEditorRow row = (ParameterEditorRow) obj;
            RuleCondition value = row.buildValue();
            if (value != null) {
                conditions.add(value);
            }
        }
        if (conditions.isEmpty()) {
            return null;
        }
        EditText editText = this.nameEdit;
        if (editText != null) {
            // A blank name falls back to the displayName of the first condition that was kept.
            String byFirstCondition = StringUtils.trim(editText.getText().toString()).toString();
            if (StringUtils.isBlank(byFirstCondition)) {
                byFirstCondition = ((RuleCondition) CollectionUtils2.first(conditions)).displayName;
            }
            SegmentedControl segmentedControl = this.modeSeg;
            // ALL is only a starting value; when modeSeg exists it is replaced, with index 1
            // giving ANY.
            MatchMode mode = MatchMode.ALL;
            if (segmentedControl != null) {
                mode =
                        segmentedControl.getSelectedIndex() == 1
                                ? MatchMode.ANY
                                : MatchMode.ALL;
                EmberSwitch emberSwitch = this.armToggle;
                RuleCondition gate;
                if (emberSwitch != null) {
                    // With the gate switch off, anything left in the gate row is ignored and the
                    // rule has no gate.
                    if (emberSwitch.getChecked()) {
                        ParameterEditorRow row = this.armCondition;
                        if (row != null) {
                            gate = row.buildValue();
                            if (gate != null) {
                            } else {
                                showToast(
                                        "Pick the ONLY WHILE parameter and threshold, or switch the gate off");
                                return null;
                            }
                        } else {
                            showToast(
                                    "Pick the ONLY WHILE parameter and threshold, or switch the gate off");
                            return null;
                        }
                    } else {
                        gate = null;
                    }
                    SegmentedControl segmentedControl2 = this.severitySeg;
                    if (segmentedControl2 != null) {
                        int checkedIndex = segmentedControl2.getSelectedIndex();
                        // Index 0 gives HIGH, index 2 gives LOW, and any other index gives MED.
                        AlarmSeverity severity =
                                checkedIndex != 0
                                        ? checkedIndex != 2
                                        ? AlarmSeverity.MED
                                        : AlarmSeverity.LOW
                                        : AlarmSeverity.HIGH;
                        EditText editText2 = this.voiceEdit;
                        if (editText2 != null) {
                            String em = StringUtils.trim(editText2.getText().toString()).toString();
                            // A blank phrase is stored as null rather than as an empty string.
                            String voicePhrase = StringUtils.isBlank(em) ? null : em;
                            EmberSwitch emberSwitch2 = this.toneToggle;
                            if (emberSwitch2 != null) {
                                boolean tone = emberSwitch2.getChecked();
                                EmberSwitch emberSwitch3 = this.voiceToggle;
                                if (emberSwitch3 != null) {
                                    // The argument order is tone, voice, phrase, sound, log
                                    // marker, snapshot and watch buzz, the same order as the
                                    // new-rule defaults in buildForm.
                                    AlarmActions actions =
                                            new AlarmActions(
                                                    tone,
                                                    emberSwitch3.getChecked(),
                                                    voicePhrase,
                                                    this.soundUri,
                                                    logMarkerToggle.getChecked(),
                                                    snapshotToggle.getChecked(),
                                                    wearToggle.getChecked());
                                    EditText editText3 = this.retriggerStepEdit;
                                    if (editText3 != null) {
                                        String rawPct = StringUtils.trim(editText3.getText().toString()).toString();
                                        // Whenever NumberParser returns null, for example for
                                        // empty text, the step falls back to 0.0. No range check
                                        // is applied here.
                                        Double val = NumberParser.toDoubleOrNull(rawPct);
                                        double retriggerPct = val != null ? val.doubleValue() : 0.0;
                                        AlarmRule reuse = this.editingRule;
                                        // An edited rule keeps its id. For a new rule, each call
                                        // draws a fresh random UUID, so two calls give two
                                        // different ids.
                                        String id =
                                                this.ruleId != null
                                                        ? this.ruleId
                                                        : UUID.randomUUID().toString();
                                        // The enabled state and hold time carry over from the
                                        // rule being edited. A new rule starts enabled with
                                        // holdMs 0.
                                        boolean enabled = reuse != null ? reuse.enabled : true;
                                        boolean latchOnClear = latchToggle.getChecked();
                                        boolean retriggerMorePct =
                                                retriggerToggle.getChecked();
                                        long holdMs = reuse != null
                                                        ? reuse.holdMs
                                                        : 0L;
                                        return new AlarmRule(
                                                id,
                                                byFirstCondition,
                                                enabled,
                                                conditions,
                                                mode,
                                                gate,
                                                severity,
                                                actions,
                                                latchOnClear,
                                                retriggerMorePct,
                                                retriggerPct,
                                                holdMs);
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("retriggerStepEdit");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("voiceToggle");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("toneToggle");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("voiceEdit");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("severitySeg");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("armToggle");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("modeSeg");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
        throw null;
    }

    /**
     * Builds a row holding a 44dp switch and an upper-cased label. The starting state is applied
     * before onChange is attached, so setting it does not call onChange; only later changes reach
     * onChange, through a ValueTransform. The whole row is clickable, and its click listener is an
     * ActionClickListener4 built on the toggle.
     */
    public final LinearLayout createSwitch(
            String label, boolean checked, EmberSwitch toggle, ItemSelectionListener onChange) {
        toggle.updateChecked(checked, false);
        if (onChange != null) {
            toggle.setOnCheckedChanged(new ValueTransform(0, onChange));
        }
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setClickable(true);
        LinearLayout.LayoutParams switchLp = new LinearLayout.LayoutParams(dp(44), dp(44));
        linearLayout.addView(toggle, switchLp);
        TextView labelView = new TextView(requireContext());
        labelView.setText(label.toUpperCase(Locale.US));
        labelView.setTypeface(getBodyTypeface());
        labelView.setAllCaps(true);
        labelView.setLetterSpacing(0.1f);
        labelView.setTextSize(12);
        labelView.setTextColor(ThemeHolder.current().textPrimary);
        labelView.setPadding(dp(8), 0, 0, 0);
        linearLayout.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.setOnClickListener(new ActionClickListener4(0, toggle));
        return linearLayout;
    }

    /**
     * Primary button: accent fill, background-coloured text and square corners. Upper-casing with
     * Locale.US keeps labels the same on every device; a Turkish locale, for example, would
     * otherwise turn "i" into "İ". Taps go through an ActionClickListener2 tagged 1.
     */
    public final TextView createButton(String label, ValueSupplier onTap) {
        TextView textView = new TextView(requireContext());
        textView.setText(label.toUpperCase(Locale.US));
        textView.setTypeface(getBodyTypeface());
        textView.setAllCaps(true);
        textView.setLetterSpacing(0.1f);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ThemeHolder.current().background);
        textView.setPadding(dp(14), dp(12), dp(14), dp(12));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeHolder.current().accent);
        gradientDrawable.setCornerRadius(0.0f);
        textView.setBackground(gradientDrawable);
        textView.setClickable(true);
        textView.setOnClickListener(new ActionClickListener2(onTap, 1));
        return textView;
    }

    /**
     * Secondary button: same typeface, size and padding as createButton, but with primary-coloured
     * text on the card background. Its ActionClickListener2 is tagged 0.
     */
    public final TextView createSecondaryButton(
            String label, ValueSupplier onTap) {
        TextView textView = new TextView(requireContext());
        textView.setText(label.toUpperCase(Locale.US));
        textView.setTypeface(getBodyTypeface());
        textView.setAllCaps(true);
        textView.setLetterSpacing(0.1f);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setPadding(dp(14), dp(12), dp(14), dp(12));
        textView.setBackground(createCardBackground());
        textView.setClickable(true);
        textView.setOnClickListener(new ActionClickListener2(onTap, 0));
        return textView;
    }

    /**
     * Static and takes the fragment explicitly. Unlike the other helpers, it keeps the label's
     * case, uses 16sp text and sets no padding, and its listener is tagged 2.
     */
    public static final TextView createTagView(RuleEditorFragment fragment, String label, ValueSupplier onTap) {
        TextView chip = new TextView(fragment.requireContext());
        chip.setText(label);
        chip.setTypeface(fragment.getBodyTypeface());
        chip.setTextSize(16);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(ThemeHolder.current().textPrimary);
        chip.setBackground(fragment.createCardBackground());
        chip.setClickable(true);
        chip.setOnClickListener(new ActionClickListener2(onTap, 2));
        return chip;
    }

    /**
     * Small caption in the secondary colour. It is also created empty for voiceCounter and
     * soundLabel, whose text is filled in later.
     */
    public final TextView createLabel(String label) {
        TextView textView = new TextView(requireContext());
        textView.setText(label.toUpperCase(Locale.US));
        textView.setTypeface(getBodyTypeface());
        textView.setAllCaps(true);
        textView.setLetterSpacing(0.1f);
        textView.setTextSize(10);
        textView.setTextColor(ThemeHolder.current().textSecondary);
        return textView;
    }

    /**
     * Accent-coloured header with wide letter spacing, 18dp above and 6dp below, that separates
     * the form sections.
     */
    public final TextView createSectionHeader(String label) {
        TextView textView = new TextView(requireContext());
        textView.setText(label.toUpperCase(Locale.US));
        textView.setTypeface(getBodyTypeface());
        textView.setAllCaps(true);
        textView.setLetterSpacing(0.2f);
        textView.setTextSize(11);
        textView.setTextColor(ThemeHolder.current().accent);
        textView.setPadding(0, dp(18), 0, dp(6));
        return textView;
    }

    /**
     * Single-line monospaced field on the card background. The caller chooses inputType: 1 for
     * text and 8194 for decimal numbers in this file.
     */
    public final EditText createEditText(String hint, int inputType) {
        EditText editText = new EditText(requireContext());
        editText.setHint(hint);
        editText.setHintTextColor(ThemeHolder.current().textFaint);
        editText.setTextColor(ThemeHolder.current().textPrimary);
        editText.setTypeface((Typeface) monoTypeface.getValue());
        editText.setTextSize(14);
        editText.setInputType(inputType);
        editText.setPadding(dp(10), dp(8), dp(10), dp(8));
        editText.setBackground(createCardBackground());
        editText.setSingleLine();
        return editText;
    }

    /**
     * Returns a new drawable on each call, so no two views share one instance. It has a 1dp
     * hairline stroke and square corners.
     */
    public final GradientDrawable createCardBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeHolder.current().surface);
        gradientDrawable.setStroke(dp(1), ThemeHolder.current().hairline);
        gradientDrawable.setCornerRadius(0.0f);
        return gradientDrawable;
    }

    /**
     * Converts density-independent pixels by multiplying by the display density and truncating; at
     * density 2.75, dp(14) = 38.5, which gives 38. Needs the fragment attached, because
     * getResources does.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Full width, wrap height and a 6dp top margin: the normal spacing between form rows.
     */
    public final LinearLayout.LayoutParams matchWidthParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        return params;
    }

    /**
     * Same as matchWidthParams but with a 2dp margin, which packs the switch rows closely.
     */
    public final LinearLayout.LayoutParams tightLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(2);
        return params;
    }

    /**
     * Zero width, weight 1 and a 6dp end margin, so siblings in a horizontal row split its width
     * evenly, as the three sound buttons do.
     */
    public final LinearLayout.LayoutParams weightedLayoutParams() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMarginEnd(dp(6));
        return params;
    }

    /**
     * Casts the activity's Application, throwing ClassCastException if it is not an EcuPulseApp.
     * requireActivity throws when the fragment is detached.
     */
    public final EcuPulseApp getApp() {
        Application application = requireActivity().getApplication();
        return (EcuPulseApp) application;
    }

    public final Typeface getBodyTypeface() {
        return (Typeface) bodyTypeface.getValue();
    }

    /**
     * Skips the toast when the fragment is not added, where requireContext would throw. buildRule
     * shows its gate message through this method.
     */
    public final void showToast(String msg) {
        if (isAdded()) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
