/*
 * Steps the threshold field of a custom trigger dialog by a fixed amount on each click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/** Adds a fixed step to the threshold input value. */
public final class ThresholdStepListener implements View.OnClickListener {
  public final CustomTriggerDialog dialog;

  public final double step;

  public ThresholdStepListener(CustomTriggerDialog dialog, double step) {
    this.dialog = dialog;
    this.step = step;
  }

  @Override
  public final void onClick(View v) {
    CustomTriggerDialog dialog = this.dialog;
    EditText editText = dialog.thresholdInput;
    if (editText != null) {
      CharSequence text = editText.getText();
      Double maxValue = NumberParser.parseOrNull(text.toString());
      // Text for which parseOrNull gives null counts as 0.0, so with step 0.5 the field becomes
      // formatValue(0.5), while text "2.5" becomes formatValue(3.0).
      double value = maxValue != null ? maxValue.doubleValue() : 0.0d;
      TextView textView = dialog.thresholdInput;
      if (textView != null) {
        textView.setText(CustomTriggerDialog.formatValue(value + this.step));
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("thresholdInput");
        throw null;
      }
    } else {
      // An unset thresholdInput throws Kotlin's uninitialized-property exception rather than
      // ignoring the click.
      Intrinsics.throwUninitializedPropertyAccessException("thresholdInput");
      throw null;
    }
  }
}
