/*
 * Lookup from ChannelType ordinals to switch case numbers 1 through 6; any ordinal not set here
 * keeps 0.
 */
package unnamed;

public abstract class EnumSwitchMap2 {

  public static final int[] $SwitchMap$unnamed$ChannelType;

  static {
    int[] map = new int[ChannelType.values().length];
    try {
      map[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      // Case numbers do not follow ordinal order: ordinal 2 gets 5, while ordinals 3 and 4 get 3
      // and 4.
      map[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[2] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      map[5] = 6;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$ChannelType = map;
  }
}
