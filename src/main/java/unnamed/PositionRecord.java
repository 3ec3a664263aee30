/*
 * Subclass of BasePositionRecord; builds one PositionHolder at class load.
 */
package unnamed;

public final class PositionRecord extends BasePositionRecord {
   static {
      new PositionHolder().build();
   }

   public PositionRecord(PositionHolder holder) {
      super(holder);
   }
}
