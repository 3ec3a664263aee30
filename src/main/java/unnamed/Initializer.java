package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * Values built on first use, chosen by kind: 19 the Settings screen's words face (a
 * SetupFragment). Kind 27, the camera's stream configuration map, served only
 * ZslCaptureController, a CameraX copy that nothing builds and that stays out (README "Left out").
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
        Typeface face = FontHelper.load(((SetupFragment) owner).requireContext(), R.font.titillium_web);
        return face != null ? face : Typeface.DEFAULT;
    }
}
