/*
 * Groups styleable attribute id arrays. Each array lists its ids in ascending numeric order, and
 * several arrays share ids with one another.
 */
package unnamed;

/**
 * Styleable attribute id arrays.
 */
public abstract class AttrIds {

  public static final int[] attributesBase = {16843039, 16843040, 16843840, 2130968662, 2130968688, 2130968691,
      2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701,
      2130968702, 2130969185, 2130969429, 2130969430, 2130969431, 2130969603, 2130969605, 2130969606, 2130969610,
      2130969709, 2130969720, 2130969732};

  public static final int[] attributesGroup = {2130968753, 2130968754, 2130968755, 2130968756, 2130968757,
      2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763};

  public static final int[] attributesToggle = {2130968689, 2130968690};

  /**
   * Holds only the first id of attributesToggle.
   */
  public static final int[] attributesSingle = {2130968689};

  public static final int[] attributesChip = {2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
      2130969161, 2130969162, 2130969163, 2130969164};

  /**
   * Its last id, 2130968662, also appears in attributesBase, attributesView, attributesNavigation
   * and attributesRange.
   */
  public static final int[] attributesButton = {2130968655, 2130968656, 2130968657, 2130968658, 2130968662};

  public static final int[] attributesText = {16843296, 16843916, 2130969031, 2130969757, 2130969758, 2130969759,
      2130969760};

  public static final int[] attributesView = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194,
      16843237, 2130968662, 2130968663, 2130968959, 2130969039, 2130969228, 2130969230, 2130969232, 2130969233,
      2130969235, 2130969236, 2130969594, 2130969678, 2130969699, 2130969700, 2130969701, 2130969702, 2130969709,
      2130969720, 2130969807, 2130969808, 2130969996};

  public static final int[] attributesCard = {16843015, 2130968732, 2130968734, 2130968736, 2130968737,
      2130968743, 2130968764, 2130968780, 2130969058, 2130969065, 2130969678, 2130970050};

  /**
   * Each of these three ids also appears in attributesCard, at its sixth, eleventh and twelfth
   * positions.
   */
  public static final int[] attributesDivider = {2130968743, 2130969678, 2130970050};

  /**
   * Both ids also appear in attributesBase, attributesView, attributesNavigation and
   * attributesRange.
   */
  public static final int[] attributesBadge = {2130969709, 2130969720};

  public static final int[] attributesSpinner = {2130968986, 2130969806};

  public static final int[] attributesSwitch = {16843958, 16844144, 16844159, 2130969176, 2130969392};

  /**
   * Shares 16844159 and 2130969392 with attributesSwitch.
   */
  public static final int[] attributesCheckable = {16842804, 16844159, 2130969392};

  /**
   * This is the one value absent from attributesBase's otherwise consecutive run from 2130968691
   * to 2130968702.
   */
  public static final int[] attributesOverlay = {2130968698};

  public static final int[] attributesPopup = {2130968954, 2130968955, 2130968956, 2130968957, 2130968958,
      2130968960, 2130968961, 2130968962, 2130968963, 2130968964};

  /**
   * Starts with the same three ids as attributesBase.
   */
  public static final int[] attributesNavigation = {16843039, 16843040, 16843840, 2130968662, 2130968691,
      2130968953, 2130969709, 2130969720};

  /**
   * Begins with 16843039, which is also the first id of attributesBase and attributesNavigation.
   */
  public static final int[] attributesRange = {16843039, 2130968612, 2130968632, 2130968659, 2130968662,
      2130968663, 2130969039, 2130969494, 2130969709, 2130969720};

  /**
   * Shares its first id, 16842804, with attributesCheckable.
   */
  public static final int[] attributesTab = {16842804, 2130969055, 2130969056};
}
