/*
 * Serves as the handler behind a dynamic proxy, turning image-available callbacks into tasks
 * posted to the overlay view's UI handler.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {
    public final OverlayView view;

    public ImageAvailableHandler(OverlayView overlayView) {
        this.view = overlayView;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Matched by name alone, so any overload called onImageAvailable lands here; the bitmap
        // comes from the second call argument, args[1].
        if (method.getName().equals("onImageAvailable")) {
            this.view.uiHandler.post(new DispatchTask6(this.view, 27, (Bitmap) args[1]));
        }
        return null;
    }
}
