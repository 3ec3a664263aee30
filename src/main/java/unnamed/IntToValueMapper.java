/*
 * Converts an Integer to a Double with a linear formula picked by kind; for example kind 0 maps 20
 * to 4.0, and kind 4 maps 192 to (192 - 128) * 100 / 128 = 50.0.
 */
package unnamed;

public final class IntToValueMapper implements ValueMapper {
    public final int kind;

    public IntToValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object value) {
        int kind = this.kind;
        // A non-Integer value throws ClassCastException, and null throws NullPointerException at
        // intValue.
        Integer integer = (Integer) value;
        switch (kind) {
            case 0:
                return integer.intValue() * 0.5 - 6.0;
            case 1:
                return integer.intValue() * 0.1;
            case 2:
                return integer.intValue() * 0.1;
            case 3:
                return integer.intValue() * 4.0;
            case 4:
                return (integer.intValue() - 128) * 100.0 / 128.0;
            // Any kind other than 0 to 3 uses the same formula as kind 4.
            default:
                return (integer.intValue() - 128) * 100.0 / 128.0;
        }
    }
}
