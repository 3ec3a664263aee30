/*
 * Iterator that yields one item and then reports no more elements.
 */
package unnamed;

public final class SingleItemIterator extends UnmodifiableIterator {
  /**
   * Starts false, is set by the first next call, and is never reset.
   */
  public boolean consumed;
  public final Object item;

  public SingleItemIterator(Object item) {
    super(0);
    this.item = item;
  }

  @Override
  public final boolean hasNext() {
    return !this.consumed;
  }

  @Override
  public final Object next() {
    // Yields item exactly once; later calls throw NoSuchElementException.
    if (!this.consumed) {
      this.consumed = true;
      return this.item;
    }
    throw new java.util.NoSuchElementException();
  }
}
