package unnamed;

import android.content.Context;
import android.os.Process;

/** Whether this process holds a permission: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). */
public final class PermissionStatus {
    private PermissionStatus() {
    }

    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
