/*
 * List adapter over a menu's overflow items, either all non-action items or only the visible ones.
 * It tracks where the expanded item sits among the non-action items and skips it, so getCount and
 * getItem shift positions around that slot. Each row is inflated from itemLayoutRes and shows a
 * group divider where the group id changes. The skipped position is recomputed on construction and
 * on each data change.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final boolean useAllItems;
    /**
     * Index of the expanded item in the non-action list, or -1 when there is none. Rows at or
     * after it are shifted by one.
     */
    public int checkedPosition = -1;
    public final LayoutInflater inflater;
    public final int itemLayoutRes;
    public final MenuBuilder menu;

    public boolean forceShowIcon;

    public MenuItemAdapter(MenuBuilder menu, LayoutInflater inflater, boolean useAllItems, int itemLayoutRes) {
        this.useAllItems = useAllItems;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        this.updateCheckedPosition();
    }

    // The expanded item is hidden from the list, so remember its position.
    public final void updateCheckedPosition() {
        MenuBuilder builder = this.menu;
        MenuItemImpl checked = builder.getExpandedItem();
        if (checked != null) {
            ArrayList<MenuItemImpl> items = builder.getNonActionItems();
            int size = items.size();
            // Compares by identity to find the exact expanded item object.
            for(int i = 0; i < size; ++i) {
                if (items.get(i) == checked) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items;
        if (this.useAllItems) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        int checked = this.checkedPosition;
        // Example: with checked 2, positions 0 and 1 map to items 0 and 1, and position 2 maps to
        // item 3, skipping item 2.
        return items.get((checked < 0 || position < checked) ? position : position + 1);
    }

    @Override
    public final int getCount() {
        ArrayList<MenuItemImpl> items;
        if (this.useAllItems) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        // One row fewer while an item is skipped.
        return this.checkedPosition < 0 ? items.size() : items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so they change whenever the list shifts.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given. It must be a ListMenuItemView that also implements
        // MenuView.ItemView, or the casts below fail.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }

        int groupId = getItem(position).getGroupId();
        int previousPosition = position - 1;
        // The first row compares with its own group, so it never shows a divider.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).getGroupId() : groupId;
        MenuView.ItemView itemView = (MenuView.ItemView) convertView;
        ((ListMenuItemView) convertView).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        if (this.forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }

        itemView.initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The skipped position is recomputed before observers are notified, so they see the new
        // count.
        this.updateCheckedPosition();
        super.notifyDataSetChanged();
    }
}
