/*
 * Callback bound to a list fragment, one item and its dialog. get() starts a CoroutineTask2 for
 * the item's file in the scope taken from the fragment's view lifecycle owner, then dismisses the
 * dialog and returns Unit.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import java.io.File;

public final class DeleteConfirmAction implements ValueSupplier {
    public final int $id;
    public final AlertDialog $dlg;
    public final PullItem $item;
    public final PullsListFragment this$0;

    public /* synthetic */ DeleteConfirmAction(PullsListFragment pullsListFragment, PullItem pullItem, AlertDialog appAlertDialog, int id) {
        this.$id = id;
        this.this$0 = pullsListFragment;
        this.$item = pullItem;
        this.$dlg = appAlertDialog;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        int id = this.$id;
        Unit unitValue = Unit.INSTANCE;
        // $id picks a branch, but both branches run the same steps; any id other than 0 takes the
        // default branch.
        switch (id) {
            case 0: {
                PullItem pullItem = this.$item;
                File file = pullItem.file;
                PullsListFragment pullsListFragment = this.this$0;
                // The fragment, the file and the constant 26 go to CoroutineTask2; the dialog is
                // dismissed only after the start call returns.
                EcuPulseUtils.startCoroutineDeferred(CollectionUtils.scopeOf(pullsListFragment.getViewLifecycleOwner()), null, null, new CoroutineTask2(pullsListFragment, file, null, 26), 3);
                this.$dlg.dismiss();
                return unitValue;
            }
            default: {
                PullItem pullItem = this.$item;
                File file = pullItem.file;
                PullsListFragment pullsListFragment = this.this$0;
                AlertDialog appAlertDialog = this.$dlg;
                EcuPulseUtils.startCoroutineDeferred(CollectionUtils.scopeOf(pullsListFragment.getViewLifecycleOwner()), null, null, new CoroutineTask2(pullsListFragment, file, null, 26), 3);
                appAlertDialog.dismiss();
                return unitValue;
            }
        }
    }
}
