/*
 * Long-click handler that asks for confirmation before a page of a gauge layout is removed. The
 * dialog's Delete button hands the owner and the page index to a ListDialogClickListener of kind
 * 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class DeletePageClickListener implements View.OnLongClickListener {
  public final GaugeLayoutEditor owner;
  public final int pageIndex;

  public DeletePageClickListener(GaugeLayoutEditor fileCompletionInfo, int i) {
    this.owner = fileCompletionInfo;
    this.pageIndex = i;
  }

  @Override
  public final boolean onLongClick(View view) {
    GaugeLayoutEditor fileCompletionInfo = this.owner;
    ArrayList arrayList = fileCompletionInfo.pages;
    // The last remaining page cannot be removed, and an index outside the page list is ignored; no
    // dialog appears in either case.
    if (arrayList.size() > 1) {
      int pageIndex = this.pageIndex;
      if (pageIndex >= 0 && pageIndex < arrayList.size()) {
        // The title shows a one-based number, so index 0 reads "Delete Page 1?".
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fileCompletionInfo.requireContext(), 0).setTitle("Delete Page " + (this.pageIndex + 1) + "?");
        String str = this.owner.currentPreset.label;
        String str2 = "Remove this page and its gauges from " + str + "?";
        alertDialogBuilder.setMessage(str2);
        alertDialogBuilder.setPositiveButton("Delete", new ListDialogClickListener(this.owner, this.pageIndex, 1));
        alertDialogBuilder.setNegativeButton("Cancel", null);
        alertDialogBuilder.show();
        return true;
      }
    }
    // Returns true in every case, so each long press is consumed.
    return true;
  }
}
