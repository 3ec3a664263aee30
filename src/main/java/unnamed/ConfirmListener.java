package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.R;

import java.util.ArrayList;

/**
 * A deferred value, picked by kind: 12 reads the command journal's JSON ("v1") from its
 * preferences, the value SwitchedCallback kind 8 writes; 20 loads the body font of its fragment;
 * 4 makes a fresh, empty event hub. Kinds 6 and 21 are lazies whose bodies the first commit does
 * not hold: they give no value.
 */
public final class ConfirmListener implements ValueSupplier {

    public final int kind;
    public final Object target;

    public ConfirmListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 12:
                return ((SharedPreferences) target).getString("v1", null);
            case 20: {
                Typeface font = FontLoader.load(((Fragment) target).requireContext(), R.font.titillium_web);
                return font != null ? font : Typeface.DEFAULT;
            }
            case 4:
                return new EventHub(new ArrayList<>());
            default:
                return null;
        }
    }
}
