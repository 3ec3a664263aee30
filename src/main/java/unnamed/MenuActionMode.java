/*
 * Abstract contract for a contextual action mode, where subclasses supply the menu, inflater,
 * title, subtitle and optional custom view, and decide what finish and invalidate do. Only the tag
 * and titleOptional fields hold state here, and nothing in this class reads them.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.View;

public abstract class MenuActionMode {
    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleOptionalHint(boolean hint);
}
