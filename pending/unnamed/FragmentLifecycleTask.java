/*
 * Runs one of two setup steps for a fragment, chosen by stage. Stage 0 attaches the saved-state
 * registry and restores it from the fragment's saved bundle. Any other stage stores the host
 * activity in the fragment's context registry and then tells each registered listener that it is
 * available.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

public final class FragmentLifecycleTask extends PreAttachAction {
    public final int stage;
    public final BaseFragment fragment;

    public FragmentLifecycleTask(int stage, BaseFragment fragment) {
        this.stage = stage;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragment fragment;
        // Only 0 is handled specially; every other stage value takes the default branch.
        switch (stage) {
            case 0:
                // Attach and restore the saved-state registry.
                fragment = this.fragment;
                ((RegistryAttacher) fragment.registryController.attacher).attach();
                ChannelSets.attachSavedState(fragment);
                Bundle in = fragment.savedState;
                // With no saved bundle, restore is given null rather than an empty bundle.
                Bundle bundle = in != null ? in.getBundle("registryState") : null;
                fragment.registryController.restore(bundle);
                break;
            default:
                // Publish the host context and notify waiting listeners.
                fragment = this.fragment;
                ContextListenerRegistry registry = fragment.contextRegistry;
                HostActivity context = fragment.host.activity;
                // These getClass calls throw NullPointerException if registry or context is null,
                // before appContext is assigned.
                registry.getClass();
                context.getClass();
                registry.appContext = context;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // inside onAvailable do not disturb this loop.
                for (ContextListener listener : (CopyOnWriteArraySet<ContextListener>) registry.listeners) {
                    listener.onAvailable();
                }
                break;
        }
    }
}
