package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * State of the SNAPS screen that outlives its views: the snapshot trigger settings and the list
 * of saved snapshot records, reloaded by refresh() each time the screen resumes.
 */
public final class SnapshotViewModel extends AndroidViewModel {
    public final SnapshotSettingsStore repository;
    public final SnapshotRecordStore recordStore;
    /**
     * The saved snapshot records, newest as stored. Each refresh emits, an equal list too, so the
     * list pairs its rows again with the pulls saved since.
     */
    public final MutableSharedFlow records = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);

    public SnapshotViewModel(Application application) {
        super(application);
        this.repository = new SnapshotSettingsStore(application);
        this.recordStore = new SnapshotRecordStore(application);
    }

    public final void refresh() {
        records.tryEmit(recordStore.load());
    }
}
