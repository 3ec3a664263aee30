/*
 * Holds fixed arrays of resource ids. Some values recur across arrays: styleableIdsD repeats two
 * entries of styleableIdsB and one of styleableIdsC, and styleableIdsF shares its first entry with
 * styleableIdsA.
 */
package unnamed;

/* Styleable attribute id arrays. */
public abstract class AttributeIds {
    public static final int[] styleableIdsA = {16843173, 16843551, 16844359, 2130968625, 2130969303};
    public static final int[] styleableIdsB = {2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174};
    public static final int[] styleableIdsC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969165, 2130969175, 2130969176, 2130969177, 2130970045};
    public static final int[] styleableIdsD = {2130969173, 2130969174, 2130969176};
    public static final int[] styleableIdsE = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] styleableIdsF = {16843173, 16844052};
}
