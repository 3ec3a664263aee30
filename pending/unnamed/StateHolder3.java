/*
 * Holds one ToneGenerator2 reference set at construction.
 */
package unnamed;

public final class StateHolder3 {

   public final ToneGenerator2 state;

   public StateHolder3(ToneGenerator2 state) {
      this.state = state;
   }
}
