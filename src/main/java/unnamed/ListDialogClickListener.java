/*
 * Dialog click handler for a GaugeLayoutEditor, bound to a fixed index when it is built; the
 * dialog's own clicked index is ignored. Kind 0 removes item which from the current page when it
 * is in range. Any other kind removes page which and pulls currentPage back into range.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListDialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final GaugeLayoutEditor owner;
    public final int which;
    
    public ListDialogClickListener(final GaugeLayoutEditor owner, final int which, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.which = which;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int kind = this.kind;
        final int which = this.which;
        final GaugeLayoutEditor owner = this.owner;
        switch (kind) {
            case 0: {
                // An out-of-range index is a no-op in kind 0, with no markDirty.
                if (which >= 0) {
                    final ArrayList pages = owner.pages;
                    if (which < ((Collection)pages.get(owner.currentPage)).size()) {
                        ((List)pages.get(owner.currentPage)).remove(which);
                        owner.markDirty();
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                owner.pages.remove(which);
                // Example: with 3 pages and currentPage 2, removing page 1 leaves currentPage
                // min(2, 1) = 1. Removing the only page sets it to -1.
                owner.currentPage = Math.min(owner.currentPage, owner.pages.size() - 1);
                owner.markDirty();
                owner.rebuildPagesBar();
                break;
            }
        }
    }
}
