/*
 * Reads and writes a parcel laid out as field records, each an int size covering its own header,
 * then an int id and the body. hasField walks records from position toward endPosition and leaves
 * the parcel just after the header it read last. startField writes a header with size 0 and
 * back-patches the previous field's size when the next field starts. createChild opens a nested
 * writer over the current region that shares the three maps with its parent.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelPositionWriter extends ParcelBase {
    public final int endPosition;
    public int nextFieldId;
    public final Parcel parcel;
    public final String prefix;
    public int position;
    public final int startPosition;
    /**
     * -1 means no field has been started, so startField has nothing to back-patch.
     */
    public int currentFieldId = -1;
    public final SparseIntArray offsets = new SparseIntArray();

    public ParcelPositionWriter(Parcel parcel, int i, int i2, String str, LinkedNodeMap linkedNodeMap, LinkedNodeMap linkedNodeMap2, LinkedNodeMap linkedNodeMap3) {
        super(linkedNodeMap, linkedNodeMap2, linkedNodeMap3);
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.position = i;
        this.prefix = str;
    }

    public ParcelPositionWriter(Parcel parcel) {
        // A top-level writer spans from the parcel's current position to its data size, with an
        // empty prefix and fresh maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LinkedNodeMap(0), new LinkedNodeMap(0), new LinkedNodeMap(0));
    }

    @Override // unnamed.ParcelBase
    public final ParcelPositionWriter createChild() {
        int iDataPosition = this.parcel.dataPosition();
        Parcel parcel = this.parcel;
        int i = this.position;
        // If nothing has been read yet the child may reach this writer's end; otherwise it stops
        // at the next unread record.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        return new ParcelPositionWriter(parcel, iDataPosition, i, CompatUtil.appendTwoAndBuild(new StringBuilder(), this.prefix, "  "), this.parentMap, this.sizeMap, this.offsetMap);
    }

    @Override // unnamed.ParcelBase
    public final boolean hasField(int fieldId) {
        while (this.position < this.endPosition) {
            int i = this.nextFieldId;
            if (i == fieldId) {
                return true;
            }
            // Ids are compared as strings, so the early stop follows that order: looking for 9
            // while at 10 keeps scanning because "10" sorts before "9".
            if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int i2 = this.position;
            this.parcel.setDataPosition(i2);
            // A record's first int is its total size including this header, so adding it to
            // position reaches the next record.
            int i4 = this.parcel.readInt();
            this.nextFieldId = this.parcel.readInt();
            this.position += i4;
        }
        return this.nextFieldId == fieldId;
    }

    @Override // unnamed.ParcelBase
    public final void startField(int fieldId) {
        int i = this.currentFieldId;
        // Example: a previous header at 100 with the parcel now at 140 writes 40 at 100, then
        // moves back to 140.
        if (i >= 0) {
            int i2 = this.offsets.get(i);
            int iDataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i2);
            this.parcel.writeInt(iDataPosition - i2);
            this.parcel.setDataPosition(iDataPosition);
        }
        this.currentFieldId = fieldId;
        int iDataPosition2 = this.parcel.dataPosition();
        this.offsets.put(fieldId, iDataPosition2);
        // The size is written as 0 and patched when the next field starts.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }
}
