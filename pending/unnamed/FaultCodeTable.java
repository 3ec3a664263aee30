/*
 * Reads one entry of a FlatBuffers-style binary table held in a ByteBuffer. openTable follows a
 * vector field of the root table to the entry at index codeAt and aims a per-thread TableView at
 * it; readCode and toString then read that entry's fields through the view. The view lives in a
 * ThreadLocal and every openTable call re-aims it, so the next openTable on the same thread
 * overwrites a view returned earlier, even one from another FaultCodeTable.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FaultCodeTable {
  /**
   * One reusable TableView per thread, shared by every instance.
   */
  public static final ThreadLocal threadBuffer = new ThreadLocal();
  public volatile int cachedTable = 0;
  public final CameraUseCaseAdapterProvider source;
  public final int codeAt;

  public FaultCodeTable(CameraUseCaseAdapterProvider t, int i) {
    this.source = t;
    this.codeAt = i;
  }

  /**
   * Returns element i of the integer vector in field slot 16 of this entry, or 0 when the entry
   * lacks that field; callers must keep i below the vector's length.
   */
  public final int readCode(int i) {
    TableView accessor = openTable();
    int offset = accessor.fieldOffset(16);
    if (offset != 0) {
      ByteBuffer byteBuffer = (ByteBuffer) accessor.buffer;
      int position = accessor.position + offset;
      // The slot holds an offset to the vector relative to the slot itself, and the vector begins
      // with a 4-byte length. For example, a slot at 100 holding 20 puts the length at 120 and
      // element 2 at 120 + 4 + 8 = 132.
      return byteBuffer.getInt((i * 4) + byteBuffer.getInt(position) + position + 4);
    }
    return 0;
  }

  /**
   * Slot 6 of the root is a vector of relative offsets to entries; the offset at index codeAt,
   * added to its own position, gives the entry start. The vtable lies at the entry start minus the
   * int stored there, and its first short is the vtable size. Without slot 6, the view keeps
   * whatever it pointed at before.
   */
  public final TableView openTable() {
    ThreadLocal threadLocal = threadBuffer;
    TableView view = (TableView) threadLocal.get();
    if (view == null) {
      view = new TableView();
      threadLocal.set(view);
    }
    CameraUseCaseAdapterProvider t = this.source;
    TableView root = (TableView) t.root;
    int offset = root.fieldOffset(6);
    if (offset != 0) {
      int position = root.position + offset;
      int i = ((ByteBuffer) root.buffer).getInt(position) + position + 4;
      int entryPosition = (this.codeAt * 4) + i;
      int i2 = ((ByteBuffer) root.buffer).getInt(entryPosition) + entryPosition;
      ByteBuffer byteBuffer = (ByteBuffer) root.buffer;
      view.buffer = byteBuffer;
      // With no buffer, the view is reset to position and vtable zero.
      if (byteBuffer != null) {
        view.position = i2;
        int i3 = i2 - byteBuffer.getInt(i2);
        view.vtableStart = i3;
        view.vtableSize = ((ByteBuffer) view.buffer).getShort(i3);
      } else {
        view.position = 0;
        view.vtableStart = 0;
        view.vtableSize = 0;
      }
    }
    return view;
  }

  /**
   * Prints the slot-4 field in hex, then each element of the slot-16 vector in hex via readCode,
   * separated by spaces.
   */
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString());
    sb.append(", id:");
    TableView accessor = openTable();
    int offset = accessor.fieldOffset(4);
    sb.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) accessor.buffer).getInt(offset + accessor.position) : 0));
    sb.append(", codepoints:");
    TableView accessor2 = openTable();
    int offset2 = accessor2.fieldOffset(16);
    int i = 0;
    if (offset2 != 0) {
      int position = accessor2.position + offset2;
      int i2 = ((ByteBuffer) accessor2.buffer).getInt(position) + position;
      i = ((ByteBuffer) accessor2.buffer).getInt(i2);
    }
    // An absent slot 16 leaves the length at 0, so no codes are printed.
    for (int i3 = 0; i3 < i; i3++) {
      sb.append(Integer.toHexString(readCode(i3)));
      sb.append(" ");
    }
    return sb.toString();
  }
}
