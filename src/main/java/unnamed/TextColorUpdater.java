/*
 * Sets a TextView's color from the current theme each time get runs. classId 1 and 4 use
 * textSecondary, and every other value, including 0, 2, 3 and any unknown value, uses textPrimary.
 * The theme is read on each call, so a later get applies a changed theme.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import android.widget.TextView;

public final class TextColorUpdater implements ValueSupplier {
    public final int classId;
    public final TextView textView;

    public TextColorUpdater(TextView textView, int i) {
        this.classId = i;
        this.textView = textView;
    }

    @Override
    public final Object get() {
        // Only the chosen color differs between cases, and every case returns Unit.INSTANCE to
        // ValueSupplier callers.
        switch (this.classId) {
            case 0:
                MutableStateFlow stateFlowImpl = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textPrimary);
                return Unit.INSTANCE;
            case 1:
                MutableStateFlow stateFlowImpl2 = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textSecondary);
                return Unit.INSTANCE;
            case 2:
                MutableStateFlow stateFlowImpl3 = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textPrimary);
                return Unit.INSTANCE;
            case 3:
                MutableStateFlow stateFlowImpl4 = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textPrimary);
                return Unit.INSTANCE;
            case 4:
                MutableStateFlow stateFlowImpl5 = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textSecondary);
                return Unit.INSTANCE;
            default:
                MutableStateFlow stateFlowImpl6 = ThemeHolder.INSTANCE;
                this.textView.setTextColor(ThemeHolder.colors().textPrimary);
                return Unit.INSTANCE;
        }
    }
}
