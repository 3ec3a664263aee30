/*
 * Runs one detail-screen action, chosen by the code given at construction, each time get() is
 * called, and returns Unit in every case. Code 0 goes back, 1 shares the exported image, and 2 and
 * 3 hand the recording item or the log file to a panel host. Any other value starts a coroutine in
 * the owner's view lifecycle scope. Each action does nothing when a field of the fragment it needs
 * is null.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public final class ActionClickListener implements ValueSupplier {

    /**
     * Selects the branch in get(); every value other than 0 to 3 takes the default branch.
     */
    public final int action;
    public final RunDetailFragment owner;

    public ActionClickListener(RunDetailFragment logScreen, int i) {
        action = i;
        owner = logScreen;
    }

    @Override
    public final Object get() {
        File file = null;
        Unit unit = Unit.INSTANCE;
        RunDetailFragment owner = this.owner;
        switch (this.action) {
            case 0:
                owner.navigator.navigateBack();
                return unit;
            case 1:
                RenderTarget renderTarget =
                        owner.renderTarget;
                // Sharing needs both a render target and an export file that exists as a regular
                // file, so a missing file or a directory ends the action with nothing shared.
                if (renderTarget != null) {
                    File file2 = owner.exportFile;
                    if (file2 != null) {
                        if (file2.isFile()) {
                            file = file2;
                        }
                        if (file != null) {
                            // The FileProvider authority is the app's package name plus
                            // .fileProvider, so it has to match the authority the provider is
                            // registered under, or getUriForFile throws.
                            Uri uriForFile =
                                    FileProvider.getUriForFile(
                                            owner.requireContext(),
                                            owner.requireContext().getPackageName() + ".fileProvider",
                                            file);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/png");
                            intent.putExtra("android.intent.extra.STREAM", uriForFile);
                            intent.addFlags(1);
                            owner.startActivity(Intent.createChooser(intent, "Share timeslip"));
                            ScheduledExecutorService scheduledExecutorService =
                                    FileLogger.executor;
                            // The share is logged as soon as the chooser is started, not when the
                            // user finishes sharing.
                            FileLogger.log(LogCategory.PERF, "slip shared ".concat(renderTarget.id));
                        }
                    }
                }
                return unit;
            case 2:
                RecordingItem recordingItem =
                        owner.recordingItem;
                if (recordingItem != null) {
                    PanelHost panelHost =
                            owner.panelHost;
                    if (panelHost != null) {
                        panelHost.accept(recordingItem);
                    }
                }
                return unit;
            case 3:
                File file3 = owner.logFile;
                if (file3 != null) {
                    PanelHost panelHost2 = owner.secondaryPanelHost;
                    if (panelHost2 != null) {
                        panelHost2.accept(file3);
                    }
                }
                return unit;
            default:
                RenderTarget sessionItem =
                        owner.renderTarget;
                if (sessionItem != null) {
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadWriteBlock(sessionItem,
                                    owner, null, 1));
                }
                return unit;
        }
    }
}
