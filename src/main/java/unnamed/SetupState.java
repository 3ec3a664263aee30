package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The hand-off between screens: the channel on show, the DRIVE pager's and voice control's
 * flags, and the section, pull or review that the next screen opens once.
 */
public final class SetupState {

    /** The channel on show: DRIVE or a garage section. */
    public static final MutableStateFlow<AppTab> tab = StateFlowKt.MutableStateFlow(AppTab.DRIVE);
    /** True while the app's window is started, so the DRIVE screen can follow a channel change. */
    public static final MutableStateFlow<Boolean> enabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** True while the DRIVE pager turns its pages by itself. */
    public static final MutableStateFlow<Boolean> autoPager = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** True while the app is in the background; voice commands wait. */
    public static final MutableStateFlow<Boolean> suspended = StateFlowKt.MutableStateFlow(Boolean.TRUE);

    /** Settings section (by title) that SETUP opens when it next shows. */
    public static String pendingSection;
    /** Pull that LOGS opens for review when it next resumes. */
    public static String pendingReviewPath;

    private SetupState() {
    }

    /** Records the channel to show; the activity follows it. */
    public static void navigate(AppTab channel) {
        tab.setValue(channel);
    }
}
