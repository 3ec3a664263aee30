/*
 * A dialog click listener whose onClick ignores every click, whichever dialog or button it comes
 * from.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
