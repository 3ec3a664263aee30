package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Writes parcels in the field-tagged layout: each field is an int header (field id in the low 16
 * bits, payload size in the high 16, or 0xFFFF and a second int for the size), and an object is a
 * field whose payload holds the fields. Also a few small shared helpers.
 */
public class ParcelWriter {
    /** Writes the header of field id with a payload of size bytes; the caller writes the payload. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    /** Opens field id with a size filled in by finishHeader; returns where the payload starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginHeader(parcel, id);
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginHeader(parcel, id);
    }

    /** Closes the field opened at start by writing its payload size. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    /** A null value writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        writeString(parcel, id, value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable value, int flags) {
        writeParcelable(parcel, id, value, flags);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        writeIBinder(parcel, id, binder);
    }

    public static void writeList(Parcel parcel, int id, List values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeList(values);
        finishHeader(parcel, start);
    }

    public static void writeIntegerList(Parcel parcel, int id, List values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(values.size());
        for (Object v : values) {
            parcel.writeInt(((Integer) v).intValue());
        }
        finishHeader(parcel, start);
    }

    /** Count, then each item as 0 (null) or 1 and its size-prefixed contents. */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(values.length);
        for (Parcelable value : values) {
            writeTypedItem(parcel, value, flags);
        }
        finishHeader(parcel, start);
    }

    public static void writeTypedList(Parcel parcel, int id, List values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(values.size());
        for (Object value : values) {
            writeTypedItem(parcel, (Parcelable) value, 0);
        }
        finishHeader(parcel, start);
    }

    private static void writeTypedItem(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        value.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Offers element to the producer's channel without suspending; a full or closed channel drops it. */
    public static void trySend(kotlinx.coroutines.channels.ProducerScope scope, Object element) {
        ChannelSendKt.sendWithoutSuspending(scope.getChannel(), element);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Spreads a hash code's bits so that hash tables with power-of-two sizes use them all. */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    /** Throws CancellationException when the context's job is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    /** A hot flow with extraBufferCapacity slots; the mask leaves replay (bit 0) and overflow (bit 2) at their defaults. */
    public static ResultChannel create(int replay, int extraBufferCapacity, int mask) {
        return new ResultChannel((mask & 1) != 0 ? 0 : replay, extraBufferCapacity, BufferOverflow.SUSPEND);
    }

    public static MutableSharedFlow newFlow(int replay, int extraBufferCapacity, int mask) {
        return create(replay, extraBufferCapacity, mask);
    }

    public static ResultChannel newChannel(int replay, int extraBufferCapacity, int mask) {
        return create(replay, extraBufferCapacity, mask);
    }

    /**
     * One stored run-summary figure; null when it names neither a built-in figure nor a
     * parameter. displayName and unit default to empty, trackMin to false.
     */
    public static SlipEntry fromJson(org.json.JSONObject json) {
        String builtin = json.isNull("builtin") ? null : json.optString("builtin", null);
        String parameterId = json.isNull("parameterId") ? null : json.optString("parameterId", null);
        if (builtin == null && parameterId == null) {
            return null;
        }
        return new SlipEntry(builtin, parameterId, json.optString("displayName", ""), json.optString("unit", ""), json.optBoolean("trackMin", false));
    }
}
