/*
 * Builds immutable hash sets by open addressing. construct removes duplicates from an element
 * array using a power-of-two probe table and adds up the element hashes. It then returns the empty
 * set, a single-element result or a hashed set. copyOf returns an existing set unchanged where it
 * can, and asList builds a list view on first use and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
  /**
   * Filled lazily by asList; being transient, it is left out of serialized form.
   */
  public transient ImmutableList cachedAsList;

  @Override
  public ImmutableList asList() {
    ImmutableList cachedAsList = this.cachedAsList;
    if (cachedAsList == null) {
      cachedAsList = createAsList();
      this.cachedAsList = cachedAsList;
    }
    return cachedAsList;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // When both sides are hashed sets, differing hash codes prove them unequal before any
    // element-by-element comparison.
    if (obj instanceof ImmutableSetBase
        && this instanceof HashedImmutableSet
        && ((ImmutableSetBase) obj) instanceof HashedImmutableSet) {
      if (((HashedImmutableSet) this).cachedHashCode != obj.hashCode()) {
        return false;
      }
    }
    return CoreUtils.setEquals(this, obj);
  }

  @Override
  public int hashCode() {
    return CoreUtils.hashCodeSum(this);
  }

  public ImmutableList createAsList() {
    Object[] elements = toArray(ImmutableCollectionBase.EMPTY_ARRAY);
    return ImmutableList.asImmutableList(elements.length, elements);
  }

  /**
   * Rewrites the caller's array in place: unique elements are packed at the front and the rest of
   * the first n slots are set to null.
   */
  public static ImmutableSetBase construct(int n, Object... elements) {
    switch (n) {
      case 0:
        return HashedImmutableSet.EMPTY;
      case 1:
        Object element = elements[0];
        Objects.requireNonNull(element);
        return new SingletonImmutableList(element);
      default:
    }
    int tableSize = tableSizeFor(n);
    Object[] table = new Object[tableSize];
    int mask = tableSize - 1;
    int hashCode = 0;
    int uniques = 0;
    for (int i = 0; i < n; i++) {
      Object element = elements[i];
      if (element==null) {
        NullChecks.failNull(CompatUtil.concatInt("at index ", i));
        return null;
      }
      int hash = element.hashCode();
      // Linear probing from the smeared hash: an empty slot takes the element, and an equal
      // element ends the probe as a duplicate.
      for (int j = ParcelWriter.smear(hash); true; j++) {
        int index = j & mask;
        Object value = table[index];
        if (value ==null) {
          elements[uniques++] = element;
          table[index] = element;
          hashCode += hash;
          break;
        } else if (value.equals(element)) {
          break;
        }
      }
    }
    Arrays.fill(elements, uniques, n, null);
    // Example: n = 10 gives a 16-slot table. If only 2 elements are unique, tableSizeFor(2) is 4,
    // which is under 8, so construct runs again on the packed front of the array.
    if (uniques == 1) {
      Object element = elements[0];
      Objects.requireNonNull(element);
      return new SingletonImmutableList(element);
    } else if (tableSizeFor(uniques) < tableSize / 2) {
      // Lots of duplicates, so rebuild with a smaller table.
      return construct(uniques, elements);
    } else {
      // Trim the elements array when it is much longer than the unique count.
      int enough = elements.length;
      Object[] preserved;
      // For an 8-slot array the bound is 4 + 2 = 6, so 5 uniques get a trimmed copy, while 6 or
      // more keep the array.
      if (uniques < (enough >> 1) + (enough >> 2)) {
        preserved = Arrays.copyOf(elements, uniques);
      } else {
        preserved = elements;
      }
      return new HashedImmutableSet(hashCode, mask, uniques, preserved, table);
    }
  }

  /**
   * Returns the smallest power of two, at least 2, that keeps size within 70% load. For example, 5
   * gives 8 because 5.6 >= 5, while 6 gives 16 because 8 * 0.7 < 6.
   */
  public static int tableSizeFor(int size) {
    int minSize = Math.max(size, 2);
    if (minSize < 751619276) {
      // round up to next highest power of 2
      int tableSize = Integer.highestOneBit(minSize - 1) << 1;
      while (tableSize * 0.7 < minSize) {
        tableSize <<= 1;
      }
      return tableSize;
    }

    // The table can't be completely full or we'll get infinite reprobes
    Checks.checkArgument("collection too large", minSize < 1073741824);
    return 1073741824;
  }

  public static ImmutableSetBase copyOf(Collection collection) {
    // Sorted sets and partial views are rebuilt, so only a full, unsorted immutable set is
    // returned as is.
    if ((collection instanceof ImmutableSetBase
        && !(collection instanceof SortedSet)
        && !((ImmutableSetBase) collection).isPartialView())) {
      @SuppressWarnings("unchecked")
      ImmutableSetBase set = (ImmutableSetBase) collection;
      return set;
    }
    Object[] elements = collection.toArray();
    return construct(elements.length, elements);
  }

  public static final int HASH_SEED = 0;
}
