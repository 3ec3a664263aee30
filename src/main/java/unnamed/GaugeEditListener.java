package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

/**
 * The OK of a gauge's edit dialogs in the layout editor: kind 0 gives the gauge the numeral color
 * of the theme picked from {@code choice} (a list of GaugeTheme), kind 1 sets the label typed in
 * {@code choice} (an EditText; a blank label goes back to the default). The cell is replaced by
 * a copy at the same index on the current page, and the editor is marked dirty.
 */
public final class GaugeEditListener implements DialogInterface.OnClickListener {
    public final Object choice;
    public final GaugeLayoutEditor editor;
    public final int index;
    public final DriveCell cell;
    public final int kind;

    public GaugeEditListener(Object choice, GaugeLayoutEditor editor, int index, DriveCell cell, int kind) {
        this.choice = choice;
        this.editor = editor;
        this.index = index;
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DriveCell updated;
        if (kind == 0) {
            GaugeTheme theme = (GaugeTheme) ((List) choice).get(which);
            updated = DriveCell.copy(cell, 0, 0, 0, 0, null, theme.key, null, 1535);
        } else {
            String label = ((EditText) choice).getText().toString().trim();
            updated = DriveCell.copy(cell, 0, 0, 0, 0, label.isEmpty() ? null : label, null, null, 1791);
        }
        ((List) editor.pages.get(editor.currentPage)).set(index, updated);
        editor.markDirty();
        dialog.dismiss();
    }
}
