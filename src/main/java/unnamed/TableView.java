package unnamed;

import java.nio.ByteBuffer;

/**
 * A view on one table of a flat binary buffer: where the table starts and where its vtable lies.
 * fieldOffset gives a field's offset from the table start, or 0 when the table lacks the field.
 */
public final class TableView {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    public final int fieldOffset(int vtableOffset) {
        if (vtableOffset < vtableSize) {
            return ((ByteBuffer) buffer).getShort(vtableStart + vtableOffset);
        }
        return 0;
    }
}
