package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.ecupulse.app.R;

/**
 * Dialog that is its own lifecycle, saved-state and back-press owner, so components attached to
 * its views can find all three.
 */
public class LifecycleDialog extends Dialog implements LifecycleHost, SavedStateHost {

    public LifecycleTracker lifecycleRegistry;
    public final CombineFlowBuilder savedStateController;
    public final BackDispatcher onBackPressedDispatcher;

    @Override
    public final LifecycleTracker getLifecycle() {
        // Created lazily because onStop discards the registry. Each reopening starts with a fresh
        // one.
        LifecycleTracker registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleTracker(this);
            this.lifecycleRegistry = registry;
            return registry;
        }
        return registry;
    }

    @Override
    public final CombineFlowBuilder getSavedStateRegistry() {
        return (CombineFlowBuilder) this.savedStateController.value;
    }

    public LifecycleDialog(Context context, int theme) {
        super(context, theme);

        SavedStateOwnerImpl ownerImpl = new SavedStateOwnerImpl(this, new ConfirmListener(18, this));
        this.savedStateController = new CombineFlowBuilder(ownerImpl, 27);
        this.onBackPressedDispatcher = new BackDispatcher(new DispatchRunnable(17, this));
    }

    /**
     * Static route to Dialog's own back handling, which this class's onBackPressed replaces with
     * the dispatcher.
     */
    public static void superOnBackPressed(LifecycleDialog dialog) {
        dialog.super$onBackPressed();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    // Registers this dialog as lifecycle, back-press and saved-state owner on the decor view.
    public final void installViewTreeOwners() {
        Window window = this.getWindow();
        window.getClass();
        View decor = window.getDecorView();
        decor.getClass();
        decor.setTag(R.id.view_tree_lifecycle_owner, this);
        Window window2 = this.getWindow();
        window2.getClass();
        View decor2 = window2.getDecorView();
        decor2.getClass();
        decor2.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);
        Window window3 = this.getWindow();
        window3.getClass();
        View decor3 = window3.getDecorView();
        decor3.getClass();
        decor3.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Owners are set before the content is attached, so views added by super can already look
        // them up.
        installViewTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.getClass();
        installViewTreeOwners();
        super.setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        view.getClass();
        installViewTreeOwners();
        super.addContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        view.getClass();
        installViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 33, back gestures arrive through OnBackInvokedDispatcher. The dispatcher is
        // connected to it, and its callback is registered according to whether any callback is
        // enabled.
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher invokedDispatcher = this.getOnBackInvokedDispatcher();
            invokedDispatcher.getClass();
            BackDispatcher dispatcher = this.onBackPressedDispatcher;
            dispatcher.getClass();
            dispatcher.invokedDispatcher = invokedDispatcher;
            dispatcher.updateInvokedCallback(dispatcher.hasEnabledCallbacks);
        }

        // Saved state is restored before ON_CREATE is dispatched, so observers of that event can
        // read it.
        this.savedStateController.performRestore(savedInstanceState);

        LifecycleTracker registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleTracker(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleEvent(LifecycleStep.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle result = super.onSaveInstanceState();
        result.getClass();
        // The saved-state registry writes into the dialog's own bundle, which is then returned.
        this.savedStateController.performSave(result);
        return result;
    }

    @Override
    public final void onBackPressed() {
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();

        LifecycleTracker registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleTracker(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleEvent(LifecycleStep.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleTracker registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleTracker(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleEvent(LifecycleStep.ON_DESTROY);

        // Dropping the registry after ON_DESTROY means a dialog shown again gets a new tracker
        // instead of a destroyed one.
        this.lifecycleRegistry = null;
        super.onStop();
    }
}
