/*
 * Makes a Dialog act as its own lifecycle, saved-state and back-press owner, and publishes itself
 * under view-tree tags on its decor view before any content is set. The lifecycle registry is
 * created lazily and dropped at stop. onCreate sends ON_CREATE, onStart moves straight to
 * ON_RESUME, and onStop sends ON_DESTROY and then clears the field, so each show starts with a
 * fresh registry. Back presses go through the OnBackPressedDispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ecupulse.app.R;

public class LifecycleDialog extends Dialog implements LifecycleOwner, SavedStateRegistryOwner, OnBackPressedDispatcherOwner {

    /**
     * Null until first needed and again after onStop, so every reader goes through a lazy null
     * check.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Restore happens in onCreate and save in onSaveInstanceState, both on this same controller.
     */
    public final SavedStateRegistryController savedStateController;
    public final OnBackPressedDispatcher onBackPressedDispatcher;

    @Override
    public final LifecycleRegistry getLifecycle() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
            return registry;
        }
        return registry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.getSavedStateRegistry();
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.onBackPressedDispatcher;
    }

    public LifecycleDialog(Context context, int theme) {
        super(context, theme);

        this.savedStateController = SavedStateRegistryController.create(this);
        // The dispatcher runs this fallback runnable, which is given this dialog, when no enabled
        // callback handles a back press.
        this.onBackPressedDispatcher = new OnBackPressedDispatcher(new DispatchRunnable(17, this));
    }

    /**
     * Static way to reach Dialog's own onBackPressed, which the override below no longer reaches
     * directly.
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
        // getClass() on the window and the decor view throws NullPointerException early if either
        // is missing.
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
        // Owners are installed before content goes in, so views added by the layout can already
        // look them up.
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

        // Restore runs after super.onCreate and before ON_CREATE, so observers see the restored
        // state; savedInstanceState is null on a first creation.
        this.savedStateController.performRestore(savedInstanceState);

        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle result = super.onSaveInstanceState();
        // The base bundle must be non-null because performSave writes the registry's state into
        // it.
        result.getClass();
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

        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // Jumping to ON_RESUME moves the registry through STARTED on the way, so observers also
        // receive ON_START.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // ON_DESTROY is sent at stop, and the field is then cleared so the next show builds a new
        // registry instead of reusing the destroyed one.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        this.lifecycleRegistry = null;
        super.onStop();
    }
}
