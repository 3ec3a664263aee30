/*
 * Fills, once at class load, a static table that switch statements over ModeKind index by ordinal.
 */
package unnamed;

public abstract class SwitchMapHolder {
    // maps ModeKind ordinals to switch case numbers
    public static final int[] $SwitchMap$unnamed$ModeKind;

    static {
        // The table has one slot per ModeKind constant. For example, ordinal 3 holds case 1 and
        // ordinal 2 holds case 5, and any unlisted ordinal stays 0.
        int[] is = new int[ModeKind.values().length];
        try {
            is[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ModeKind = is;
    }
}
