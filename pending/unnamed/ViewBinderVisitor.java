/*
 * Callback that waits for one given fragment's view and passes it to
 * ContainerController.attachToContainer with the given FrameLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewBinderVisitor extends AppGlobals
{
    public final BaseFragment fragment;
    public final FrameLayout container;
    
    public ViewBinderVisitor(final ContainerController controller, final BaseFragment fragment, final FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
    }
    
    @Override
    public final void visit(final ItemCollection itemCollection, final BaseFragment baseFragment, final View view) {
        if (baseFragment == this.fragment) {
            // Views of other fragments are ignored; on a match the visitor unregisters itself
            // before attaching.
            itemCollection.removeCallback(this);
            ContainerController.attachToContainer(view, this.container);
        }
    }
}
