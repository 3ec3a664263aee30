/*
 * Action mode shown through an ActionBarDelegate's context view. It owns a MenuBuilder whose
 * callback is this object, passes title, subtitle and custom view calls to the delegate's
 * mContextView, and sends menu clicks and prepare requests to the SessionOptions callback. finish
 * and invalidate act only while the delegate holds this object in mActionModeFloating. finish
 * clears mCallback, and after that item clicks return false and menu mode changes do nothing.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends MenuActionMode implements ActionModeCallback {
    public final Context mActionModeContext;
    public SessionOptions mCallback;
    public WeakReference<View> mCustomView;
    public final MenuBuilder mMenu;
    public final ActionBarDelegate actionBar;

    /**
     * The menu's default show-as-action is set to 1, and the menu reports item selections and mode
     * changes back to this object.
     */
    public ToolbarActionMode(ActionBarDelegate actionBarDelegate, Context context, SessionOptions sessionOptions) {
        this.actionBar = actionBarDelegate;
        this.mActionModeContext = context;
        this.mCallback = sessionOptions;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.mDefaultShowAsAction = 1;
        this.mMenu = menuBuilder;
        menuBuilder.mCallback = this;
    }

    @Override
    public final void finish() {
        ActionBarDelegate actionBarDelegate = this.actionBar;
        if (actionBarDelegate.mActionModeFloating != this) {
            return;
        }
        // If the delegate was hidden before the mode started, the finished notice is deferred by
        // storing this mode and its callback on the delegate; otherwise the callback is told at
        // once.
        if (actionBarDelegate.mWasHiddenBeforeMode) {
            actionBarDelegate.mDeferredDestroyActionMode = this;
            actionBarDelegate.mDeferredModeDestroyCallback = this.mCallback;
        } else {
            this.mCallback.notifyFinished(this);
        }
        // Dropping the callback is what makes later onMenuItemSelected calls return false and
        // onMenuModeChange skip its work.
        this.mCallback = null;
        actionBarDelegate.animateToMode(false);
        ActionBarContextView contextView = actionBarDelegate.mContextView;
        if (contextView.mClose == null) {
            contextView.killMode();
        }
        actionBarDelegate.mOverlayLayout.setHideOnContentScrollEnabled(actionBarDelegate.mHideOnContentScroll);
        actionBarDelegate.mActionModeFloating = null;
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> weakReference = this.mCustomView;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.mMenu;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        SessionOptions sessionOptions = this.mCallback;
        if (sessionOptions != null) {
            return ((ActionModeListener) sessionOptions.wrapped).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ContextMenuInflater(this.mActionModeContext);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.mContextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.mContextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.actionBar.mActionModeFloating != this) {
            return;
        }
        MenuBuilder menuBuilder = this.mMenu;
        // Item-change dispatch is paused while the callback prepares the menu, and the finally
        // block restarts it even if onPrepare throws, so the menu is not left paused.
        menuBuilder.stopDispatchingItemsChanged();
        try {
            this.mCallback.onPrepare(this, menuBuilder);
        } finally {
            menuBuilder.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.mContextView.mTitleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.mContextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView returns null once the view has been
        // garbage-collected.
        this.mCustomView = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(int i) {
        // The resource id is resolved through the delegate's context, not through
        // mActionModeContext.
        setSubtitle(this.actionBar.mContext.getResources().getString(i));
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (this.mCallback != null) {
            invalidate();
            // After the menu is prepared again, the overflow menu is shown if the context view has
            // a presenter.
            OverflowPresenter presenter = this.actionBar.mContextView.mActionMenuPresenter;
            if (presenter != null) {
                presenter.showOverflowMenu();
            }
        }
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.mContextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.actionBar.mContext.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.mContextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean z) {
        this.mTitleOptionalHint = z;
        this.actionBar.mContextView.setTitleOptional(z);
    }
}
