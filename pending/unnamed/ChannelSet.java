/*
 * A mutable set view whose elements are the keys of a backing ArrayMap2, so every query and change
 * goes straight to that map. Single-element edits translate into key lookups, insertions and
 * removals on the map. Bulk edits first require the map to be mutable and then fall back to the
 * inherited element-by-element logic.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class ChannelSet extends AbstractSetBase implements Serializable {
   public final ArrayMap2 map;
   /**
    * Shares ArrayMap2.EMPTY, so any edit through this instance acts on that shared map.
    */
   public static final ChannelSet EMPTY = new ChannelSet(ArrayMap2.EMPTY);

   @Override
   public final boolean add(Object element) {
      // A non-negative result from addKey is taken to mean the set changed.
      return this.map.addKey(element) >= 0;
   }

   @Override
   public final boolean addAll(Collection elements) {
      // getClass() throws NullPointerException for a null collection before the mutability check
      // runs.
      elements.getClass();
      this.map.checkIsMutable();
      return super.addAll(elements);
   }

   @Override
   public final int getSize() {
      return this.map.size;
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   @Override
   public final boolean contains(Object element) {
      return this.map.containsKey(element);
   }

   @Override
   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public final Iterator iterator() {
      ArrayMap2 map = this.map;
      map.getClass();
      return new ArrayMapIterator(map, 1);
   }

   @Override
   public final boolean remove(Object element) {
      ArrayMap2 map = this.map;
      map.checkIsMutable();
      // A negative index means the key is absent, so nothing is removed and the result is false.
      int index = map.findKey(element);
      if (index < 0) {
         return false;
      } else {
         map = this.map;
         map.removeKeyAt(index);
         return true;
      }
   }

   @Override
   public final boolean removeAll(Collection<? extends Object> elements) {
      elements.getClass();
      this.map.checkIsMutable();
      return super.removeAll(elements);
   }

   @Override
   public final boolean retainAll(Collection<? extends Object> elements) {
      elements.getClass();
      this.map.checkIsMutable();
      return super.retainAll(elements);
   }

   public ChannelSet(ArrayMap2 map) {
      super(0);
      // Rejects a null map up front rather than failing on first use.
      map.getClass();
      this.map = map;
   }

   public ChannelSet(int capacity) {
      super(0);
      this.map = new ArrayMap2(capacity);
   }

   public ChannelSet() {
      super(0);
      this.map = new ArrayMap2();
   }
}
