/*
 * Overrides containsKeyword to answer true only for an Android PrecomputedText instance; the int
 * goes unchanged to the superclass constructor.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextValidator extends CameraFactoryImpl {

    public PrecomputedTextValidator(int i) {
        super(i);
    }

    @Override
    public final boolean containsKeyword(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }
}
