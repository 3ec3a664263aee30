/*
 * Callbacks for an action-mode item click on a MenuBuilder and for the mode's destruction.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface ActionModeCallback {
   boolean onActionItemClicked(MenuBuilder menu, MenuItem item);

   void onDestroyActionMode(MenuBuilder menu);
}
