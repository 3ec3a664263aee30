/*
 * Reruns glyph processing on a TextView's text once loading finishes, but only if the given filter
 * is still installed on that view. Both are held weakly so this callback keeps neither alive; if
 * either has been collected, nothing happens.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterReapplier extends LoadCallback {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public TextFilterReapplier(TextView view, ModeInputFilter modeInputFilter) {
        viewRef = new WeakReference<>(view);
        filterRef = new WeakReference<>(modeInputFilter);
    }

    // Once loading is done, reprocesses the text of a view that still uses the filter and restores its selection.
    @Override
    public final void onLoaded() {
        TextView textView = (TextView) viewRef.get();
        InputFilter inputFilter = (InputFilter) filterRef.get();
        if (inputFilter != null && textView != null) {
            InputFilter[] filters = textView.getFilters();
            if (filters != null) {
                int length = filters.length;
                for (int i = 0; i < length; i++) {
                    // Identity match: the filter must be the very instance passed in, and the
                    // method returns after the first match whether or not it acts.
                    if (filters[i] == inputFilter) {
                        // A view that is not attached to a window is left untouched.
                        if (textView.isAttachedToWindow()) {
                            CharSequence text = textView.getText();
                            CharSequence filtered = GlyphProcessor.getInstance().process(text, 0, text == null ? 0 : text.length());
                            // Getting the same instance back means processing changed nothing, so
                            // the text and selection are kept as they are.
                            if (text == filtered) {
                                return;
                            }

                            // Selection is read from the processed text before setText so it can
                            // be reapplied afterwards; -1 means that end has no selection.
                            int selectionStart = Selection.getSelectionStart(filtered);
                            int selectionEnd = Selection.getSelectionEnd(filtered);
                            textView.setText(filtered);

                            if (filtered instanceof Spannable) {
                                Spannable spannable = (Spannable) filtered;
                                // Both ends set restores the range; a single valid end places a
                                // cursor there; with neither, no selection is set.
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
