/*
 * Base item whose getSize always reports 2. toString uses ItemStringer.describe when no
 * continuation is held, and otherwise the parent's text.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ConstantSizeItem extends BaseItem implements Sized {
    public final int size;

    public ConstantSizeItem(Continuation continuation) {
        super(continuation);
        this.size = 2;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final String toString() {
        if (continuation == null) {
            Reflection.FACTORY.getClass();
            return ItemStringer.describe(this);
        }
        return super.toString();
    }
}
