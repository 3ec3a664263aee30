/*
 * Holds a single static table of twelve int constants for other code to use.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = {16842948, 16842987, 16842993, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969316, 2130969676, 2130969770, 2130969781};
}
