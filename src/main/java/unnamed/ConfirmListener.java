package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import com.ecupulse.app.R;

import java.util.ArrayList;

/**
 * A deferred value, picked by kind: 12 reads the command journal's JSON ("v1") from its
 * preferences, the value SwitchedCallback kind 8 writes; 20 loads the body font of its fragment;
 * 4 makes a fresh, empty event hub; 21 is the SSM read batches of a HybridFrameProcessor (its
 * cachedSignals). Kind 6 is the lazy AppWiring builds and drops (nothing reads it): it gives no value.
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
            case 21:
                return ((HybridFrameProcessor) target).buildSsmBatches();
            default:
                return null;
        }
    }
}
