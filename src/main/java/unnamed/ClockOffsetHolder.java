/*
 * Single instance holding a stored offset, starting at zero, that matchesOffset checks against a
 * pair of clock readings.
 */
package unnamed;

public final class ClockOffsetHolder {

    public static final ClockOffsetHolder INSTANCE = new ClockOffsetHolder();
   public final AtomicStateHolder offset = CollectionUtils.stateOf(Long.valueOf(0L));

   public final boolean matchesOffset(long walltimeMillis, long monotonicMillis) {
      long offsetMillis = ((Number) offset.a).longValue();
      // True when wall minus monotonic plus offset is zero. For example, 5000 and 3000 match an
      // offset of -2000.
      if (walltimeMillis - monotonicMillis + offsetMillis == 0L) {
         return true;
      } else {
         return false;
      }
   }
}
