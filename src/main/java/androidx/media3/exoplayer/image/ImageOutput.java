package androidx.media3.exoplayer.image;

import android.graphics.Bitmap;

/**
 * Receives decoded images from the player's image renderer.
 */
public interface ImageOutput {
    void onImageAvailable(long presentationTimeUs, Bitmap bitmap);

    void onDisabled();
}
