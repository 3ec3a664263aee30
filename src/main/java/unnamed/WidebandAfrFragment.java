/*
 * Builds a three-step wideband AFR setup screen entirely in code and keeps it in step with the
 * saved WidebandConfig. onCreateView creates the config store and every view, then assigns the
 * view fields. The refresh methods depend on those fields and check for null before touching them.
 * Each refresh method reloads the config from the store and rewrites its own panel, and showStep
 * refreshes the panel it opens. onViewCreated registers a USB permission receiver once and
 * launches two coroutines tied to the view lifecycle owner. onDestroyView unregisters that
 * receiver and clears the field, so the next view registers it again.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/* Wideband AFR setup screen, built entirely in code (no XML layout). Three steps, each shown
 * on its own: SOURCE PIN -> CONTROLLER SCALING -> LIVE CHECK. */
public final class WidebandAfrFragment extends BaseFragment {

    /**
     * Created in onCreateView; the refresh methods and applyCustomScaling call loadConfig on it
     * each time, so they work from the currently stored config rather than a copy held by the
     * fragment.
     */
    public WidebandConfigStore repo;

    // the three step panels, shown one at a time
    public LinearLayout step1, step2, step3;
    /**
     * These view fields are assigned only in onCreateView and are null before it runs, which is
     * why refreshScalingPanel and refreshLiveReadout check a field first.
     */
    public TextView sourceDesc;
    public LinearLayout tgvSideRow;
    public SegmentedControl tgvSideControl;
    public TextView otherParamButton;
    public LinearLayout serialContainer;
    public TextView sensorEquation;
    public LinearLayout customContainer;
    public EditText slopeEdit, offsetEdit;
    public TextView serialScalingNote;
    public TextView voltageValue, afrValue;
    public StatusChipView plausibility;
    public TextView stockLine, statusLine;

    /**
     * Registered in onViewCreated only while this is null, and unregistered and nulled in
     * onDestroyView, so at most one registration exists per view.
     */
    public AppBroadcastReceiver usbPermissionReceiver;
    /**
     * Value lookup by parameter id used by refreshLiveReadout; when null, the analog source shows
     * no voltage and the stock cross-check shows a dash.
     */
    public TelemetrySnapshot paramLookup;
    /**
     * Parameter id for the stock A/F cross-check line; null switches that line to the "no stock
     * sensor" text.
     */
    public String stockSensorParam;

    public List stockSensorNames = EmptyLists.INSTANCE;

    // lazily created label and value typefaces
    public final SynchronizedLazy typefaceLazy = new SynchronizedLazy(new UsbAdapterPicker(this, 3));
    public final SynchronizedLazy valueTypefaceLazy = new SynchronizedLazy(new UsbAdapterPicker(this, 4));

    public UsbSerialDeviceInfo scalingState;

    /**
     * Order matters: source segment n (1 to 5) stands for sourcePins[n - 1], and segment 0 is OFF.
     * For example, TGV_INPUT sits at position 2, so it shows as segment 3, "TGV".
     */
    public final List sourcePins = ListUtils.listOf(
        InputType.REPURPOSED_REAR_O2, InputType.REPURPOSED_FRONT_O2,
        InputType.TGV_INPUT, InputType.OTHER, InputType.SERIAL_USB);

    /**
     * Index 0 is the LEFT segment ("P40") and index 1 is RIGHT ("P39"); the stored paramId is
     * looked up here to choose the selected side.
     */
    public final List tgvSides = ListUtils.listOf("P40", "P39");

    /**
     * Built once in the constructor; the protocol spinner's positions line up with this list's
     * indices.
     */
    public final ArrayList serialProtocols;

    /**
     * The leading null is listed as "AUTO" in the baud spinner; spinner position k stands for
     * baudRates[k], so 19200 is position 2.
     */
    public final List baudRates = ListUtils.listOf(
        null, 9600, 19200, 38400, 57600, 115200);

    /**
     * Keeps the entries in their declared order, leaving out only ANALOG_VIA_ECU, so protocol
     * labels and spinner positions follow the enum order.
     */
    public WidebandAfrFragment() {
        // every serial protocol except ANALOG_VIA_ECU
        ArrayList tmp = new ArrayList();
        Iterator it = WidebandProtocol.entries.iterator();
        while (it.hasNext()) {
            Object e = it.next();
            if (e != WidebandProtocol.ANALOG_VIA_ECU) tmp.add(e);
        }
        serialProtocols = tmp;
    }

    // ---- Small section label inside a step ----
    public final TextView makeSectionHeader(String text) {
        // Bold label at 11sp with wide letter spacing, padded 10dp above and 2dp below, so it sits
        // close to the control it names.
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), Typeface.BOLD));
        tv.setTextSize(11f);
        tv.setLetterSpacing(0.15f);
        EmberPalette p = ThemeHolder.palette();
        tv.setTextColor(p.textSecondary);
        int dp = dp(10);
        int dp2 = dp(2);
        tv.setPadding(0, dp, 0, dp2);
        return tv;
    }

    // ---- Step title ----
    public final TextView makeStepHeader(String text) {
        TextView v = new TextView(requireContext());
        v.setText(text);
        v.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), Typeface.BOLD));
        v.setTextSize(11f);
        v.setLetterSpacing(0.18f);
        EmberPalette p = ThemeHolder.palette();
        v.setTextColor(p.textSecondary);
        int dp = dp(16);
        v.setPadding(0, dp, 0, dp(6));
        return v;
    }

    /**
     * Signed decimal input, so coefficients such as -5 or 6.25 can be typed; onChanged is passed
     * to the TextWatcherAdapter attached to the field.
     */
    public final EditText makeNumberField(ValueSupplier onChanged) {
        EditText f = new EditText(requireContext());
        f.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        f.setSingleLine();
        EmberPalette p = ThemeHolder.palette();
        f.setTextColor(p.textPrimary);
        f.addTextChangedListener(new TextWatcherAdapter(onChanged, 1));
        return f;
    }

    /**
     * Faint 11sp text with only a 4dp top gap; used for fixed hints and for the description and
     * status lines that are rewritten later.
     */
    public final TextView makeNote(String text) {
        TextView v = new TextView(requireContext());
        v.setText(text);
        v.setTypeface((Typeface) typefaceLazy.getValue());
        v.setTextSize(11f);
        EmberPalette p = ThemeHolder.palette();
        v.setTextColor(p.textFaint);
        int dp = dp(4);
        v.setPadding(0, dp, 0, 0);
        return v;
    }

    /**
     * Starts as a dash until refreshLiveReadout writes a reading.
     */
    public final TextView makeBigValue(float sp) {
        TextView v = new TextView(requireContext());
        v.setTypeface(Typeface.create((Typeface) valueTypefaceLazy.getValue(), Typeface.BOLD));
        v.setTextSize(sp);
        v.setTextColor(ThemeHolder.valueColor());
        v.setText("—");
        return v;
    }

    /** Spinner over the given labels; a negative index selects the first entry. */
    public final Spinner makeSpinner(ArrayList items, int selectedIndex, ItemSelectionListener onPicked) {
        EmberPalette p = ThemeHolder.palette();
        int textColor = p.textPrimary;
        Spinner sp = new Spinner(requireContext());
        Context ctx = requireContext();
        ArrayAdapter adapter = new SpinnerItemAdapter(items, textColor, ctx);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        // A negative index, such as -1 from an indexOf miss, is clamped to 0, so the spinner
        // always starts on a real entry.
        sp.setSelection(selectedIndex < 0 ? 0 : selectedIndex);
        sp.setOnItemSelectedListener(new SpinnerSelectionListener(2, onPicked));
        return sp;
    }

    /** Pretty-print a scaling coefficient — 6.25 not 6.2500000001, -5 not -5.0000. */
    public static String formatNumber(double x) {
        // Whole values print without decimals: -5.0 casts to -5, the comparison matches, and the
        // result is "-5".
        long asLong = (long) x;
        if (x == (double) asLong) return String.valueOf(asLong);
        // Otherwise the value is formatted to four places and trailing zeros are stripped: 6.25
        // becomes "6.2500" and then "6.25". Locale.US fixes '.' as the separator, so the second
        // trim below removes a bare point, as in 3.00004 → "3.0000" → "3." → "3".
        String fixed = StringUtils.trimEnd(String.format(Locale.US, "%.4f", Double.valueOf(x)), '0');
        return StringUtils.trimEnd(fixed, '.');
    }

    /**
     * When the source is off, the OFF description is shown and every source-specific row is
     * hidden; the method returns before the per-source logic.
     */
    public final void refreshSourcePanel() {
        WidebandConfig cfg = repo.loadConfig();

        if (!cfg.enabled) {
            sourceDesc.setText(R.string.lint_ui_wideband_off_the_stock_af_sensor_p58_40d6a9);
            tgvSideRow.setVisibility(View.GONE);
            otherParamButton.setVisibility(View.GONE);
            serialContainer.setVisibility(View.GONE);
            return;
        }

        String desc;
        switch (cfg.source) {
            case REPURPOSED_REAR_O2:
                desc = "Rear O2 input repurposed for a 0–5 V wideband (P15). Most common on Subaru.";
                break;
            case REPURPOSED_FRONT_O2:
                desc = "Front O2 input repurposed for a 0–5 V wideband (P14).";
                break;
            case TGV_INPUT:
                desc = "TGV position sensor input repurposed for a 0–5 V wideband: pick the side you wired, left (P40) or right (P39). The ECU reads it in 0.02 V steps, about 0.05 AFR.";
                break;
            case OTHER:
                desc = "Read AFR from any ECU voltage/analog parameter you pick.";
                break;
            case SERIAL_USB:
                desc = "Gauge streams decoded AFR over a serial/USB link.";
                break;
            default:
                // Reached only for a source outside the five cases; the return leaves the rows as
                // they were.
                Preconditions.noWhenBranchMatched();
                return;
        }
        sourceDesc.setText(desc);

        // The side control is synced only when paramId is "P40" or "P39". For any other id,
        // indexOf gives -1 and the control keeps its current selection.
        tgvSideRow.setVisibility(cfg.source == InputType.TGV_INPUT ? View.VISIBLE : View.GONE);
        int sideIx = tgvSides.indexOf(cfg.paramId);
        Number idx = sideIx < 0 ? null : Integer.valueOf(sideIx);
        if (idx != null) {
            tgvSideControl.setSelectedIndex(idx.intValue());
        }

        otherParamButton.setVisibility(cfg.source == InputType.OTHER ? View.VISIBLE : View.GONE);
        // The chosen parameter is named only under the OTHER source. For example, source OTHER
        // with paramId "P40" shows "PARAM:  P40". Any other source, or a null paramId, shows
        // SELECT PARAM.
        String str;
        if (cfg.paramId == null) {
            str = "SELECT PARAM";
        } else if (cfg.source != InputType.OTHER) {
            str = "SELECT PARAM";
        } else {
            str = "PARAM:  " + cfg.paramId;
        }
        otherParamButton.setText(str);

        // Protocol, baud and connect controls appear only for SERIAL_USB.
        serialContainer.setVisibility(cfg.source == InputType.SERIAL_USB ? View.VISIBLE : View.GONE);
    }

    public final void refreshScalingPanel() {
        // sensorEquation is assigned in onCreateView, so a call that comes before the views exist
        // does nothing.
        if (sensorEquation == null) {
            // views not built yet
            return;
        }
        WidebandConfig cfg = repo.loadConfig();
        InputType src = cfg.source;
        double off = cfg.customOffset;
        double slope = cfg.customSlope;
        ControllerPreset preset = cfg.sensorType;
        boolean isSerial = src == InputType.SERIAL_USB;

        // A serial gauge sends decoded AFR, so the voltage equation is swapped for the serial
        // note.
        serialScalingNote.setVisibility(isSerial ? View.VISIBLE : View.GONE);
        sensorEquation.setVisibility(isSerial ? View.GONE : View.VISIBLE);

        // CUSTOM uses the stored coefficients, every other preset its built-in ones
        Pair pair = preset == ControllerPreset.CUSTOM
            ? new Pair(Double.valueOf(slope), Double.valueOf(off))
            : new Pair(preset.defaultSlope, preset.defaultOffset);
        double a = ((Number) pair.getFirst()).doubleValue();
        double b = ((Number) pair.getSecond()).doubleValue();

        // The sign is chosen separately and the offset is printed as its absolute value, so slope
        // 2 with offset -5 reads "AFR = 2 · V − 5" rather than "+ -5". Whether the equation or the
        // prompt appears is decided by cfg.isCustomSensor(), not by the preset check above.
        String sign = b >= 0 ? "+" : "−";
        String text = cfg.isCustomSensor()
            ? new StringBuilder().append("AFR = ").append(formatNumber(a)).append(" · V ").append(sign).append(" ").append(formatNumber(Math.abs(b))).toString()
            : "Select the controller or enter its documented Custom scaling.";
        sensorEquation.setText(text);

        // The slope and offset fields are hidden under a serial source even when CUSTOM is chosen.
        boolean showCustom = !isSerial && preset == ControllerPreset.CUSTOM;
        customContainer.setVisibility(showCustom ? View.VISIBLE : View.GONE);

        // only rewrite a field whose parsed text differs from the stored value, so typing
        // in it isn't disturbed
        if (showCustom) {
            // An empty or unparsable field gives null, which never equals the stored double, so
            // the field is refilled. A field reading "2.50" parses to 2.5, which matches a stored
            // 2.5, so the field is left alone and keeps its trailing zero.
            Double prev = NumberParser.toDoubleOrNull(slopeEdit.getText().toString());
            if (!Intrinsics.areEqual(slope, prev)) {
                slopeEdit.setText(formatNumber(slope));
            }
            Double prev2 = NumberParser.toDoubleOrNull(offsetEdit.getText().toString());
            if (!Intrinsics.areEqual(off, prev2)) {
                offsetEdit.setText(formatNumber(off));
            }
        }
    }

    /**
     * Saves custom coefficients only when the preset is CUSTOM and both fields parse. Partial
     * input such as "-" or an empty field makes it return without saving.
     */
    public final void applyCustomScaling() {
        WidebandConfig cfg = repo.loadConfig();
        if (cfg.sensorType != ControllerPreset.CUSTOM) return;
        Double newSlope = NumberParser.toDoubleOrNull(slopeEdit.getText().toString());
        if (newSlope == null) return;
        double slopeD = newSlope.doubleValue();
        Double newOffset = NumberParser.toDoubleOrNull(offsetEdit.getText().toString());
        if (newOffset == null) return;
        double offsetD = newOffset.doubleValue();
        // Unchanged values skip the save and the equation update.
        if (cfg.customSlope == slopeD && cfg.customOffset == offsetD) return;
        // The saved config is a copy of cfg built from the parsed slope and offset.
        repo.saveConfig(
            WidebandConfig.copy(cfg, null, null, null, slopeD, offsetD, false,
                null, null, null, null, 4071));
        double s = slopeD;
        double o = offsetD;
        String sign = o >= 0 ? "+" : "−";
        // The equation is rewritten straight from the parsed values, in a string resource that
        // takes the slope, the sign and the absolute offset. Slope 2 with offset -5 passes "2",
        // "−" and "5".
        sensorEquation.setText(sensorEquation.getResources().getString(
            R.string.lint_ui_afr_1_s_v_2_s_3_c241bb, formatNumber(s), sign,
            formatNumber(Math.abs(o))));
    }

    public final void refreshLiveReadout() {
        // afrValue exists only once onCreateView has built step 3.
        if (afrValue == null) return;

        WidebandConfig cfg = repo.loadConfig();
        boolean isSerial = cfg.source == InputType.SERIAL_USB;
        String param = cfg.paramId;

        Double stubValue;
        Double voltage;
        if (isSerial) {
            // The latest frame is checked with validateAt at the current time. Its AFR is used
            // first; otherwise lambda is scaled by 14.7, so lambda 1.0 shows 14.7. No pin voltage
            // exists on a serial link.
            WidebandFrame frame = (WidebandFrame) getViewModel().portStateFlow.getValue();
            WidebandFrame validated = frame != null ? frame.validateAt(System.currentTimeMillis()) : null;
            // fall back to lambda × 14.7 when the frame carries no AFR
            stubValue = validated != null ? validated.afr : null;
            if (stubValue == null) {
                stubValue = validated != null ? validated.lambda : null;
                if (stubValue != null) {
                    stubValue = Double.valueOf(stubValue.doubleValue() * 14.7d);
                }
            }
            voltage = null;
        } else {
            if (param == null) {
                stubValue = null;
                voltage = null;
            } else {
                TelemetrySnapshot t = paramLookup;
                // The parameter's value is read as the pin voltage and passed through
                // applyCalibration to get AFR.
                Number rawV = t != null ? t.getValue(param) : null;
                if (rawV == null) {
                    stubValue = null;
                    voltage = null;
                } else {
                    double voltageD = rawV.doubleValue();
                    double rawAfr = cfg.applyCalibration(voltageD);
                    double verified = Math.abs(rawAfr);
                    // Math.abs of NaN or infinity fails this test. A non-finite or non-positive
                    // AFR is dropped, but the voltage is still shown so the raw pin reading stays
                    // visible.
                    boolean finite = verified <= Double.MAX_VALUE;
                    if (finite && rawAfr > 0.0d) {
                        double afrD = rawAfr;
                        stubValue = Double.valueOf(afrD);
                        voltage = Double.valueOf(voltageD);
                    } else {
                        stubValue = null;
                        voltage = Double.valueOf(voltageD);
                    }
                }
            }
        }

        // Uses String.format without a Locale, so the decimal separator follows the device locale,
        // unlike formatNumber.
        voltageValue.setText(voltage != null
            ? String.format("%.2f V", voltage)
            : "— V");
        afrValue.setText(stubValue != null
            ? String.format("%.1f", stubValue)
            : "—");

        // The AFR range is checked inclusively from 10 to 20. 9.9 gives the DANGER chip "CHECK
        // SCALING / WIRING", while 10.0 or 20.0 counts as in range; no reading gives NO SIGNAL.
        StatusTone tone;
        if (stubValue == null) {
            tone = StatusTone.NEUTRAL;
            plausibility.setLabelAndStatus("NO SIGNAL", tone);
        } else {
            double afrD = stubValue.doubleValue();
            boolean inRange = afrD >= 10.0d && afrD <= 20.0d;
            if (inRange) {
                tone = StatusTone.NEUTRAL;
                plausibility.setLabelAndStatus("IN RANGE · VERIFY AGAINST GAUGE", tone);
            } else {
                plausibility.setLabelAndStatus("CHECK SCALING / WIRING", StatusTone.DANGER);
            }
        }

        String stockParam = stockSensorParam;
        TelemetrySnapshot t2 = paramLookup;
        // The stock value is looked up only when both the parameter id and the lookup are present.
        Number stockV = stockParam != null && t2 != null ? t2.getValue(stockParam) : null;
        String str;
        // There are three outcomes: no stock sensor, a known sensor with no current value (a
        // dash), or its value to one decimal place.
        if (stockParam == null) {
            str = "No stock A/F sensor to cross-check.";
        } else if (stockV == null) {
            str = CompatUtil.concatThree("Stock A/F (", stockParam, "):  —");
        } else {
            str = String.format(CompatUtil.concatThree("Stock A/F (", stockParam, "):  %.1f"),
                stockV);
        }
        stockLine.setText(str);

        String text;
        // For a serial source the line describes the link state; for analog it names the ECU
        // parameter being read.
        if (cfg.source == InputType.SERIAL_USB) {
            LinkState2 ws = (LinkState2) getViewModel().errorStateFlow.getValue();
            String s;
            if (ws instanceof LinkIdle) {
                s = "idle";
            } else if (ws instanceof LinkOpen) {
                // For example, an open link at 115200 shows "open (115200 baud)".
                s = CompatUtil.concatStringInt("open (", ((LinkOpen) ws).baud, " baud)");
            } else if (ws instanceof ReceivingEvent) {
                // Locale.ROOT lowercases the enum name the same way on any device locale.
                String name = ((ReceivingEvent) ws).frameStatus.name();
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                s = "receiving ".concat(lowerCase);
            } else if (ws instanceof StaleSensorState) {
                // sinceMs is divided by 1000 to show seconds.
                s = "stale " + (((StaleSensorState) ws).sinceMs / 1000) + "s";
            } else if (ws instanceof LinkFault) {
                s = "fault: ".concat(((LinkFault) ws).message);
            } else {
                // For an unmatched link state the method returns, and statusLine keeps its
                // previous text.
                Preconditions.noWhenBranchMatched();
                return;
            }
            text = "Link: ".concat(s);
        } else {
            String str2;
            str2 = param != null ? param : "no param";
            text = CompatUtil.concatThree("Source: analog via ECU (", str2, ")");
        }
        statusLine.setText(text);
    }

    /**
     * Index 0, 1 or 2 shows that step and hides the other two; any other value hides all three.
     */
    public final void showStep(int i) {
        step1.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        step2.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        step3.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        // refresh the panel of the step being opened
        if (i == 1) refreshScalingPanel();
        if (i == 2) refreshLiveReadout();
    }

    public final ConnectionManager getViewModel() {
        return (ConnectionManager) viewModel.getValue();
    }

    /**
     * The view model is created lazily on the first call to getViewModel.
     */
    public final SynchronizedLazy viewModel = new SynchronizedLazy(new UsbAdapterPicker(this, 0));

    public final int dp(int dp) {
        // The product is truncated toward zero: at density 2.75, dp(10) gives 27 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onViewCreated(View view) {
        // The null check keeps a second onViewCreated from registering another receiver while one
        // is held.
        if (usbPermissionReceiver == null) {
            AppBroadcastReceiver rcv = new AppBroadcastReceiver(3, this);
            String str = "com.ecupulse.app.WIDEBAND_USB_PERMISSION";
            // Registered as not exported, for the permission action string below; onDestroyView
            // unregisters it.
            AppUtils2.registerNotExportedReceiver(requireContext(), rcv,
                new IntentFilter(str));
            usbPermissionReceiver = rcv;
        }
        // Both coroutines use the view lifecycle owner's scope and differ only in the integer
        // passed to ParamSelectionLoader.
        EcuPulseUtils.launch(
            CollectionUtils.lifecycleScope(getViewLifecycleOwner()),
            null, null,
            new ParamSelectionLoader(this, null, 0), 3);
        EcuPulseUtils.launch(
            CollectionUtils.lifecycleScope(getViewLifecycleOwner()),
            null, null,
            new ParamSelectionLoader(this, null, 4), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The store is created before anything reads the config, so the fragment's methods that
        // use repo depend on this having run.
        repo = new WidebandConfigStore(requireContext());

        EmberPalette p = ThemeHolder.palette();

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int dp16 = dp(16);
        int dp16b = dp(16);
        int dp16c = dp(16);
        int dp24 = dp(24);
        // Padding is 16dp on the left, top and right, and 24dp at the bottom.
        root.setPadding(dp16, dp16b, dp16c, dp24);

        TextView title = new TextView(requireContext());
        title.setText("WIDEBAND AFR");
        title.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), Typeface.BOLD));
        title.setTextSize(15f);
        title.setLetterSpacing(0.12f);
        EmberPalette p2 = ThemeHolder.palette();
        title.setTextColor(p2.textPrimary);
        int dp8 = dp(8);
        title.setPadding(0, 0, 0, dp8);
        root.addView(title);

        // step selector: 1 SOURCE / 2 SCALING / 3 CHECK
        String[] STEP_LABELS = {"1 SOURCE", "2 SCALING", "3 CHECK"};
        SegmentedControl stepSeg = new SegmentedControl(requireContext());
        // Segments 0 to 2 match the indices that showStep expects.
        stepSeg.setSegments(ListUtils.listOf(STEP_LABELS[0], STEP_LABELS[1], STEP_LABELS[2]));
        stepSeg.setSelectedIndex(0);
        stepSeg.setOnSegmentSelected(new RepoUpdateAction(this, 3));
        HorizontalScrollView stepScroll = SharedHelpers.wrapInHorizontalScroll(stepSeg);
        LinearLayout.LayoutParams stepParams = new LinearLayout.LayoutParams(
            -1, -2);
        stepParams.topMargin = dp(4);
        root.addView(stepScroll, stepParams);

        // ==== STEP 1: SOURCE PIN ====
        LinearLayout s1 = new LinearLayout(requireContext());
        s1.setOrientation(LinearLayout.VERTICAL);

        s1.addView(makeStepHeader("SOURCE PIN"));

        String[] sourceLabels = {"OFF", "REAR O2", "FRONT O2", "TGV", "OTHER", "SERIAL"};
        SegmentedControl sourceSeg = new SegmentedControl(requireContext());
        sourceSeg.setSegments(ListUtils.listOf(sourceLabels[0], sourceLabels[1], sourceLabels[2], sourceLabels[3], sourceLabels[4], sourceLabels[5]));
        WidebandConfig cfg = repo.loadConfig();
        // 0 = OFF, otherwise 1 + the pin's position in sourcePins
        int srcIdx;
        if (!cfg.enabled) {
            srcIdx = 0;
        } else {
            // Enabled sources map to 1 + their position in sourcePins, so SERIAL_USB (position 4)
            // selects "SERIAL". A source missing from sourcePins falls back to 1, "REAR O2"; a
            // disabled config selects 0, "OFF".
            int pinIdx = sourcePins.indexOf(cfg.source);
            srcIdx = (pinIdx < 0 ? 0 : pinIdx) + 1;
        }
        sourceSeg.setSelectedIndex(srcIdx);
        sourceSeg.setOnSegmentSelected(new RepoUpdateAction(this, 5));
        HorizontalScrollView srcScroll = SharedHelpers.wrapInHorizontalScroll(sourceSeg);
        LinearLayout.LayoutParams srcParams = new LinearLayout.LayoutParams(
            -1, -2);
        srcParams.topMargin = dp(4);
        s1.addView(srcScroll, srcParams);

        sourceDesc = makeNote("");
        s1.addView(sourceDesc);

        // TGV side picker (LEFT/RIGHT), shown only for TGV_INPUT.
        LinearLayout tgvRow = new LinearLayout(requireContext());
        tgvRow.setOrientation(LinearLayout.VERTICAL);
        tgvSideRow = tgvRow;
        tgvRow.addView(makeSectionHeader("TGV INPUT"));
        SegmentedControl tgvSeg = new SegmentedControl(requireContext());
        tgvSeg.setSegments(ListUtils.listOf("LEFT", "RIGHT"));
        String tgvParam = repo.loadConfig().paramId;
        // A paramId other than "P40" or "P39" starts the control on LEFT.
        int sideIdx = tgvSides.indexOf(tgvParam);
        tgvSeg.setSelectedIndex(sideIdx < 0 ? 0 : sideIdx);
        tgvSeg.setOnSegmentSelected(new RepoUpdateAction(this, 6));
        tgvSideControl = tgvSeg;
        HorizontalScrollView tgvScroll = SharedHelpers.wrapInHorizontalScroll(tgvSeg);
        LinearLayout.LayoutParams tgvParams = new LinearLayout.LayoutParams(
            -1, -2);
        tgvParams.topMargin = dp(4);
        tgvSideRow.addView(tgvScroll, tgvParams);
        s1.addView(tgvSideRow);

        // "Other param" button, shown only for OTHER.
        TextView otherBtn = new TextView(requireContext());
        otherBtn.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), Typeface.BOLD));
        otherBtn.setTextSize(12f);
        otherBtn.setLetterSpacing(0.1f);
        EmberPalette p3 = ThemeHolder.palette();
        otherBtn.setTextColor(p3.accent);
        int dp10 = dp(10);
        int dp102 = dp(10);
        otherBtn.setPadding(0, dp10, 0, dp102);
        otherBtn.setClickable(true);
        otherBtn.setOnClickListener(new ActionClickListener4(22, this));
        otherParamButton = otherBtn;
        s1.addView(otherBtn);

        // Serial (USB) gauge protocol, baud and connect/disconnect, shown only for SERIAL_USB.
        LinearLayout serialBox = new LinearLayout(requireContext());
        serialBox.setOrientation(LinearLayout.VERTICAL);
        serialContainer = serialBox;
        serialBox.addView(makeSectionHeader("PROTOCOL"));
        ArrayList protoEntries = serialProtocols;
        // Labels keep the order of serialProtocols, so spinner position k is serialProtocols[k].
        ArrayList protoLabels = new ArrayList(CollectionUtils.collectionSizeOrDefault(protoEntries, 10));
        Iterator it = protoEntries.iterator();
        while (it.hasNext()) {
            WidebandProtocol pr = (WidebandProtocol) it.next();
            protoLabels.add(pr.label);
        }
        // A stored protocol not in the list, such as ANALOG_VIA_ECU, starts the spinner on the
        // first serial protocol.
        int protoIdx = protoEntries.indexOf(repo.loadConfig().protocol);
        serialContainer.addView(makeSpinner(protoLabels, protoIdx > -1 ? protoIdx : 0, new RepoUpdateAction(this, 0)));

        serialContainer.addView(makeSectionHeader("BAUD"));
        List baudEntries = baudRates;
        ArrayList baudLabels = new ArrayList(CollectionUtils.collectionSizeOrDefault(baudEntries, 10));
        Iterator it2 = baudEntries.iterator();
        while (it2.hasNext()) {
            Integer b = (Integer) it2.next();
            String bs = b != null ? b.toString() : null;
            String label = bs != null ? bs : "AUTO";
            baudLabels.add(label);
        }
        // A stored baudOverride of null matches the leading null and shows AUTO; a rate not in the
        // list also falls back to position 0, AUTO.
        int baudIdx = baudEntries.indexOf(repo.loadConfig().baudOverride);
        serialContainer.addView(makeSpinner(baudLabels, baudIdx < 0 ? 0 : baudIdx, new RepoUpdateAction(this, 1)));

        View connectBtn = SharedHelpers.createOutlinedButton(requireContext(), "CONNECT USB GAUGE", new UsbAdapterPicker(this, 1));
        connectBtn.setMinimumHeight(dp(48));
        serialContainer.addView(connectBtn);

        View disconnectBtn = SharedHelpers.createOutlinedButton(requireContext(), "DISCONNECT GAUGE", new UsbAdapterPicker(this, 2));
        disconnectBtn.setMinimumHeight(dp(48));
        serialContainer.addView(disconnectBtn);

        serialContainer.addView(makeNote("Use a compatible USB-to-RS-232 adapter for the gauge. Select its protocol and baud before connecting, then compare CHECK with the gauge display. CAN wideband input is not supported."));

        s1.addView(serialContainer);

        step1 = s1;

        // ==== STEP 2: CONTROLLER SCALING ====
        LinearLayout s2 = new LinearLayout(requireContext());
        s2.setOrientation(LinearLayout.VERTICAL);

        s2.addView(makeStepHeader("CONTROLLER SCALING"));
        s2.addView(makeNote("Match the controller model and its programmed output, not just the Bosch sensor. Modified outputs need Custom scaling. AFR uses the gasoline-equivalent scale (lambda × 14.7), including with ethanol fuel."));

        s2.addView(makeSectionHeader("CONTROLLER / OUTPUT"));
        // Labels follow ControllerPreset.ENTRIES, and the stored preset is selected by ordinal, so
        // spinner position and ordinal coincide.
        ArrayList presets = new ArrayList(CollectionUtils.collectionSizeOrDefault(ControllerPreset.ENTRIES, 10));
        Iterator it3 = ControllerPreset.ENTRIES.iterator();
        while (it3.hasNext()) {
            ControllerPreset preset = (ControllerPreset) it3.next();
            presets.add(preset.label);
        }
        int selectedPresetIx = repo.loadConfig().sensorType.ordinal();
        s2.addView(makeSpinner(presets, selectedPresetIx, new RepoUpdateAction(this, 4)));

        TextView eq = new TextView(requireContext());
        eq.setTypeface(Typeface.create((Typeface) valueTypefaceLazy.getValue(), Typeface.NORMAL));
        eq.setTextSize(14f);
        EmberPalette p4 = ThemeHolder.palette();
        eq.setTextColor(p4.accent);
        int dp_10 = dp(10);
        int dp_6 = dp(6);
        eq.setPadding(0, dp_10, 0, dp_6);
        // Its text and visibility are set by refreshScalingPanel and applyCustomScaling.
        sensorEquation = eq;
        s2.addView(eq);

        // Manual slope/offset inputs, shown only for CUSTOM.
        LinearLayout customBox = new LinearLayout(requireContext());
        customBox.setOrientation(LinearLayout.VERTICAL);
        customContainer = customBox;
        customBox.addView(makeSectionHeader("SLOPE (a)"));
        // Each coefficient field gets its own change callback; refreshScalingPanel fills and hides
        // them.
        EditText slopeF = makeNumberField(new UsbAdapterPicker(this, 5));
        slopeEdit = slopeF;
        customContainer.addView(slopeF);
        customContainer.addView(makeSectionHeader("OFFSET (b)"));
        EditText offsetF = makeNumberField(new UsbAdapterPicker(this, 6));
        offsetEdit = offsetF;
        customContainer.addView(offsetF);
        customContainer.addView(makeNote("Wideband AFR = a · V + b"));

        s2.addView(customContainer);

        // Shown in place of the equation when the source is SERIAL_USB.
        serialScalingNote = makeNote("Serial gauge sends decoded AFR — voltage scaling not used.");
        s2.addView(serialScalingNote);
        step2 = s2;
        ThemeHolder.palette();

        // ==== STEP 3: LIVE CHECK ====
        LinearLayout s3 = new LinearLayout(requireContext());
        s3.setOrientation(LinearLayout.VERTICAL);

        s3.addView(makeStepHeader("LIVE CHECK"));

        s3.addView(makeSectionHeader("PIN VOLTAGE"));
        TextView voltBig = makeBigValue(28f);
        voltageValue = voltBig;
        s3.addView(voltBig);

        s3.addView(makeSectionHeader("WIDEBAND AFR"));
        TextView afrBig = makeBigValue(58f);
        afrValue = afrBig;
        s3.addView(afrBig);

        StatusChipView plaus = new StatusChipView(requireContext());
        // Starts as NO SIGNAL until refreshLiveReadout rates a reading.
        plaus.setLabelAndStatus("NO SIGNAL", StatusTone.NEUTRAL);
        plausibility = plaus;
        LinearLayout.LayoutParams plausParams = new LinearLayout.LayoutParams(
            -2, -2);
        plausParams.topMargin = dp(8);
        s3.addView(plaus, plausParams);

        stockLine = makeNote("");
        s3.addView(stockLine);

        statusLine = makeNote("");
        s3.addView(statusLine);

        step3 = s3;
        // All three steps are added to the root; showStep decides which one is visible.
        root.addView(step1);
        root.addView(step2);
        root.addView(step3);

        // start on step 1; steps 2 and 3 start hidden
        showStep(0);
        // Both panels are filled from the stored config before the first display, so switching to
        // step 2 later starts from current values.
        refreshSourcePanel();
        refreshScalingPanel();

        // The root is wrapped in a ScrollView so long steps can scroll.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setBackgroundColor(p.background);
        scrollView.addView(root);
        return scrollView;
    }

    @Override
    public final void onDestroyView() {
        // release the USB permission receiver registered in onViewCreated
        AppBroadcastReceiver rcv = usbPermissionReceiver;
        // The receiver is unregistered only if it was registered. The field is then nulled so the
        // next onViewCreated registers it again.
        if (rcv != null) {
            requireContext().unregisterReceiver(rcv);
        }
        usbPermissionReceiver = null;
        scalingState = null;
        super.onDestroyView();
    }
}
