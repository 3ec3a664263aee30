package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.Map;

/**
 * A set of names with what goes with them. Made from a context, it is the set of runtime
 * permissions a Bluetooth connection needs (BLUETOOTH_CONNECT from API 31 on, none before) with
 * the checker that tells whether one is granted. Made from a group and a map, it fills that map
 * with rules: each name mapped to the same list of values.
 */
public final class PermissionSet {

    public final int group;
    public final Map rules;
    public final Context context;
    public final Object checker;

    public PermissionSet(Context context) {
        this.group = 0;
        this.rules = null;
        this.context = context;
        this.checker = new SwitchedCallback(3, context);
    }

    public PermissionSet(int group, Map rules) {
        this.group = group;
        this.rules = rules;
        this.context = null;
        this.checker = null;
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
