/*
 * Groups static one-line wrappers around Android media, audio and service-binding APIs. The caller
 * passes in a builder, surface or context, and the wrapper sets one fixed or given option on it or
 * calls it once.
 */
package unnamed;

import android.content.ServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.ImageWriter;
import android.media.MediaCodecInfo;
import android.view.Surface;

import java.util.concurrent.Executor;

public abstract class ApiHelper {
    public static ImageWriter createImageWriter(int maxImages, Surface surface) {
        return ImageWriter.newInstance(surface, 1, maxImages);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint() {
        // A fixed performance point of 1280 by 720 at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static void bindService() {
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean z) {
        builder.setOffloadedPlayback(z);
    }

    public static boolean bindServiceWithFlags(Context context, Intent intent, Executor executor, ServiceConnection serviceConnection) {
        // Binds with a fixed flag value and delivers connection callbacks on the given executor;
        // the returned boolean is the platform's own result.
        return context.bindService(intent, 4225, executor, serviceConnection);
    }

    public static void restrictCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }
}
