/*
 * Static helpers, each wrapping a single platform call: three build camera2 session or stream
 * configuration objects from their arguments, one sets flags on a ContentInfo builder, and noOp
 * does nothing.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.ContentInfo;

import java.util.ArrayList;

public abstract class CameraConfigFactory {
    public static ExtensionSessionConfiguration createExtensionSessionConfiguration(int i, ArrayList arrayList, SessionExecutor executor, CameraExtensionSession.StateCallback callback) {
        return new ExtensionSessionConfiguration(i, arrayList, executor, callback);
    }

    public static InputConfiguration createInputConfiguration(int i, ArrayList arrayList) {
        // The arguments are passed in reverse order, so the list comes first and the int second.
        return new InputConfiguration(arrayList, i);
    }

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int i, int i2, String str) {
        return new MultiResolutionStreamInfo(i, i2, str);
    }

    public static void noOp() {
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }
}
