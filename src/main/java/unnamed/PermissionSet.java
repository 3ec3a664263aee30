package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.Map;

/**
 * A set of names with what goes with them. Made from a context, it is the set of runtime
 * permissions a Bluetooth connection needs (BLUETOOTH_CONNECT from API 31 on, none before) with
 * the checker that tells whether one is granted. Made from a group and a map, it fills that map
 * with rules: each name mapped to the same list of values. Made from bytes, it is the cursor that
 * EcuLink.parseDimeMod reads a DimeMod descriptor's pointer groups with (AddressTableInitializer):
 * big-endian fields from position up to end, and the RAM size the pointers must lie in.
 */
public final class PermissionSet {

    public final int group;
    public final Map rules;
    public final Context context;
    public final Object checker;

    public final byte[] bytes;
    public int position;
    public final int end;
    public final int ramSize;

    public PermissionSet(byte[] bytes, int position, int end, int ramSize) {
        this.group = 0;
        this.rules = null;
        this.context = null;
        this.checker = null;
        this.bytes = bytes;
        this.position = position;
        this.end = end;
        this.ramSize = ramSize;
    }

    /** The next width bytes as an unsigned big-endian number; a read past end is refused. */
    public long read(int width) {
        if (bytes == null || position + width > end) {
            throw new InvalidArgumentException("DimeMod descriptor truncated");
        }
        long value = 0;
        for (int i = 0; i < width; i++) {
            value = value << 8 | (bytes[position++] & 0xFF);
        }
        return value;
    }

    /** A two-byte table size (RAM tune LUT entries, map sets). */
    public long count() {
        return read(2);
    }

    public PermissionSet(Context context) {
        this.group = 0;
        this.rules = null;
        this.context = context;
        this.checker = new SwitchedCallback(3, context);
        this.bytes = null;
        this.end = 0;
        this.ramSize = 0;
    }

    public PermissionSet(int group, Map rules) {
        this.group = group;
        this.rules = rules;
        this.context = null;
        this.checker = null;
        this.bytes = null;
        this.end = 0;
        this.ramSize = 0;
    }

    public String[] requiredPermissions() {
        return Build.VERSION.SDK_INT >= 31 ? new String[]{android.Manifest.permission.BLUETOOTH_CONNECT} : new String[0];
    }

    /** Maps every name to the values; a name given again keeps the latest values. */
    public void addRules(List names, List values) {
        for (Object name : names) {
            rules.put(name, values);
        }
    }
}
