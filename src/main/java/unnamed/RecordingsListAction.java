package unnamed;

import kotlin.Unit;

/**
 * Variant 0 shows the recordings list. Every other variant hides the recordings, so variant 1 and
 * the default behave the same.
 */
public final class RecordingsListAction implements ValueSupplier {
    public final int variant;
    public final VideoRecordingFragment fragment;

    public RecordingsListAction(VideoRecordingFragment videoRecordingFragment, int variant) {
        this.variant = variant;
        this.fragment = videoRecordingFragment;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                this.fragment.showRecordingsList();
                return Unit.INSTANCE;
            case 1:
                this.fragment.hideRecordings();
                return Unit.INSTANCE;
            default:
                this.fragment.hideRecordings();
                return Unit.INSTANCE;
        }
    }
}
