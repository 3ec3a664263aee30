/*
 * Runs one of several click actions, chosen by the integer given at construction, and casts the
 * target object to what that action needs. Id 0 starts the ECU layout discovery sweep. It builds a
 * progress dialog that cannot be cancelled, locks the discover button, and launches a coroutine in
 * the fragment's view lifecycle scope. That coroutine gets the dialog, the progress bar and the
 * status text through a MultiAdapter. The other ids run a supplier picked by the clicked position,
 * pulse a hold-to-confirm button, or call get on a task.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; any id other than 0, 1 or 2 runs a task's get.
     */
    public final int classId;
    /**
     * Cast per branch: ConnectFragment for 0, a list of ValueSupplier for 1, HoldToConfirmButton
     * for 2, DispatchTask5 otherwise; a mismatched pairing fails with ClassCastException on click.
     */
    public final Object target;

    public DialogClickHandler(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                ConnectFragment connectFragment = (ConnectFragment) this.target;
                boolean z = ConnectFragment.bluetoothPermissionRequested;
                MutableStateFlow stateFlow = ThemeHolder.flow;
                EmberPalette currentPalette = ThemeHolder.currentPalette();
                LinearLayout linearLayout = new LinearLayout(connectFragment.requireContext());
                // 1 is LinearLayout.VERTICAL, so the status text, the progress bar and the note
                // stack top to bottom.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(connectFragment.dp(8), connectFragment.dp(4), connectFragment.dp(8), connectFragment.dp(4));
                TextView textView = new TextView(connectFragment.requireContext());
                textView.setTypeface(connectFragment.getLabelTypeface());
                textView.setTextSize(11.0f);
                textView.setText(textView.getResources().getString(R.string.lint_ui_starting_sweep_ca5ea4));
                textView.setTextColor(currentPalette.textSecondary);
                // The horizontal style with setIndeterminate(false) gives a determinate bar from 0
                // to 100 that the sweep can advance.
                ProgressBar progressBar = new ProgressBar(connectFragment.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(false);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                linearLayout.addView(textView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = connectFragment.dp(14);
                linearLayout.addView(progressBar, layoutParams);
                TextView textView2 = new TextView(connectFragment.requireContext());
                textView2.setTypeface((Typeface) connectFragment._noteTypeface.getValue());
                textView2.setTextSize(10.0f);
                textView2.setText(textView2.getResources()
                        .getString(R.string.lint_ui_keep_the_engine_idle_and_the_car_39257e));
                textView2.setTextColor(currentPalette.textFaint);
                ConnectFragment.setTopMargin(textView2, connectFragment.dp(10));
                linearLayout.addView(textView2);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(connectFragment.requireContext(), 0).setTitle("Discovering ECU layout\u2026").setView(linearLayout);
                // Not cancellable, so back presses and outside taps cannot dismiss the dialog
                // while the sweep coroutine still holds it through the adapter.
                dialogBuilder.setCancelable(false);
                AlertDialog create = dialogBuilder.create();
                // Bundles the dialog, the bar and the status text so the coroutine can update and
                // close them.
                MultiAdapter multiAdapter = new MultiAdapter(create, progressBar, textView);
                create.show();
                TextView textView3 = connectFragment.discoverButton;
                // discoverButton is assigned after construction; reading it before then throws
                // rather than returning null.
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("discoverButton");
                    throw null;
                }
                // Disabling and dimming the button keeps a second sweep from starting while this
                // one runs.
                textView3.setEnabled(false);
                View textView4 = connectFragment.discoverButton;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("discoverButton");
                    throw null;
                }
                textView4.setAlpha(0.5f);
                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                FileLogger.log(LogCategory.UI, "[CONNECT] discover ECU layout confirmed \u2014 starting Tier A+B sweep");
                // The fragment keeps the returned Job in setupCheckJob; launching in the view
                // lifecycle scope cancels the sweep when the fragment's view is destroyed.
                connectFragment.setupCheckJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(connectFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask2(connectFragment, multiAdapter, null, 10));
                return;
            case 1:
                ((ValueSupplier) ((ArrayList) this.target).get(i)).get();
                return;
            case 2:
                HoldToConfirmButton holdToConfirmButton = (HoldToConfirmButton) this.target;
                // A click after the button was disabled or removed from its window has no visible
                // effect.
                if (holdToConfirmButton.isEnabled() && holdToConfirmButton.isAttachedToWindow()) {
                    holdToConfirmButton.pulseConfirm();
                }
                return;
            // Id 3 and every unlisted id make the same call.
            case 3:
                ((DispatchTask5) this.target).get();
                return;
            default:
                ((DispatchTask5) this.target).get();
                return;
        }
    }
}
