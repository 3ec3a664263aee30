package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
   boolean onActionItemClicked(MenuBuilder menu, MenuItem item);

   void onDestroyActionMode(MenuBuilder menu);
}
