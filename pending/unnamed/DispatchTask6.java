package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Surface;

import java.util.Map;

// Build copy: tags 0-8, 10, 12-14, 16-20, 22, 27 and 28 are left out (no app file constructs them; their
// bodies are encoder/player/metrics library internals whose classes are not in the first commit, and 27's
// one caller, ImageAvailableHandler, is a left-out library copy). The whole file stands in
// pending/leftout/unnamed/DispatchTask6.java.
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
                ItemCollection itemCollection = (ItemCollection) item;
                // The drive fragment is notified only while the setup flag is on and the fragment
                // is currently present.
                if (channel == AppTab.DRIVE && ((Boolean) SetupState.enabled.getValue()).booleanValue()) {
                    BaseFragment findFragment = itemCollection.findFragment(channel.name());
                    DriveFragment driveFragment = findFragment instanceof DriveFragment ? (DriveFragment) findFragment : null;
                    if (driveFragment != null) {
                        driveFragment.onVideoModeChanged();
                    }
                }
                if (channel == AppTab.SETUP) {
                    BaseFragment findFragment2 = itemCollection.findFragment(channel.name());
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
                ((Event2) obj).accept((EventListener2) item);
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
            case 25:
                Context context2 = (Context) item;
                SignalTypeSink signalTypeSink = (SignalTypeSink) ((AppBroadcastReceiver) obj).target;
                // 0 stays when the connectivity state cannot be read
                int networkCapability = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                lookup:
                {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            // Without the permission this throws SecurityException, which leaves
                            // the value at 0.
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException unused) {
                            break lookup;
                        }
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            // No active network, or a network that is not connected, is reported
                            // as 1.
                            networkCapability = 1;
                            break lookup;
                        }
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            networkCapability = 2;
                        } else if (type == 0 || type == 4 || type == 5) {
                            // mobile connections are classified by their radio subtype
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkCapability = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkCapability = 4;
                                    break;
                                case 13:
                                    networkCapability = 5;
                                    break;
                                case 18:
                                    networkCapability = 2;
                                    break;
                                case 20:
                                    // Below API 29 this subtype leaves the value at 0.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkCapability = 9;
                                    }
                                    break;
                                default:
                                    networkCapability = 6;
                                    break;
                            }
                        } else if (type == 6) {
                            networkCapability = 5;
                        } else {
                            networkCapability = type != 9 ? 8 : 7;
                        }
                    }
                }
                // The telephony lookup is tried only on API 31 and above and only for value 5.
                // Every other result is reported directly, including 0 when the state could not be
                // read.
                if (Build.VERSION.SDK_INT < 31 || networkCapability != 5) {
                    signalTypeSink.reportNetworkCapability(networkCapability);
                    return;
                }
                // registering the callback delivers the current display info, which refines the type
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                    telephonyManager.getClass();
                    TelephonyDisplayCallback displayCallback = new TelephonyDisplayCallback(signalTypeSink);
                    telephonyManager.registerTelephonyCallback(signalTypeSink.executor, displayCallback);
                    // The callback is kept only for the single registration and removed straight
                    // away, so it does not keep receiving updates.
                    telephonyManager.unregisterTelephonyCallback(displayCallback);
                    return;
                } catch (RuntimeException unused2) {
                    // If the telephony lookup throws, the coarse value 5 is still reported.
                    signalTypeSink.reportNetworkCapability(5);
                    return;
                }
            case 26:
                ((OverlayVideoEncoder) obj).signalEndOfInputStream();
                ((DispatchTask) item).run();
                return;
            default:
                ((PreviewStage) ((FileTarget) obj).target).surfaceSource.provideSurface((FrameSurfaceRequest) item);
                return;
        }
    }
}
