package unnamed;

import android.os.Parcel;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the fields of one safe-parcel object (the form AbstractSafeParcelable subclasses write with
 * ParcelWriter) into a table by field id, each field read by the reader that the caller gives for its id.
 */
public final class SafeParcelFields {
    /** Reads one field whose header has been read. */
    public interface FieldReader {
        Object read(Parcel parcel, int header, int fieldId);
    }

    private final SparseArray<Object> values = new SparseArray<>();

    private SafeParcelFields() {
    }

    public static SafeParcelFields read(Parcel parcel, FieldReader reader) {
        SafeParcelFields fields = new SafeParcelFields();
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            Object value = reader.read(parcel, header, id);
            if (value == SKIP) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fields.values.put(id, value);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return fields;
    }

    /** What a reader returns for a field id it does not know; the field is skipped. */
    public static final Object SKIP = new Object();

    public Object get(int id) {
        return values.get(id);
    }

    public int getInt(int id) {
        Object v = values.get(id);
        return v == null ? 0 : (Integer) v;
    }

    public boolean getBoolean(int id) {
        Object v = values.get(id);
        return v != null && (Boolean) v;
    }

    public static Object readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static Object readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Object readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }
}
