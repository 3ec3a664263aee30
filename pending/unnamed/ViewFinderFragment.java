/*
 * Finds child views for a dialog fragment. When the parent fragment reports isCollapsed, the
 * lookup goes to the parent. Otherwise it searches the host's dialog and gives null when there is
 * no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class ViewFinderFragment extends AppUtils {
   public final BaseDialogFragment host;
   public final ParentFragment parentFragment;

   public ViewFinderFragment(BaseDialogFragment host, ParentFragment parentFragment) {
      this.host = host;
      this.parentFragment = parentFragment;
   }

   @Override
   public View getChildView(int id) {
      View view;
      if (this.parentFragment.isCollapsed()) {
         view = this.parentFragment.getChildView(id);
      } else {
         Dialog dialog = this.host.getDialog();
         View found;
         if (dialog != null) {
            found = dialog.findViewById(id);
         } else {
            found = null;
         }

         view = found;
      }

      return view;
   }

   @Override
   public boolean isCollapsed() {
      // True when either the parent reports it or the host currently has a dialog to search.
      return this.parentFragment.isCollapsed() || this.host.getDialog() != null;
   }
}
