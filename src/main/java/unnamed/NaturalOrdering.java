/*
 * Two shared comparators picked by kind. Kind 0 compares in natural order through compareTo; any
 * other kind swaps the arguments to give the reverse. reverse3 switches between the two
 * singletons, and toString names whichever one it is.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends SortOrdering implements Serializable {
  public static final NaturalOrdering NATURAL;
  public static final NaturalOrdering REVERSE;
  /**
   * 0 means natural order and any other value means reversed. Only 0 and 1 are ever made here.
   */
  public final int kind;

  static {
    int i = 0;
    NATURAL = new NaturalOrdering(i);
    REVERSE = new NaturalOrdering(1);
  }

  public NaturalOrdering(int i) {
    super(0);
    this.kind = i;
  }

  @Override // unnamed.SortOrdering
  public final SortOrdering reverse3() {
    switch (this.kind) {
      case 0:
        return REVERSE;
      default:
        return NATURAL;
    }
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // getClass on a null reference throws NullPointerException, so a null on either side fails
        // before compareTo runs.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
      default:
        Comparable comparable3 = (Comparable) obj;
        Comparable comparable4 = (Comparable) obj2;
        // Only the first argument is checked for null. Identical references return 0 without
        // calling compareTo; otherwise compare(1, 2) evaluates 2.compareTo(1) = 1.
        comparable3.getClass();
        return comparable3 == comparable4 ? 0 : comparable4.compareTo(comparable3);
    }
  }

  public final String toString() {
    switch (this.kind) {
      case 0:
        return "Ordering.natural()";
      default:
        return "Ordering.natural().reverse()";
    }
  }
}
