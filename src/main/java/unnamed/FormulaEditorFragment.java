/*
 * Builds the formula editor screen entirely in code: a scrollable column with the saved formulas
 * from a SettingsStore, name, unit and expression fields, rows of parameter and function chips, a
 * live validation line and a save button. Function chips and the insert helpers splice tokens into
 * the expression at the cursor, and updateValidation parses and evaluates it against the latest
 * TelemetrySnapshot that updateFormulaState stored. onCreateView must run first, because almost
 * every other method reads view fields it assigns and throws if one is still unset. A draft of the
 * three fields and the edited id goes into the saved-state Bundle and is restored when the view is
 * rebuilt.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.List;
import java.util.Map;

/**
 * Create and edit calculated parameters. Compose a formula from the live values and operators,
 * see an instant result, and save it.
 */
public final class FormulaEditorFragment extends BaseFragment {

    /**
     * Created in onCreateView from the current context; refreshFormulaList reads the saved
     * formulas from it.
     */
    public SettingsStore repo;
    /**
     * This and the other view fields below are assigned only in onCreateView; elsewhere, reading
     * one while it is still null throws UninitializedPropertyAccessException through Intrinsics.
     */
    public LinearLayout listContainer;
    public EditText nameEdit;
    public EditText unitEdit;
    public EditText formulaEdit;
    public TextView validationView;
    public LinearLayout paramChipRow;
    public TextView editingLabel;
    /**
     * Latest live snapshot, set by updateFormulaState; while it is null, validation evaluates
     * against an empty map.
     */
    public TelemetrySnapshot liveContext;
    /**
     * Id of the formula being edited, or null for a new one; resetForm clears it and onCreateView
     * restores it from saved state.
     */
    public String editingId;
    public final SynchronizedLazy typefaceLazy = new SynchronizedLazy(new StringFontProvider(this, 1));
    /**
     * Built on first use and then reused; getBoldTypeface reads it for titles, headers, list names
     * and the save button.
     */
    public final SynchronizedLazy boldTypefaceLazy = new SynchronizedLazy(new StringFontProvider(this, 2));
    /**
     * Typeface for the expression field, the formula text in saved rows and the validation line.
     */
    public final SynchronizedLazy monoTypefaceLazy = new SynchronizedLazy(new StringFontProvider(this, 3));
    /**
     * Pairs of chip label and inserted token. The symbol shown can differ from the operator
     * written, so "×" inserts "*" and "÷" inserts "/", while "abs" inserts "abs(" and leaves the
     * argument and closing parenthesis to the user.
     */
    public final List functionList = ListUtils.asList(new kotlin.Pair[]{new kotlin.Pair("+", "+"), new kotlin.Pair("−", "-"), new kotlin.Pair("×", "*"), new kotlin.Pair("÷", "/"), new kotlin.Pair("abs", "abs("), new kotlin.Pair("min", "min("), new kotlin.Pair("max", "max("), new kotlin.Pair("deriv", "deriv("), new kotlin.Pair("smooth", "smooth(")});

    /**
     * Builds the column top to bottom, so the order of the addView calls is the on-screen order.
     * It then fills the saved list, clears the form and only then applies any saved draft.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        inflater.getClass();
        this.repo = new SettingsStore(this.requireContext(), 1);
        EmberPalette p = ThemeHolder.palette();
        LinearLayout r = new LinearLayout(this.requireContext());
        // 1 is LinearLayout.VERTICAL; the rows built below with 0 are horizontal.
        r.setOrientation(1);
        r.setPadding(this.dpToPx(16), this.dpToPx(16), this.dpToPx(16), this.dpToPx(24));
        TextView title = new TextView(this.requireContext());
        title.setText("FORMULAS");
        // Style 1 is Typeface.BOLD, applied over the lazily built bold typeface.
        title.setTypeface(Typeface.create(this.getBoldTypeface(), 1));
        title.setTextSize(15.0F);
        title.setLetterSpacing(0.12F);
        title.setTextColor(ThemeHolder.palette().textPrimary);
        title.setPadding(0, 0, 0, this.dpToPx(8));
        r.addView(title);
        r.addView(this.createSubHeader("SAVED"));
        LinearLayout list = new LinearLayout(this.requireContext());
        list.setOrientation(1);
        this.listContainer = list;
        r.addView(list);
        TextView label = this.createSubHeader("NEW FORMULA");
        this.editingLabel = label;
        r.addView(label);
        this.nameEdit = this.createInputField("Name (e.g. Boost Ratio)");
        r.addView(this.nameEdit);
        this.unitEdit = this.createInputField("Unit (e.g. psi)");
        r.addView(this.unitEdit);
        r.addView(this.createHeader("FORMULA"));
        EditText formulaField = this.createInputField("P8 / P7");
        formulaField.setTypeface(Typeface.create((Typeface) this.monoTypefaceLazy.getValue(), 0));
        StringFontProvider onFormulaChanged = new StringFontProvider(this, 0);
        // Attached before the field is stored, so every later setText, including those in
        // resetForm and the draft restore, also reaches this watcher.
        formulaField.addTextChangedListener(new TextWatcherAdapter(1, onFormulaChanged));
        this.formulaEdit = formulaField;
        r.addView(formulaField);
        r.addView(this.createHeader("PARAMETERS"));
        LinearLayout chipRow = new LinearLayout(this.requireContext());
        chipRow.setOrientation(0);
        this.paramChipRow = chipRow;
        // Chip rows sit in horizontal scroll views, so a long list of chips scrolls sideways
        // instead of wrapping; the scroll bars are hidden.
        HorizontalScrollView paramScroll = new HorizontalScrollView(this.requireContext());
        paramScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout paramRow = this.paramChipRow;
        if (paramRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paramChipRow");
            throw null;
        }

        paramScroll.addView(paramRow);
        LinearLayout.LayoutParams paramParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramParams.topMargin = this.dpToPx(2);
        r.addView(paramScroll, paramParams);
        r.addView(this.createHeader("FUNCTIONS"));
        HorizontalScrollView functionScroll = new HorizontalScrollView(this.requireContext());
        functionScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout functionRow = new LinearLayout(this.requireContext());
        functionRow.setOrientation(0);

        for (kotlin.Pair pair : (List<kotlin.Pair>) this.functionList) {
            String chipLabel = (String) pair.getFirst();
            String token = (String) pair.getSecond();
            // Each lambda captures its own token, so a chip inserts only its own text;
            // insertIntoFormula does not call updateValidation itself.
            functionRow.addView(this.createFunctionChip(chipLabel, () -> {
                insertIntoFormula(token);
                return kotlin.Unit.INSTANCE;
            }));
        }

        functionScroll.addView(functionRow);
        LinearLayout.LayoutParams functionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        functionParams.topMargin = this.dpToPx(2);
        r.addView(functionScroll, functionParams);
        r.addView(this.createHeader("LIVE VALIDATION"));
        TextView validation = new TextView(this.requireContext());
        validation.setTypeface(Typeface.create((Typeface) this.monoTypefaceLazy.getValue(), 0));
        validation.setTextSize(14.0F);
        validation.setTextColor(p.textFaint);
        validation.setPadding(0, this.dpToPx(2), 0, this.dpToPx(2));
        validation.setText("—");
        this.validationView = validation;
        r.addView(validation);
        TextView saveButton = new TextView(this.requireContext());
        saveButton.setText(saveButton.getResources().getString(R.string.lint_ui_save_formula_743aad));
        saveButton.setTypeface(Typeface.create(this.getBoldTypeface(), 1));
        saveButton.setTextSize(12.0F);
        saveButton.setLetterSpacing(0.15F);
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextColor(ThemeHolder.palette().background);
        saveButton.setBackgroundColor(ThemeHolder.palette().accent);
        saveButton.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
        saveButton.setClickable(true);
        saveButton.setOnClickListener(new ActionClickListener4(6, this));
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveParams.topMargin = this.dpToPx(14);
        saveButton.setLayoutParams(saveParams);
        r.addView(saveButton);
        // Both calls need every view field assigned, so they must stay after the views are built.
        // resetForm also runs the first validation, which shows "—" for the empty expression.
        this.refreshFormulaList();
        this.resetForm();
        // A draft is restored only when onSaveInstanceState wrote one, which it skips if the view
        // never existed. Missing name or unit keys fall back to empty text, and this overwrites
        // what resetForm just cleared.
        if (savedState != null && savedState.containsKey("formula_draft")) {
            this.editingId = savedState.getString("formula_editing_id");
            EditText field = this.nameEdit;
            if (field == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
                throw null;
            }

            field.setText(savedState.getString("formula_name", ""));
            field = this.unitEdit;
            if (field == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unitEdit");
                throw null;
            }

            field.setText(savedState.getString("formula_unit", ""));
            field = this.formulaEdit;
            if (field == null) {
                Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
                throw null;
            }

            field.setText(savedState.getString("formula_draft", ""));
            TextView editLabel = this.editingLabel;
            if (editLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editingLabel");
                throw null;
            }

            // The label shows the restored name when an id was restored, e.g. "EDIT: Boost Ratio",
            // and "NEW FORMULA" otherwise.
            String labelText = "NEW FORMULA";
            if (this.editingId != null) {
                EditText nameField = this.nameEdit;
                if (nameField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
                    throw null;
                }
                labelText = "EDIT: " + nameField.getText();
            }
            editLabel.setText(labelText);
        }

        // The returned root is the ScrollView, so the whole form scrolls when it is taller than
        // the screen.
        ScrollView scroll = new ScrollView(this.requireContext());
        scroll.setBackgroundColor(p.background);
        scroll.addView(r);
        return scroll;
    }

    /**
     * Starts two ParamChipRefresher coroutines, variants 0 and 3, in the view lifecycle owner's
     * scope.
     */
    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        EcuPulseUtils.launch(CollectionUtils.lifecycleScope(getViewLifecycleOwner()), null, null, new ParamChipRefresher(this, 0), 3);
        EcuPulseUtils.launch(CollectionUtils.lifecycleScope(getViewLifecycleOwner()), null, null, new ParamChipRefresher(this, 3), 3);
    }

    /**
     * Skips writing when the form was never built, so the next onCreateView sees no draft key and
     * keeps a clean form. Otherwise it stores the edited id and the three field texts under the
     * keys that onCreateView reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (this.formulaEdit == null) {
            return;
        }
        outState.putString("formula_editing_id", this.editingId);
        EditText field = this.nameEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
            throw null;
        }

        outState.putString("formula_name", field.getText().toString());
        field = this.unitEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitEdit");
            throw null;
        }

        outState.putString("formula_unit", field.getText().toString());
        field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        outState.putString("formula_draft", field.getText().toString());
    }

    @Override
    public final void onDestroy() {
        // FormulaEvaluator.DEFAULTS is static and passed to every evaluate call; clearing it here stops
        // state from carrying into the next fragment.
        FormulaEvaluator.DEFAULTS.clear();
        super.onDestroy();
    }

    /**
     * Rebuilds the saved list from scratch on each call: old rows are removed, an empty store
     * shows one placeholder label, and otherwise each formula gets a tappable row with a delete
     * mark.
     */
    public final void refreshFormulaList() {
        EmberPalette p = ThemeHolder.palette();
        LinearLayout container = this.listContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }

        container.removeAllViews();
        SettingsStore store = this.repo;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
            throw null;
        }

        List formulas = store.getFormulas();
        if (formulas.isEmpty()) {
            container = this.listContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }

            container.addView(this.createSectionLabel("No formulas yet. Build one below."));
            return;
        }

        for (CalculatedParamDef def : (List<CalculatedParamDef>) formulas) {
            TextView nameView = new TextView(this.requireContext());
            String name = def.name;
            String unit = def.unit;
            String id = def.id;
            // A blank name falls back to the id as the row title.
            if (StringUtils.isBlank(name)) {
                name = id;
            }
            nameView.setText(name);
            nameView.setTypeface(Typeface.create(this.getBoldTypeface(), 1));
            nameView.setTextSize(13.0F);
            int primary = p.textPrimary;
            int secondary = p.textSecondary;
            nameView.setTextColor(primary);
            TextView formulaView = new TextView(this.requireContext());
            StringBuilder builder = new StringBuilder();
            builder.append(def.formula);
            // The unit is appended only when it is not blank, e.g. formula "P8 / P7" with unit
            // "psi" shows "P8 / P7   ·   psi".
            if (!StringUtils.isBlank(unit)) {
                builder.append("   ·   ".concat(unit));
            }
            formulaView.setText(builder.toString());
            formulaView.setTypeface(Typeface.create((Typeface) this.monoTypefaceLazy.getValue(), 0));
            formulaView.setTextSize(11.0F);
            formulaView.setTextColor(secondary);
            TextView deleteView = new TextView(this.requireContext());
            deleteView.setText("✕");
            deleteView.setTextSize(16.0F);
            deleteView.setTextColor(secondary);
            deleteView.setPadding(this.dpToPx(12), this.dpToPx(4), this.dpToPx(4), this.dpToPx(4));
            // At least 48dp in both directions, so the small mark still has a full touch target.
            deleteView.setMinimumWidth(this.dpToPx(48));
            deleteView.setMinimumHeight(this.dpToPx(48));
            deleteView.setGravity(Gravity.CENTER);
            // Describe the formula by its name, or by its id when the name is blank.
            String shownName = def.name;
            if (!StringUtils.isBlank(shownName)) {
                id = shownName;
            }
            deleteView.setContentDescription("Delete formula " + id);
            deleteView.setClickable(true);
            // The delete mark and the whole row each get a FormulaClickListener for this def, with
            // variants 0 and 1, so the two taps are handled separately.
            deleteView.setOnClickListener(new FormulaClickListener(this, def, 0));
            LinearLayout cell = new LinearLayout(this.requireContext());
            cell.setOrientation(1);
            cell.addView(nameView);
            cell.addView(formulaView);
            container = this.listContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }

            LinearLayout row = new LinearLayout(this.requireContext());
            row.setOrientation(0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, this.dpToPx(6), 0, this.dpToPx(6));
            row.setClickable(true);
            row.setOnClickListener(new FormulaClickListener(this, def, 1));
            // Width 0 with weight 1 gives the text column all the space left over, keeping the
            // delete mark at the right edge.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            row.addView(deleteView);
            container.addView(row);
        }
    }

    /**
     * requireActivity throws when the fragment is not attached, and the cast fails unless the
     * application is an EcuPulseApp.
     */
    public final ConnectionManager getConnectionManager() {
        return ((com.ecupulse.app.EcuPulseApp) requireActivity().getApplication()).connectionManager();
    }

    /** The connection's event stream, which carries the live snapshots a formula is checked against. */
    public final kotlinx.coroutines.flow.SharedFlow<Object> stateFlow() {
        return getConnectionManager().getEvents();
    }

    /** Takes a live snapshot as the formula's context and checks the formula against it again. */
    public final void updateFormulaState(Object value) {
        // Any other event from the stream is ignored and leaves the current context in place.
        if (value instanceof TelemetrySnapshot) {
            this.liveContext = (TelemetrySnapshot) value;
            updateValidation();
        }
    }

    /** True while the screen's views exist. */
    public final boolean isViewReady() {
        // Both conditions are needed: the root view must exist, and onCreateView must have
        // assigned paramChipRow.
        return getView() != null && this.paramChipRow != null;
    }

    /** Inserts text at the cursor of the formula field, replacing any selection. */
    public final void insertIntoFormula(String text) {
        EditText field = this.formulaEdit;
        // Returns quietly before the form exists. Negative selection indices are clamped to 0 and
        // min/max put them in order, so a backward selection from 7 to 3 still replaces characters
        // 3 to 7. Unlike insertAtCursor, no validation runs here.
        if (field == null) return;
        int start = Math.max(field.getSelectionStart(), 0);
        int end = Math.max(field.getSelectionEnd(), 0);
        field.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Faint bold text, used for the empty-list placeholder.
     */
    public final TextView createSectionLabel(String text) {
        TextView label = new TextView(this.requireContext());
        label.setText(text);
        label.setTypeface(this.getBoldTypeface());
        label.setTextSize(11.0F);
        label.setTextColor(ThemeHolder.palette().textFaint);
        label.setPadding(0, this.dpToPx(4), 0, this.dpToPx(4));
        return label;
    }

    /**
     * Section header with 10dp above and 2dp below, used for the FORMULA, PARAMETERS, FUNCTIONS
     * and LIVE VALIDATION groups.
     */
    public final TextView createHeader(String text) {
        TextView header = new TextView(this.requireContext());
        header.setText(text);
        header.setTypeface(Typeface.create(this.getBoldTypeface(), 1));
        header.setTextSize(11.0F);
        header.setLetterSpacing(0.15F);
        header.setTextColor(ThemeHolder.palette().textSecondary);
        header.setPadding(0, this.dpToPx(10), 0, this.dpToPx(2));
        return header;
    }

    /**
     * Like createHeader but with wider letter spacing and more padding, 18dp above and 6dp below,
     * used for the SAVED and NEW FORMULA sections.
     */
    public final TextView createSubHeader(String text) {
        TextView header = new TextView(this.requireContext());
        header.setText(text);
        header.setTypeface(Typeface.create(this.getBoldTypeface(), 1));
        header.setTextSize(11.0F);
        header.setLetterSpacing(0.18F);
        header.setTextColor(ThemeHolder.palette().textSecondary);
        header.setPadding(0, this.dpToPx(18), 0, this.dpToPx(6));
        return header;
    }

    /**
     * Single-line themed field; the hint is the only label the name and unit fields get.
     */
    public final EditText createInputField(String hint) {
        EditText field = new EditText(this.requireContext());
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextColor(ThemeHolder.palette().textPrimary);
        field.setHintTextColor(ThemeHolder.palette().textFaint);
        return field;
    }

    /**
     * The supplier is wrapped in a ClickAction that is set as the chip's click listener; the 6dp
     * right margin spaces neighbouring chips.
     */
    public final StatusChipView createFunctionChip(String name, ValueSupplier onClick) {
        StatusChipView chip = new StatusChipView(this.requireContext());
        chip.setLabelAndStatus(name, StatusTone.NEUTRAL);
        chip.setClickable(true);
        chip.setOnClickListener(new ClickAction(onClick, 7));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = this.dpToPx(6);
        chip.setLayoutParams(params);
        return chip;
    }

    /**
     * Same splice as insertIntoFormula, but it throws if the form was never built, returns if the
     * field has no Editable, and re-validates right after the edit.
     */
    public final void insertAtCursor(String token) {
        EditText field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        Editable editable = field.getText();
        if (editable == null) {
            return;
        }
        field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        int start = field.getSelectionStart();
        int s = start < 0 ? 0 : start;
        field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        int end = field.getSelectionEnd();
        int e = end < 0 ? 0 : end;
        // Replace the selection, or insert at the caret when nothing is selected.
        editable.replace(Math.min(s, e), Math.max(s, e), token);
        this.updateValidation();
    }

    /**
     * Shows one of four outcomes for the trimmed expression: "—" in faint color when it is blank,
     * a syntax error in danger color when parse returns null, the missing-value message in danger
     * color when evaluation gives null, NaN or infinity, and the formatted result in ok color
     * otherwise.
     */
    public final void updateValidation() {
        // Returns before onCreateView has assigned the validation line, so early text changes do
        // nothing.
        if (this.validationView == null) {
            return;
        }
        EmberPalette p = ThemeHolder.palette();
        EditText field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        // Trimmed, so an expression made only of spaces counts as blank.
        String expr = StringUtils.trim(field.getText().toString()).toString();
        TelemetrySnapshot snapshot = this.liveContext;
        Map context;
        // A missing snapshot and a null values map both give an empty map, so evaluation runs with
        // no live values.
        if (snapshot == null || (context = snapshot.values) == null) {
            context = java.util.Collections.emptyMap();
        }

        TextView view;
        if (StringUtils.isBlank(expr)) {
            view = this.validationView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validationView");
                throw null;
            }

            view.setText("—");
            view = this.validationView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validationView");
                throw null;
            }

            view.setTextColor(p.textFaint);
        } else if (FormulaEvaluator.parse(expr) == null) {
            view = this.validationView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validationView");
                throw null;
            }

            PaintFactory.setTextResource(view, R.string.lint_ui_syntax_error_aee500);
            view = this.validationView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validationView");
                throw null;
            }

            view.setTextColor(p.danger);
        } else {
            // Parsing succeeded above, so this is a full evaluation at the current wall-clock time
            // in milliseconds, using the shared DEFAULTS state.
            Double result = FormulaEvaluator.INSTANCE.evaluate(System.currentTimeMillis(), expr, context, FormulaEvaluator.DEFAULTS);
            // Only a finite result counts as valid.
            if (result != null && !Double.isNaN(Math.abs(result.doubleValue())) && !Double.isInfinite(Math.abs(result.doubleValue()))) {
                view = this.validationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validationView");
                    throw null;
                }

                // The result is formatted through a string resource, with the Double as its
                // argument.
                view.setText(view.getResources().getString(R.string.lint_ui_formula_result, result));
                view = this.validationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validationView");
                    throw null;
                }

                view.setTextColor(p.ok);
            } else {
                view = this.validationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validationView");
                    throw null;
                }

                PaintFactory.setTextResource(view, R.string.lint_ui_check_names_missing_live_value_a09003);
                view = this.validationView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validationView");
                    throw null;
                }

                view.setTextColor(p.danger);
            }
        }
    }

    /**
     * Returns the form to new-formula mode. It clears the edited id and all three fields, sets the
     * label from its resource and re-validates, which shows "—" for the now empty expression.
     */
    public final void resetForm() {
        this.editingId = null;
        EditText field = this.nameEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
            throw null;
        }

        field.setText("");
        field = this.unitEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitEdit");
            throw null;
        }

        field.setText("");
        field = this.formulaEdit;
        if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
            throw null;
        }

        field.setText("");
        TextView label = this.editingLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editingLabel");
            throw null;
        }

        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editingLabel");
            throw null;
        }

        label.setText(label.getResources().getString(R.string.lint_ui_new_formula_74447b));
        this.updateValidation();
    }

    /**
     * Multiplies by the display density and truncates toward zero, e.g. 16dp at density 2.75 is
     * 44.0 and becomes 44, while 1dp at density 0.75 becomes 0.
     */
    public final int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int)((float)dp * density);
    }

    /**
     * The first call builds the typeface through the lazy provider; later calls return the same
     * instance.
     */
    public final Typeface getBoldTypeface() {
        return (Typeface)this.boldTypefaceLazy.getValue();
    }
}
