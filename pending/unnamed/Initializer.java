package unnamed;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;

import com.ecupulse.app.R;

/**
 * Values built on first use, chosen by kind: 19 the Settings screen's words face (a
 * SetupFragment), 27 the camera's stream configuration map (a ZslCaptureController).
 */
public final class Initializer implements ValueSupplier {
    public final int kind;
    public final Object owner;

    public Initializer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        if (kind == 27) {
            ZslCaptureController controller = (ZslCaptureController) owner;
            return ((CharacteristicsReader2) controller.characteristics).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        }
        Typeface face = FontHelper.load(((SetupFragment) owner).requireContext(), R.font.titillium_web);
        return face != null ? face : Typeface.DEFAULT;
    }
}
