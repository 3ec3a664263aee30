/*
 * Maps an integer property index to a View's own setter and getter, so one accessor type can drive
 * any of six transform properties. setValue and getValue share the same mapping, and any index
 * outside 0 to 4, negative ones included, selects rotationY.
 */
package unnamed;

import android.view.View;

// Reads and writes one View property chosen by index: alpha, scaleX, scaleY, rotation, rotationX, otherwise rotationY.
public final class PropertyAccessor extends MathUtil {

    /**
     * Fixed at construction; the same index governs both reads and writes.
     */
    public final int property;

    public PropertyAccessor(int property) {
        super();
        this.property = property;
    }

    @Override
    public final void setValue(AnimatedObject target, float value) {
        // target is cast to View, so a target that is not a View at runtime throws
        // ClassCastException.
        switch (this.property) {
            case 0:
                ((View) (Object) target).setAlpha(value);
                return;
            case 1:
                ((View) (Object) target).setScaleX(value);
                return;
            case 2:
                ((View) (Object) target).setScaleY(value);
                return;
            case 3:
                ((View) (Object) target).setRotation(value);
                return;
            case 4:
                ((View) (Object) target).setRotationX(value);
                return;
            default:
                ((View) (Object) target).setRotationY(value);
        }
    }

    @Override
    public final float getValue(AnimatedObject target) {
        return switch (this.property) {
            case 0 -> ((View) (Object) target).getAlpha();
            case 1 -> ((View) (Object) target).getScaleX();
            case 2 -> ((View) (Object) target).getScaleY();
            case 3 -> ((View) (Object) target).getRotation();
            case 4 -> ((View) (Object) target).getRotationX();
            default -> ((View) (Object) target).getRotationY();
        };
    }

}
