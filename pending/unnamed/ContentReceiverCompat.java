/*
 * Sends a wrapped content payload through the platform View content-receiving pipeline and hands
 * back whatever the view did not consume, wrapped the same way.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverCompat {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ModelWrapper onReceiveContent(View view, ModelWrapper modelWrapper) {
        ContentInfo info = modelWrapper.payload.getContentInfo();
        Objects.requireNonNull(info);
        ContentInfo result = view.performReceiveContent(info);
        // Per the View contract, null means the view consumed everything; getting the same
        // ContentInfo instance back means nothing was taken, so the caller's wrapper is reused
        // rather than rebuilt.
        if (result == null) {
            return null;
        }
        return result == info ? modelWrapper : new ModelWrapper(new ContractResult(result));
    }
}
