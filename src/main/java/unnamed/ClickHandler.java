/*
 * One click listener shared by the WelcomeTourDialog buttons, with kind choosing the action: 0
 * skips the tour, 1 asks for Bluetooth permission, 2 goes back a page, and any other value goes
 * forward. Page actions use the dialog's ViewPager2, which must already be assigned; otherwise
 * Kotlin's uninitialized-property exception is raised.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.ScheduledExecutorService;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final WelcomeTourDialog owner;

    public ClickHandler(WelcomeTourDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void skipTour(View view) {
        ScheduledExecutorService executor = FileLogger.executor;
        ViewPager2 viewPager = this.owner.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // Pages are logged counted from 1, so current item 2 is logged as page 3; the tour is
        // marked seen before the dialog closes.
        FileLogger.log(LogCategory.UI, "[TOUR] skipped on page " + (viewPager.getCurrentItem() + 1));
        this.owner.markTourSeen();
        this.owner.dismiss();
    }

    private final void previousPage(View view) {
        ViewPager2 viewPager = this.owner.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        int n = viewPager.getCurrentItem() - 1;
        // Clamped at the first page: from item 0 it stays on 0.
        viewPager.setCurrentItem(n >= 0 ? n : 0);
    }

    private final void nextPage(View view) {
        ViewPager2 viewPager = this.owner.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        int n = viewPager.getCurrentItem() + 1;
        // Clamped at index 5: from item 5 a further click leaves it there.
        viewPager.setCurrentItem(n > 5 ? 5 : n);
    }

    private final void requestBluetoothPermission(View view) {
        if (this.owner.hasBluetoothPermission()) return;
        ActivityResultLauncher launcher = this.owner.permissionLauncher;
        this.owner.beforePermissionRequest();
        // The runtime permission is only named on API 31 and above; older releases launch with an
        // empty array.
        launcher.launch(Build.VERSION.SDK_INT >= 31 ? new String[]{"android.permission.BLUETOOTH_CONNECT"}
                : new String[0]);
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n == 0) {
            this.skipTour(view);
            return;
        }
        if (n == 1) {
            this.requestBluetoothPermission(view);
            return;
        }
        if (n == 2) {
            this.previousPage(view);
            return;
        }
        this.nextPage(view);
    }
}
