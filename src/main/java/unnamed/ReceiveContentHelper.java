/*
 * Inserts received clip content into a TextView's editable text. A payload whose source is 2 is
 * returned unchanged so it can be handled elsewhere. Otherwise each clip item is coerced to text:
 * the first non-null item replaces the current selection, each later one is inserted after a
 * newline, and the method returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class ReceiveContentHelper {
    public static ModelWrapper performReceiveContent(View receiver, ModelWrapper loaded) {
        // Level 3 is Log.DEBUG, so the payload is only converted to a string when debug logging is
        // enabled for this tag.
        if(Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(loaded);
        }

        ContentPayload payload = loaded.payload;
        if(payload.getSource() == 2) {
            return loaded;
        }

        ClipData clipData = payload.getClipData();
        int mFlags = payload.getFlags();
        // The receiver must be a TextView whose text is Editable, or these casts throw
        // ClassCastException.
        TextView textView = (TextView)receiver;
        Editable editor = (Editable)textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        for(int index = 0; index < clipData.getItemCount(); ++index) {
            ClipData.Item item = clipData.getItemAt(index);
            CharSequence charSequence = null;
            // When flag bit 1 is set, spans are dropped by converting the text to a plain String;
            // otherwise the styled text is kept.
            if((mFlags & 1) != 0) {
                charSequence = item.coerceToText(context);
                if(charSequence instanceof Spanned) {
                    charSequence = charSequence.toString();
                }
            }
            else {
                charSequence = item.coerceToStyledText(context);
            }

            // Items that coerce to null are skipped and do not count as the first item, so a later
            // item can still do the replacement.
            if(charSequence != null) {
                if(replaced) {
                    editor.insert(Selection.getSelectionEnd(editor), "\n");
                    editor.insert(Selection.getSelectionEnd(editor), charSequence);
                }
                else {
                    int startIndex = Selection.getSelectionStart(editor);
                    int endIndex = Selection.getSelectionEnd(editor);
                    // Start and end may be reversed, or -1 when there is no selection, so they are
                    // ordered and clamped at 0: start 8 and end 3 replace the range 3 to 8, and -1
                    // and -1 insert at 0.
                    int min = Math.max(0, Math.min(startIndex, endIndex));
                    int max = Math.max(0, Math.max(startIndex, endIndex));
                    // Placing the cursor at the range end first keeps the selection end outside
                    // the replaced text, so later items are inserted after this one.
                    Selection.setSelection(editor, max);
                    editor.replace(min, max, charSequence);
                    replaced = true;
                }
            }
        }

        return null;
    }
}
