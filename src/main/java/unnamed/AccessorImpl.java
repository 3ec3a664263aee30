package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * Lazily built dependencies of the vehicle setup screen; kind picks one: 0 the limits store, 1 the
 * unit system preference, 2 the setup preferences, 3 the regular and 4 the medium typeface, 5 the
 * threshold row factory.
 */
public final class AccessorImpl implements ValueSupplier {
    public final VehicleSetupFragment fragment;
    public final int kind;

    public AccessorImpl(VehicleSetupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new RomProfileStore(fragment.requireContext());
            case 1:
                return new UnitSystem2Holder(fragment.requireContext());
            case 2:
                return fragment.requireContext().getApplicationContext().getSharedPreferences("ember_setup", 0);
            case 3:
            case 4: {
                Typeface typeface = FontLoader.load(fragment.requireContext(), R.font.titillium_web);
                return FontHelper.withWeight(typeface == null ? Typeface.DEFAULT : typeface, kind == 3 ? 400 : 500);
            }
            default:
                return new FieldRowFactory(fragment.requireContext());
        }
    }
}
