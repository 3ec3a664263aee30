/*
 * Picks how a value is read from a Result by kind: 1 reads StatusResult._value, 2 returns the
 * Result itself, and any other kind reads ValueHolderB._value. As a class lookup it supports no
 * class, and asking it for an adapter throws.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import java.util.AbstractMap;

public final class ValueKind implements SessionListener, ClassLookup {
    public final int kind;
    public static final ValueKind SCALAR = new ValueKind(1);
    public static final ValueKind IDENTITY = new ValueKind(2);
    public static final ValueKind WRAPPED = new ValueKind(9);

    /**
     * Returns thisCollection unchanged when other is empty. Otherwise it works on copy() if the
     * mutable flag is false, calls prepareWrite, puts all of other's entries and returns the map
     * written to.
     */
    public static final FieldMap mergeInto(Object thisCollection, Object other) {
        FieldMap fieldMap = (FieldMap) thisCollection;
        AbstractMap abstractMap = (FieldMap) other;
        if (!abstractMap.isEmpty()) {
            if (!fieldMap.mutable) {
                fieldMap = fieldMap.copy();
            }
            fieldMap.prepareWrite();
            if (!abstractMap.isEmpty()) {
                fieldMap.putAll(abstractMap);
            }
        }
        return fieldMap;
    }

    public ValueKind(int i) {
        this.kind = i;
    }

    @Override
    public boolean supports(Class klass) {
        return false;
    }

    @Override
    public ClassInfo getAdapter(Class klass) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public Object extractValue(Result result) {
        switch(this.kind) {
            case 1:
                return ((StatusResult) result)._value;
            case 2:
                return result;
            default:
                return ((ValueHolderB) result)._value;
        }
    }
}
