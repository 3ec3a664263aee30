/*
 * A Media3 ExoPlayer ImageOutput that ignores every decoded image and the disable notice.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

public final class NoOpImageOutput implements ImageOutput {
    @Override
    public void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {
    }

    @Override
    public void onDisabled() {
    }
}
