/*
 * Float property that reads and writes FocusRingDrawable's e0 field. setValue also invalidates the
 * drawable so the new value is drawn. Any other object type throws ClassCastException.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingAlphaProperty extends FloatProperty {

    public FocusRingAlphaProperty(String name) {
        super(name);
    }

    @Override
    public final void setValue(Object obj, float value) {
        FocusRingDrawable ring = (FocusRingDrawable) obj;
        ring.e0 = value;
        ring.invalidateSelf();
    }

    @Override
    public final Object get(Object obj) {
        FocusRingDrawable ring = (FocusRingDrawable) obj;
        return ring.e0;
    }
}
