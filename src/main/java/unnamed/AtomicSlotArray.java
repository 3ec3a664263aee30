/*
 * Slot array indexed by position, backed by an atomic reference array that grows when written past
 * its end; reads beyond the end return null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSlotArray {
  private volatile AtomicReferenceArray<Object> slotArray;

  public AtomicSlotArray(int size) {
    this.slotArray = new AtomicReferenceArray<>(size);
  }

  public final int size() {
    return this.slotArray.length();
  }

  public final Object get(int index) {
    AtomicReferenceArray<Object> slots = this.slotArray;
    return index < slots.length() ? slots.get(index) : null;
  }

  /**
   * Growth example: with length 4, index 5 needs 6 slots, so 8 are made; index 20 needs 21, so 21
   * are made. Existing slots are copied before the new array is published through the volatile
   * field.
   */
  public final void put(int index, Object item) {
    AtomicReferenceArray<Object> slots = this.slotArray;
    int length = slots.length();
    if (index < length) {
      slots.set(index, item);
    } else {
      // grow to at least twice the current length
      int required = index + 1;
      int doubled = length * 2;
      AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(required < doubled ? doubled : required);

      for(int i = 0; i < length; ++i) {
        grown.set(i, slots.get(i));
      }

      grown.set(index, item);
      this.slotArray = grown;
    }

  }
}
