/*
 * Dismisses an AlertDialog when the observed lifecycle is destroyed and unregisters itself from
 * the registry at the same moment; every other lifecycle callback does nothing.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

public final class DialogLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {

    public final AlertDialog dialog;

    public final LifecycleRegistry host;

    public DialogLifecycleObserver(LifecycleRegistry lifecycleRegistry, AlertDialog alertDialog) {
        this.host = lifecycleRegistry;
        this.dialog = alertDialog;
    }

    @java.lang.Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {

    }

    @java.lang.Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Removing the observer first means the registry no longer refers to this observer, or
        // through it to the dialog, before the dialog is dismissed.
        this.host.removeObserver(this);
        this.dialog.dismiss();
    }

    @java.lang.Override
    public final void onPause(LifecycleOwner lifecycleOwner) {

    }

    @java.lang.Override
    public final void onResume(LifecycleOwner lifecycleOwner) {

    }

    @java.lang.Override
    public final void onStart(LifecycleOwner lifecycleOwner) {

    }

    @java.lang.Override
    public final void onStop(LifecycleOwner lifecycleOwner) {

    }
}
