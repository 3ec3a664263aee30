/*
 * Handles clicks on the pulls list fragment's controls, with the type fixed at construction
 * choosing the action. Type 0 opens a CSV import picker, 1 starts or stops a recording, and 2
 * opens a review of exactly two selected files. Any other type exports the visible logs while no
 * export is flagged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.view.View;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final PullsListFragment fragment;

    public ToolbarClickListener(PullsListFragment pullsListFragment, int i) {
        this.type = i;
        this.fragment = pullsListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        PullsListFragment pullsListFragment = this.fragment;
        switch (i) {
            case 0:
                pullsListFragment.importLauncher.launch(new String[]{"text/csv", "text/comma-separated-values", "text/*"});
                return;
            case 1:
                Application application = pullsListFragment.requireActivity().getApplication();
                WotLogRecorder locationPublisherGetPullEngine = ((EcuPulseApp) application).getPullEngine();
                // A click while the recording state holds a PullRecording stops it; otherwise a
                // PullEngineTask is started in the engine's own scope.
                if (locationPublisherGetPullEngine.getRecordingState().getValue() instanceof PullRecording) {
                    locationPublisherGetPullEngine.stopActiveRecording();
                } else {
                    EcuPulseUtils.startCoroutineDeferred(locationPublisherGetPullEngine.scope, null, null, new PullEngineTask(locationPublisherGetPullEngine, null, 5), 3);
                }
                return;
            case 2:
                ArrayList arrayList = pullsListFragment.selection;
                // Compare needs exactly two selected files; any other count does nothing.
                if (arrayList.size() == 2) {
                    RecordComparator recordComparator = new RecordComparator(26);
                    // The pair is ordered by the comparator, so which file openReview gets first
                    // does not depend on selection order.
                    List sortedList = CollectionUtils2.sortedWith(arrayList, recordComparator);
                    File file = (File) sortedList.get(0);
                    File file2 = (File) sortedList.get(1);
                    // Taken before the selection is cleared, because refreshRows receives it
                    // afterwards.
                    Set setCreateSetBuilder = CollectionUtils2.toLinkedSet(arrayList);
                    arrayList.clear();
                    View view2 = pullsListFragment.compareView;
                    // compareView must have been set; otherwise the Kotlin uninitialized-property
                    // exception naming comparePill is thrown.
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("comparePill");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                    pullsListFragment.refreshRows(setCreateSetBuilder);
                    pullsListFragment.openReview(file, file2);
                    return;
                }
                return;
            default:
                // loaded is set before the export coroutine starts, so a second click returns
                // here; an empty list shows a toast and leaves loaded false.
                if (pullsListFragment.loaded) {
                    return;
                }
                List listCopyOf = CollectionUtils2.copyOf(pullsListFragment.visibleLogs);
                if (listCopyOf.isEmpty()) {
                    Toast.makeText(pullsListFragment.requireContext(), "No logs to export", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    pullsListFragment.loaded = true;
                    // The export runs in the view lifecycle scope, and SessionCallback receives
                    // the completion cause, which is null when the job completes normally.
                    EcuPulseUtils.startCoroutineDeferred(CollectionUtils.getLifecycleScope(pullsListFragment.getViewLifecycleOwner()), null, null, new CoroutineTask2(pullsListFragment, listCopyOf, null, 27), 3).invokeOnCompletion(cause -> { new SessionCallback(pullsListFragment, 0).invoke(cause); return kotlin.Unit.INSTANCE; });
                    return;
                }
        }
    }
}
