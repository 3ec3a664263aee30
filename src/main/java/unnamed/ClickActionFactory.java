package unnamed;

import android.content.Context;

import com.ecupulse.app.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Actions of the playback screen: kind 0 deletes the recording once the hold is confirmed, 1
 * loads the bold face and 2 the mono face.
 */
public final class ClickActionFactory implements ValueSupplier {
    public final VideoDetailFragment fragment;
    public final int kind;

    public ClickActionFactory(VideoDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Context appCtx = this.fragment.requireContext().getApplicationContext();
                // Tied to the fragment, not its view: going back to the list after the delete
                // ends the view first.
                BuildersKt.launch(CollectionUtils.lifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingDeleteTask(this.fragment, appCtx));
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                return FontLoader.load(this.fragment.requireContext(), R.font.titillium_web);
            default:
                return FontLoader.load(this.fragment.requireContext(), R.font.chivo_mono);
        }
    }
}
