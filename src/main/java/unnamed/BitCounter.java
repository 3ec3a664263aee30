/*
 * Maps an Integer to the count of its one bits, boxed.
 */
package unnamed;

import java.util.function.Function;

public final class BitCounter implements Function {
   @Override
   public final Object apply(Object value) {
      return Integer.bitCount((Integer)value);
   }
}
