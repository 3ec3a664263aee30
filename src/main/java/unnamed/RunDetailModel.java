package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The run detail screen's GoPro clip transfer state (a clip being downloaded or rendered), which
 * its collectors and the GoPro row's actions read. GoPro support is off in this build (the app's
 * GoPro report and worker hold null), so no transfer is ever published and the state stays null.
 */
public final class RunDetailModel {
    public final MutableStateFlow<UiState> state = StateFlowKt.MutableStateFlow(null);
}
