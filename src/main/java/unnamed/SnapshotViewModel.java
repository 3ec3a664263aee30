package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.Collections;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * State of the SNAPS screen that outlives its views: the snapshot trigger settings and the list
 * of saved snapshot records, reloaded by refresh() each time the screen resumes.
 */
public final class SnapshotViewModel extends AndroidViewModel {
    public final SnapshotSettingsStore repository;
    public final SnapshotRecordStore recordStore;
    /** The saved snapshot records, newest as stored. */
    public final MutableStateFlow records = StateFlowKt.MutableStateFlow(Collections.emptyList());

    public SnapshotViewModel(Application application) {
        super(application);
        this.repository = new SnapshotSettingsStore(application);
        this.recordStore = new SnapshotRecordStore(application);
    }

    public final void refresh() {
        records.setValue(recordStore.load());
    }
}
