/*
 * Declares an indexed source of Format entries with per-index length and int lookups, rate,
 * enable, reset and close, plus no-op start/stop hooks.
 */
package unnamed;

public interface ReadableBuffer {
   int getPosition();

   int getLengthAt(int i);

   int getIntAt(int i);

   TrackGroup getStatus();

   void reset();

   void setRate(float f);

   void setEnabled(boolean z);

   Format getEntry(int i);

   int length();

   default void onStart() {
   }

   void close();

   default void onStop() {
   }

   Format getCurrentEntry();
}
