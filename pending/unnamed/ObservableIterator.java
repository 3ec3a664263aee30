/*
 * Walks a MapNode by slot index and returns keys, entries or values depending on kind: 0 yields
 * keys, 1 yields an IndexedMapEntry for the index, and any other value yields values. The cursor
 * runs from 0 to length minus one and becomes negative at the end. Every next and remove compares
 * the map's modCount with the count this iterator expects, so outside changes fail fast.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class ObservableIterator implements Iterator {
  public final int kind;
  public final MapNode node;
  public final MapNode owner;
  public int expectedModCount;
  public int cursor;
  public int lastReturned;

  public ObservableIterator(MapNode mapNode, int i) {
    this.kind = i;
    this.node = mapNode;
    this.owner = mapNode;
    this.expectedModCount = mapNode.modCount;
    // An empty map starts with cursor -1, so hasNext is false at once.
    this.cursor = mapNode.isEmpty() ? -1 : 0;
    this.lastReturned = -1;
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    int i = this.cursor;
    return i >= 0;
  }

  @Override // java.util.Iterator
  public final Object next() {
    if (this.owner.modCount != this.expectedModCount) {
      throw new ConcurrentModificationException();
    }
    if (!hasNext()) {
      Preconditions.throwNoSuchElement();
      return null;
    }
    this.lastReturned = this.cursor;
    Object obj;
    switch (this.kind) {
      case 0:
        obj = this.node.keysArray()[this.lastReturned];
        break;
      case 1:
        obj = new IndexedMapEntry(this.node, this.lastReturned);
        break;
      default:
        obj = this.node.valuesArray()[this.lastReturned];
        break;
    }
    int i = this.cursor + 1;
    // Example: with length 3, returning index 2 sets the cursor to -1.
    this.cursor = i >= this.owner.length ? -1 : i;
    return obj;
  }

  @Override // java.util.Iterator
  public final void remove() {
    if (this.owner.modCount != this.expectedModCount) {
      throw new ConcurrentModificationException();
    }
    int i = this.lastReturned;
    // A next must come first; because lastReturned is reset to -1 after each remove, two removes
    // in a row fail.
    AppUtils.checkStateWithMessage("no calls to next() since the last call to remove()", i >= 0);
    // The expected count is raised by 32 before the map's own remove, so the following check
    // passes only if that remove advanced modCount by exactly 32.
    this.expectedModCount += 32;
    int i2 = this.lastReturned;
    MapNode mapNode = this.owner;
    mapNode.remove(mapNode.keysArray()[i2]);
    int i3 = this.cursor;
    // Steps the cursor back one; a cursor of -1 at the end becomes -2, which hasNext still treats
    // as finished.
    this.cursor = i3 - 1;
    this.lastReturned = -1;
  }
}
