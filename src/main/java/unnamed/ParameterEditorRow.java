/*
 * Builds and drives one card that edits a threshold rule. The constructor lays out a clickable
 * title and a '<'/'>' operator segment. It also adds minus and plus tags around a numeric field,
 * an optional remove tag and, when showReadout is set, a readout line with a reset button.
 * setValue fills the widgets from a RuleCondition, buildValue reads them back into one, and
 * refreshReadout compares the typed value with the default rule in fragment.nameLabels.
 * selectedKey and selectedLabel are the state these methods share, and the value field holds the
 * displayed unit.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.Locale;

/**
 * Editor row for a threshold rule: parameter, comparison operator and value,
 * with an optional readout of the ROM default. Temperature parameters shown
 * in Celsius are converted to and from Fahrenheit for the engine.
 */
public final class ParameterEditorRow {

    public final RuleEditorFragment fragment;
    public final boolean showReadout;
    /**
     * When null, no remove tag is added to the controls row.
     */
    public final Payload removeAction;
    public final LinearLayout root;
    public final TextView title;
    public final SegmentedControl stepDirection;
    public final EditText valueInput;
    public final TextView readout;
    public final TextView resetButton;
    /**
     * Null means no parameter is chosen: the title shows the prompt, the readout hides and
     * buildValue returns null.
     */
    public String selectedKey;
    /**
     * Preferred over fragment.enumLabels and the raw key wherever a label is shown or stored in a
     * rule.
     */
    public String selectedLabel;

    public ParameterEditorRow(RuleEditorFragment fragment, boolean showReadout, Payload removeAction) {
        this.fragment = fragment;
        this.showReadout = showReadout;
        this.removeAction = removeAction;

        LinearLayout layout = new LinearLayout(fragment.requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(fragment.createCardBackground());
        layout.setPadding(fragment.dp(8), fragment.dp(8), fragment.dp(8), fragment.dp(8));
        // The 8dp bottom margin separates rows stacked in the same parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = fragment.dp(8);
        layout.setLayoutParams(params);
        root = layout;
        TextView textView = new TextView(fragment.requireContext());
        textView.setText(textView.getResources().getString(R.string.lint_ui_select_parameter_b9d1aa));
        textView.setTypeface(fragment.getBodyTypeface());
        textView.setLetterSpacing(0.05f);
        textView.setTextSize(14.0f);
        MutableStateFlow themeState = ThemeHolder.state;
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setPadding(fragment.dp(10), fragment.dp(11), fragment.dp(10), fragment.dp(11));
        textView.setBackground(fragment.createCardBackground());
        textView.setClickable(true);
        textView.setOnClickListener(new ActionClickListener4(2, this));
        title = textView;
        SegmentedControl segment = new SegmentedControl(fragment.requireContext());
        // Index 0 is '<' and maps to LESS_THAN, and index 1 maps to GREATER_THAN; setValue,
        // refreshReadout and buildValue all depend on this order.
        segment.setSegments(ArraysKt.asList(new String[]{"<", ">"}));
        stepDirection = segment;
        valueInput = fragment.createEditText("0", 12290);
        readout = fragment.createLabel("");
        TextView view = new TextView(fragment.requireContext());
        view.setText(view.getResources().getString(R.string.lint_ui_reset_7ef2fa));
        view.setTypeface(fragment.getBodyTypeface());
        view.setAllCaps(true);
        view.setLetterSpacing(0.1f);
        view.setTextSize(10.0f);
        view.setTextColor(ThemeHolder.current().accent);
        view.setPadding(fragment.dp(8), fragment.dp(4), fragment.dp(2), fragment.dp(4));
        view.setClickable(true);
        resetButton = view;

        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stepDirection.setOnSegmentSelected(new ActionConsumer(this, 0));
        ParameterRowAction watcherTarget = new ParameterRowAction(this, 0);
        valueInput.addTextChangedListener(new TextWatcherAdapter(watcherTarget, 0));

        LinearLayout controls = new LinearLayout(fragment.requireContext());
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams opParams = new LinearLayout.LayoutParams(fragment.dp(88), ViewGroup.LayoutParams.WRAP_CONTENT);
        opParams.setMarginEnd(fragment.dp(6));
        controls.addView(stepDirection, opParams);
        controls.addView(RuleEditorFragment.createTagView(fragment, "−", new ParameterRowAction(this, 1)), new LinearLayout.LayoutParams(fragment.dp(38), fragment.dp(40)));
        LinearLayout.LayoutParams valParams = new LinearLayout.LayoutParams(fragment.dp(72), ViewGroup.LayoutParams.WRAP_CONTENT);
        valParams.setMarginStart(fragment.dp(4));
        valParams.setMarginEnd(fragment.dp(4));
        controls.addView(valueInput, valParams);
        controls.addView(RuleEditorFragment.createTagView(fragment, "+", new ParameterRowAction(this, 2)), new LinearLayout.LayoutParams(fragment.dp(38), fragment.dp(40)));
        View space = new Space(fragment.requireContext());
        // A zero-width Space with weight 1 takes the spare width, which pushes the remove tag to
        // the right end.
        controls.addView(space, new LinearLayout.LayoutParams(0, 1, 1.0f));
        if (removeAction != null) {
            TextView removeTag = RuleEditorFragment.createTagView(fragment, "×", new ParameterRowAction(this, 3));

            controls.addView(removeTag, new LinearLayout.LayoutParams(fragment.dp(38), fragment.dp(40)));
        }

        LinearLayout.LayoutParams controlsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controlsParams.topMargin = fragment.dp(6);
        root.addView(controls, controlsParams);
        // Without this row, readout and resetButton are created but never attached, and
        // refreshReadout returns at once so they are never touched.
        if (showReadout) {
            LinearLayout info = new LinearLayout(fragment.requireContext());
            info.setOrientation(LinearLayout.HORIZONTAL);
            info.setGravity(Gravity.CENTER_VERTICAL);
            info.addView(readout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            info.addView(resetButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoParams.topMargin = fragment.dp(6);
            root.addView(info, infoParams);
            // The reset handler is attached only when the button is shown.
            ActionClickListener3 resetHandler = new ActionClickListener3(this, fragment);
            resetButton.setOnClickListener(resetHandler);
        }
    }

    /**
     * Loads a rule into the widgets, showing the threshold in the displayed
     * unit, then refreshes the readout.
     */
    public final void setValue(RuleCondition rule) {
        String key = rule.parameterId;
        this.selectedKey = key;
        this.selectedLabel = rule.displayName;
        refreshTitle();
        // Every comparison other than LESS_THAN selects '>'.
        int dir = rule.comparison == ComparisonOp.LESS_THAN ? 0 : 1;
        stepDirection.setSelectedIndex(dir);
        // Thresholds are held in Fahrenheit; for example, 212 for a Celsius parameter shows as
        // 100.
        double value = convertUnit(rule.threshold, key);
        String formatted = fragment.numberFormat.format(value);
        valueInput.setText(formatted);
        refreshReadout();
    }

    /**
     * Shows the ROM default for the selected parameter and whether the typed
     * value and operator still match it.
     */
    public final void refreshReadout() {
        if (!showReadout) {
            return;
        }

        String key = selectedKey;
        // With no selected key, or no default for it, both the readout and the reset button are
        // hidden.
        RuleCondition def = key != null ? (RuleCondition) fragment.nameLabels.get(key) : null;
        View resetView = resetButton;
        if (def == null) {
            readout.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
            return;
        }
        readout.setVisibility(View.VISIBLE);
        resetView.setVisibility(View.VISIBLE);
        String unit = RuleEditorFragment.temperatureUnit(fragment, key);
        double romValue = convertUnit(def.threshold, key);
        String displayed = fragment.numberFormat.format(romValue);
        // A blank unit adds nothing. Otherwise it is upper-cased with Locale.US, so the suffix
        // does not depend on the device language.
        String formattedLabel = StringUtils.isBlank(unit) ? "" : (" " + unit.toUpperCase(Locale.US));
        String romLabelText = displayed + formattedLabel;
        String typed = StringUtils.trim(valueInput.getText().toString()).toString();
        // Commas become dots, so '1,5' parses as 1.5; text that still fails to parse gives null
        // and counts as a mismatch.
        String normalized = typed.replace(',', '.');
        Double typedValue = NumberParser.parseOrNull(normalized);
        ComparisonOp typedOp = stepDirection.getSelectedIndex() == 0 ? ComparisonOp.LESS_THAN : ComparisonOp.GREATER_THAN;
        boolean matchesRom = false;
        if (typedValue != null) {
            // The default counts as kept when the typed value is within 0.05 of it in the
            // displayed unit and the operator is the same. For example, a default of 100.0 with
            // '<' matches a typed 100.04 with '<', but not 100.1 or '>'.
            if (Math.abs(typedValue - romValue) < 0.05) {
                if (typedOp == def.comparison) {
                    matchesRom = true;
                }
            }
        }
        // A match shows the default in the accent color; any difference shows it in the primary
        // text color.
        if (matchesRom) {
            String string = readout.getResources().getString(R.string.lint_ui_auto_from_rom_1_s_1428dc, romLabelText);
            readout.setText(string);
            readout.setTextColor(ThemeHolder.current().accent);
        } else {
            String string2 = readout.getResources().getString(R.string.lint_ui_user_rom_1_s_c23dd3, romLabelText);
            readout.setText(string2);
            readout.setTextColor(ThemeHolder.current().textPrimary);
        }
    }

    /** Moves the typed value by 0.5 per step of dir, then refreshes the readout. */
    public final void stepValue(int dir) {
        double current;
        EditText input = this.valueInput;
        String typed = StringUtils.trim(input.getText().toString()).toString();
        Double parsed = NumberParser.parseOrNull(typed.replace(',', '.'));
        // Empty or unparsable text counts as 0, so one step up from an empty field gives 0.5.
        current = parsed != null ? parsed.doubleValue() : 0.0;
        double displaySpacing = 0.5;
        // The step is in the displayed unit; for example, '2,5' with dir 1 moves to 3.0, and with
        // dir -2 it moves to 1.5.
        double increment = displaySpacing * dir;
        double newValue = current + increment;
        String formatted = fragment.numberFormat.format(newValue);
        input.setText(formatted);
        refreshReadout();
    }

    /**
     * The rule built from the widgets, or null when no parameter or no valid
     * value is set. Celsius values are converted back to Fahrenheit.
     */
    public final RuleCondition buildValue() {
        String key = selectedKey;
        if (key == null) {
            return null;
        }
        String rawText = StringUtils.trim(valueInput.getText().toString()).toString();
        String sanitized = rawText.replace(',', '.');
        Double displayed = NumberParser.parseOrNull(sanitized);
        if (displayed == null) {
            return null;
        }
        double display = displayed;
        ComparisonOp operator = stepDirection.getSelectedIndex() == 0 ? ComparisonOp.LESS_THAN : ComparisonOp.GREATER_THAN;
        String label = selectedLabel;
        // The label falls back to fragment.enumLabels and then to the key itself, so the rule
        // always gets a non-null label.
        if (label == null) {
            label = (String) fragment.enumLabels.get(key);
            if (label == null) {
                label = key;
            }
        }
        double value = display;
        // The inverse of convertUnit: a displayed 100 becomes 100 × 9 / 5 + 32 = 212. So setValue
        // followed by buildValue gives back the threshold, up to numberFormat rounding.
        if (fragment.usesCelsius(key)) {
            value = (display * 9.0 / 5.0) + 32.0;
        }
        return new RuleCondition(key, label, operator, value);
    }

    /**
     * Converts an engine value in Fahrenheit to the displayed unit: Celsius
     * for parameters shown in Celsius, unchanged otherwise.
     */
    public final double convertUnit(double fahrenheit, String parameterKey) {
        // For example, 212 becomes (212 − 32) × 5 / 9 = 100 when usesCelsius is true for the key.
        if (fragment.usesCelsius(parameterKey)) {
            return ((fahrenheit - 32.0) * 5.0) / 9.0;
        }
        return fahrenheit;
    }

    /**
     * Without a key the title shows the prompt in the primary color. With a key it shows 'label
     * (key)' in the secondary color, or 'label (key · unit)' when temperatureUnit returns a
     * non-blank unit. It uses the same label fallback as buildValue.
     */
    public final void refreshTitle() {
        String key = selectedKey;
        TextView view = title;
        if (key == null) {
            view.setText(view.getResources().getString(R.string.lint_ui_select_parameter_b9d1aa));
            view.setTextColor(ThemeHolder.current().textPrimary);
            return;
        }
        String unit = RuleEditorFragment.temperatureUnit(fragment, key);
        if (StringUtils.isBlank(unit)) {
            String label = selectedLabel;
            if (label == null) {
                label = (String) fragment.enumLabels.get(key);
                if (label == null) {
                    label = key;
                }
            }
            view.setText(label + " (" + key + ")");
        } else {
            String label2 = selectedLabel;
            if (label2 == null) {
                label2 = (String) fragment.enumLabels.get(key);
                if (label2 == null) {
                    label2 = key;
                }
            }
            view.setText(label2 + " (" + key + " · " + unit + ")");
        }
        view.setTextColor(ThemeHolder.current().textSecondary);
    }
}
