package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/** The threshold rows' faces: kind 0 the words face (labels), any other kind the numeral face. */
public final class TypefaceProvider implements ValueSupplier {
    public final FieldRowFactory factory;
    public final int kind;

    public TypefaceProvider(FieldRowFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return kind == 0
                ? TypefaceSupplier.load(factory.context, R.font.titillium_web, Typeface.DEFAULT)
                : TypefaceSupplier.load(factory.context, R.font.chivo_mono, Typeface.MONOSPACE);
    }
}
