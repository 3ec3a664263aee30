package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An {@link InputFilter} driven by the current {@link OperatingModeManager} mode.
 * <p>
 * In mode 1 the input is passed through {@link OperatingModeManager}'s text filter.
 * In modes 0 and 3 a {@link TextFilterReapplier} for the attached {@link TextView}
 * is registered and the input is passed through unchanged.
 */
public final class ModeInputFilter implements InputFilter {

    public final TextView view;
    public TextFilterReapplier watcher;

    public ModeInputFilter(TextView view) {
        this.view = view;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // In edit mode input passes unchanged and the mode is never consulted.
        if (view.isInEditMode()) return source;

        switch (OperatingModeManager.getInstance().getMode()) {
            case 1:
                return filterForDebugModes(source, start, end, dest, dstart, dend);

            case 0:
            case 3:
                // Registers on every filter call in modes 0 and 3; the same watcher instance is
                // passed each time.
                OperatingModeManager.getInstance().addListener(getOrCreateWatcher());
                return source;

            // Any other mode leaves input unchanged.
            default:
                return source;
        }
    }

    private TextFilterReapplier getOrCreateWatcher() {

        if (watcher == null) {
            watcher = new TextFilterReapplier(view, this);
        }
        return watcher;
    }

    private CharSequence filterForDebugModes(CharSequence source, int start, int end,
                                             Spanned dest, int dstart, int dend) {
        // Skips filtering when the view's own current text is inserted whole into an empty field.
        if (dend == 0 && dstart == 0 && dest.length() == 0 && source == view.getText()) {
            return source;
        }

        // A null source is returned as is.
        if (source == null) return source;
        // Only the [start, end) slice is filtered; the full source is used without copying when
        // the range covers it all.
        CharSequence input = (start != 0 || end != source.length()) ? source.subSequence(start, end) : source;
        return OperatingModeManager.getInstance().filterText(input, 0, input.length());
    }
}
