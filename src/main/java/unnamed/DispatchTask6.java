package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Map;

// Build copy: tags 0-8, 10, 12-14, 16-20, 22, 25, 27, 28 and the default branch are left out. Their
// bodies are encoder/player/metrics/camera-preview library internals whose classes are not in the first
// commit, and no app file constructs them: 25 comes only from the receiver that tag 24 registers (for a
// SignalTypeSink that nothing creates), 27 only from ImageAvailableHandler (a left-out library copy), and
// the default branch's one caller, DynamicDelegate (tag 29), is not the FileTarget it casts to. The whole
// file stands in pending/leftout/unnamed/DispatchTask6.java.
/**
 * Runs one of several unrelated actions chosen by tag, with target and payload cast to the types
 * that tag expects. A mismatched type fails with ClassCastException when the task runs. Any tag
 * outside 0 to 28 falls to the default branch.
 */
public final class DispatchTask6 implements Runnable {
    public final int tag;
    public final Object target;
    public final Object payload;

    public DispatchTask6(Object target, int tag, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.tag;
        Object obj = this.target;
        Object item = this.payload;
        switch (i) {
            case 9:
                AppTab channel = (AppTab) obj;
                androidx.fragment.app.FragmentManager itemCollection = (androidx.fragment.app.FragmentManager) item;
                // The drive fragment is notified only while the setup flag is on and the fragment
                // is currently present.
                if (channel == AppTab.DRIVE && ((Boolean) SetupState.enabled.getValue()).booleanValue()) {
                    androidx.fragment.app.Fragment findFragment = itemCollection.findFragmentByTag(channel.name());
                    DriveFragment driveFragment = findFragment instanceof DriveFragment ? (DriveFragment) findFragment : null;
                    if (driveFragment != null) {
                        driveFragment.onVideoModeChanged();
                    }
                }
                if (channel == AppTab.SETUP) {
                    androidx.fragment.app.Fragment findFragment2 = itemCollection.findFragmentByTag(channel.name());
                    SetupFragment setupFragment = findFragment2 instanceof SetupFragment ? (SetupFragment) findFragment2 : null;
                    if (setupFragment != null && setupFragment.detailContainer != null) {
                        // pendingSection is read and cleared together, so a category opens at
                        // most once. It stays pending while the setup fragment or its detail view
                        // is absent.
                        String str = SetupState.pendingSection;
                        SetupState.pendingSection = null;
                        if (str != null) {
                            setupFragment.openCategoryByTitle(str);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                ImageReaderWrapper imageReaderWrapper = (ImageReaderWrapper) obj;
                ImageReaderWrapper imageReaderWrapper2 = (ImageReaderWrapper) item;
                // The first wrapper is always closed. The second one is optional and may be null.
                imageReaderWrapper.close();
                if (imageReaderWrapper2 != null) {
                    imageReaderWrapper2.close();
                    return;
                }
                return;
            case 15:
                Map.Entry entry2 = (Map.Entry) obj;
                ValueHolder valueHolder3 = (ValueHolder) item;
                ((StreamObserver) entry2.getKey()).onNext(valueHolder3.value);
                return;
            case 21:
                ((Event2) obj).accept((MediaSourceEventListener) item);
                return;
            case 23:
                Surface surface = (Surface) obj;
                SurfaceTexture surfaceTexture = (SurfaceTexture) item;
                // The Surface is released before the SurfaceTexture it was created from.
                surface.release();
                surfaceTexture.release();
                return;
            case 24:
                SignalTypeSink receiverSink = (SignalTypeSink) obj;
                Context context = (Context) item;
                // Connectivity changes are delivered to the sink through a tag 2 receiver.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new AppBroadcastReceiver(2, receiverSink), intentFilter);
                return;
            case 26:
                ((OverlayVideoEncoder) obj).signalEndOfInputStream();
                ((DispatchTask) item).run();
                return;
        }
    }
}
