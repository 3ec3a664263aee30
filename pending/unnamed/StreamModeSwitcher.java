/*
 * Adapts a PreviewStreamStateObserver to two single-argument callbacks that both ignore their Void
 * input. apply returns the preview implementation's waitForNextFrame result, and
 * applyStreamingMode sets the observer's state to STREAMING and returns null.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewStreamStateObserver;

public final class StreamModeSwitcher implements Function, Action {
    public final PreviewStreamStateObserver owner;

    public StreamModeSwitcher(PreviewStreamStateObserver streamController) {
        this.owner = streamController;
    }

    public Object applyStreamingMode(Object input) {
        Void ignored = (Void) input;
        this.owner.updatePreviewStreamState(PreviewStreamState.STREAMING);
        return null;
    }

    @Override
    public ListenableResult apply(Object obj) {
        Void ignored = (Void) obj;
        return this.owner.mPreviewViewImplementation.waitForNextFrame();
    }
}
