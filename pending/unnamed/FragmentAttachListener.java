/*
 * On attach to a window, attaches the fragment, then shows an overlay in the parent of the
 * fragment's view, built with the holder's container. Detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FragmentAttachListener implements View.OnAttachStateChangeListener {
    public final AttachHolder holder;
    public final FragmentAttachment attachment;

    public FragmentAttachListener(AttachHolder holder, FragmentAttachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        FragmentAttachment fragmentAttachment = this.attachment;
        BaseFragment baseFragment = fragmentAttachment.baseFragment;
        fragmentAttachment.attachFragment();
        // The fragment's view must exist and sit in a ViewGroup, or this call or cast throws.
        OverlayFactory.create((ViewGroup) baseFragment.getView().getParent(), this.holder.container).show();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
