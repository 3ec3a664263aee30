/*
 * Builds one editable numeric row: a label, an EditText showing the current value, a slot
 * indicator bound to the value's provenance, and a reset label. Each factory loads its two
 * typefaces lazily, once, through SynchronizedLazy. Losing focus and pressing the editor action
 * both go through parseAndCommit with one shared Ref holding the last committed text, so the same
 * text is not reported twice. Clicking reset goes to onReset.
 */
package unnamed;

import android.view.Gravity;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecupulse.app.R;

public final class FieldRowFactory
{
    public final Context context;
    public final SynchronizedLazy boldTypeface$delegate;
    public final SynchronizedLazy regularTypeface$delegate;
    
    public FieldRowFactory(final Context context) {
        this.context = context;
        // Provider 0 supplies the bold face and provider 1 the regular one; each loads on first
        // getValue.
        this.boldTypeface$delegate = new SynchronizedLazy(new TypefaceProvider(this, 0));
        this.regularTypeface$delegate = new SynchronizedLazy(new TypefaceProvider(this, 1));
    }
    
    /** Commits the trimmed text as a number when it is non-empty, changed and parses. */
    public static final void parseAndCommit(final ItemSelectionListener itemSelectionListener, final Ref.ObjectRef mutableRef, final EditText editText) {
        // Surrounding spaces are dropped, so "  7 " is handled as "7" and blank input commits
        // nothing.
        final String text = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
        if (text.length() == 0) {
            return;
        }
        // The Ref starts null, so the first parsable text in a row always commits, even if it
        // matches the value shown at creation.
        if (text.equals(mutableRef.element)) {
            return;
        }
        // Comma decimals are accepted: "12,5" becomes "12.5" and parses to 12.5.
        final String normalized = text.replace(',', '.');
        final Double parsed = NumberParser.parseOrNull(normalized);
        if (parsed == null) {
            return;
        }
        // The text before normalising is stored, so switching from "12,5" to "12.5" counts as a
        // change and commits again.
        mutableRef.element = text;
        itemSelectionListener.invoke(parsed);
    }

    public final FieldRow createRow(final String label, final ThresholdValue fieldValue, final ItemSelectionListener onValueChange, final ValueSupplier onReset) {
        final EmberPalette palette = ThemeHolder.palette();
        final Context context = this.context;
        final TextView labelView = new TextView(context);
        final SynchronizedLazy boldTypeface = this.boldTypeface$delegate;
        labelView.setTypeface(AppGlobals.withWeight((Typeface) boldTypeface.getValue(), 700));
        labelView.setTextSize(10.0f);
        labelView.setLetterSpacing(0.08f);
        labelView.setTextColor(palette.textSecondary);
        labelView.setText(label);
        final EditText editText = new EditText(context);
        editText.setTypeface(AppGlobals.withWeight((Typeface) this.regularTypeface$delegate.getValue(), 500));
        editText.setTextSize(13.0f);
        editText.setTextColor(palette.textPrimary);
        editText.setHintTextColor(palette.textFaint);
        editText.setBackground(null);
        editText.setGravity(Gravity.END);
        editText.setHint("\u2014");
        editText.setSingleLine(true);
        // 12290 is TYPE_CLASS_NUMBER with FLAG_DECIMAL and FLAG_SIGNED, so the keyboard allows a
        // sign and a decimal point.
        editText.setInputType(12290);
        // 6 is IME_ACTION_DONE, which the editor-action listener uses to commit.
        editText.setImeOptions(6);
        final Number value = fieldValue.value;
        String valueText;
        // A missing value, or one the formatter cannot render, leaves the field empty so that the
        // dash hint shows.
        if (value == null || (valueText = FieldFormat.formatNumber(value.doubleValue())) == null) {
            valueText = "";
        }
        editText.setText(valueText);
        final SlotIndicatorView indicator = new SlotIndicatorView(context);
        final TextView resetView = new TextView(context);
        resetView.setTypeface(AppGlobals.withWeight((Typeface) boldTypeface.getValue(), 700));
        resetView.setTextSize(9.0f);
        resetView.setLetterSpacing(0.1f);
        resetView.setTextColor(palette.textSecondary);
        resetView.setText(resetView.getResources().getString(R.string.lint_ui_reset_7ef2fa));
        resetView.setPadding(this.dp(8.0f), this.dp(4.0f), 0, this.dp(4.0f));
        FieldFormat.bindState(indicator, fieldValue.provenance);
        // One Ref per row, shared by both listeners, so a commit from either one suppresses a
        // duplicate from the other.
        final Ref.ObjectRef committed = new Ref.ObjectRef();
        editText.setOnFocusChangeListener(new CommitOnFocusLost(onValueChange, committed, editText));
        editText.setOnEditorActionListener(new CommitOnEditorAction(onValueChange, committed, editText));
        resetView.setOnClickListener(new ActionClickListener2(onReset, 18));
        final LinearLayout layout = Hashing.createGravityLayout(context, 0, 16);
        layout.setPadding(this.dp(4.0f), this.dp(8.0f), this.dp(4.0f), this.dp(8.0f));
        // Weight 1.4 with zero width lets the label take the space left after the fixed 72dp
        // field, the indicator and the reset label.
        layout.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f));
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dp(72.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = this.dp(8.0f);
        layout.addView(editText, params);
        layout.addView(indicator);
        layout.addView(resetView);
        return new FieldRow(layout, editText, indicator);
    }

    /** Converts dp to pixels, truncating. */
    public final int dp(final float value) {
        // At density 2.75, 8dp gives 22px, and 72dp gives 198px.
        return (int) (value * this.context.getResources().getDisplayMetrics().density);
    }
}
