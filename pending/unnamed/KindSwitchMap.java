/*
 * Maps Kind ordinals to switch case numbers: ordinal 0 gives 1, ordinal 2 gives 2, and every other
 * ordinal stays 0.
 */
package unnamed;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$unnamed$Kind;

    static {
        int[] map = new int[Kind.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$Kind = map;
    }
}
