/*
 * Fragment screen for pairing a camera. It keeps a permission flow's state (pending action, device
 * address and name, denied and ready flags) across recreation through the saved-state bundle. It
 * builds its layout in code from small TextView helpers that take their size from display density
 * and their colour from ThemeHolder.current(). onCreate restores exactly the keys
 * onSaveInstanceState writes. onViewCreated starts a coroutine tied to the view's lifecycle.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its whole view in code. Both onCreateView and onResume end in throwDevOnly, so neither returns normally and
 * the built view is never handed back.
 */
public final class GoProPairingFragment extends BaseFragment {

    /**
     * Non-null after onCreate only when a saved address was found.
     */
    public GoProDeviceInfo permissionInfo;
    public String permissionAction;
    public boolean permissionDenied;
    public LinearLayout actionRow;
    public LinearLayout scanResults;
    public LinearLayout permissionRow;
    public TextView cameraLine;
    public TextView statusText;
    public TextView healthLine;
    public boolean permissionReady;
    /**
     * The typeface is produced on the first getTypeface call and reused by every text helper.
     */
    public final SynchronizedLazy typefaceLazy = new SynchronizedLazy(new ConfirmListener(20, this));

    /**
     * Always throws. Callers follow it with throw null so their paths end without a return value.
     */
    public static void throwDevOnly() {
        throw new IllegalStateException("GoPro is dev-only");
    }

    /**
     * Secondary theme colour at 11sp with 4dp above. The colour is read once, when the view is
     * made.
     */
    public final TextView createStatusText(String str) {
        TextView inflate = new TextView(requireContext());
        inflate.setText(str);
        inflate.setTypeface(getTypeface());
        inflate.setTextSize(11.0f);
        MutableStateFlow state = ThemeHolder.state;
        inflate.setTextColor(ThemeHolder.current().textSecondary);
        inflate.setPadding(0, toPx(4), 0, 0);
        return inflate;
    }

    public final Typeface getTypeface() {
        return (Typeface) this.typefaceLazy.getValue();
    }

    /**
     * The result is truncated toward zero. For example, density 2.0 turns 16 into 32, and density
     * 1.5 turns 3 into 4.
     */
    public final int toPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Bold version of the shared typeface (style 1), with wide letter spacing, 18dp above and 6dp
     * below.
     */
    public final TextView createSectionHeader(String str) {
        TextView inflate = new TextView(requireContext());
        inflate.setText(str);
        inflate.setTypeface(Typeface.create(getTypeface(), 1));
        inflate.setTextSize(11.0f);
        inflate.setLetterSpacing(0.18f);
        MutableStateFlow state = ThemeHolder.state;
        inflate.setTextColor(ThemeHolder.current().textPrimary);
        inflate.setPadding(0, toPx(18), 0, toPx(6));
        return inflate;
    }

    /**
     * Blank bold 12sp line. cameraLine and statusText both start as this and are filled in
     * elsewhere.
     */
    public final TextView createEmptyLine() {
        TextView inflate = new TextView(requireContext());
        inflate.setText("");
        inflate.setTypeface(Typeface.create(getTypeface(), 1));
        inflate.setTextSize(12.0f);
        inflate.setLetterSpacing(0.04f);
        MutableStateFlow state = ThemeHolder.state;
        inflate.setTextColor(ThemeHolder.current().textPrimary);
        inflate.setPadding(0, toPx(2), 0, toPx(2));
        return inflate;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the device's address and name are saved. onCreate rebuilds the GoProDeviceInfo from them,
        // using the same keys.
        bundle.putString("gopro_permission_action", this.permissionAction);
        GoProDeviceInfo goProDeviceInfo = this.permissionInfo;
        bundle.putString("gopro_permission_address", goProDeviceInfo != null ? goProDeviceInfo.address : null);
        GoProDeviceInfo goProDeviceInfo2 = this.permissionInfo;
        bundle.putString("gopro_permission_name", goProDeviceInfo2 != null ? goProDeviceInfo2.name : null);
        bundle.putBoolean("gopro_permission_denied", this.permissionDenied);
        bundle.putBoolean("gopro_permission_ready", this.permissionReady);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On a first creation the bundle is null, so every field keeps its default of null or
        // false.
        this.permissionAction = bundle != null ? bundle.getString("gopro_permission_action") : null;
        String address = bundle != null ? bundle.getString("gopro_permission_address") : null;
        // A missing saved name becomes an empty string; without an address, no device info is
        // rebuilt.
        if (address != null) {
            String name = bundle.getString("gopro_permission_name");
            this.permissionInfo = new GoProDeviceInfo(name == null ? "" : name, address);
        }
        this.permissionDenied = bundle != null ? bundle.getBoolean("gopro_permission_denied") : false;
        this.permissionReady = bundle != null ? bundle.getBoolean("gopro_permission_ready") : false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Context context = requireContext();
        MutableStateFlow state = ThemeHolder.state;
        ThemeHolder.current();
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is vertical, so children stack in the order they are added.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(toPx(16), toPx(16), toPx(16), toPx(24));
        TextView inflate = new TextView(requireContext());
        inflate.setText("GOPRO");
        inflate.setTypeface(Typeface.create(getTypeface(), 1));
        inflate.setTextSize(15.0f);
        inflate.setLetterSpacing(0.12f);
        inflate.setTextColor(ThemeHolder.current().textPrimary);
        inflate.setPadding(0, 0, 0, toPx(8));
        linearLayout.addView(inflate);
        linearLayout.addView(createSectionHeader("CAMERA"));
        this.cameraLine = createEmptyLine();
        this.statusText = createEmptyLine();
        this.healthLine = createStatusText("");
        LinearLayout createLinearLayout = CompatUtil.createLinearLayout(context, 0);
        createLinearLayout.setPadding(0, toPx(8), 0, 0);
        this.actionRow = createLinearLayout;
        this.scanResults = CompatUtil.createLinearLayout(context, 1);
        this.permissionRow = CompatUtil.createLinearLayout(context, 1);
        // Each row is checked before it is added. The on-screen order is camera line, status,
        // health line, action row, permission row, scan results and then the hint.
        TextView textView = this.cameraLine;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraLine");
            throw null;
        }
        linearLayout.addView(textView);
        TextView textView2 = this.statusText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusText");
            throw null;
        }
        linearLayout.addView(textView2);
        TextView textView3 = this.healthLine;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("healthLine");
            throw null;
        }
        linearLayout.addView(textView3);
        LinearLayout linearLayout2 = this.actionRow;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionRow");
            throw null;
        }
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = this.permissionRow;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionRow");
            throw null;
        }
        linearLayout.addView(linearLayout3);
        LinearLayout linearLayout4 = this.scanResults;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scanResults");
            throw null;
        }
        linearLayout.addView(linearLayout4);
        linearLayout.addView(createStatusText("First pairing: put the camera in pairing mode (Preferences ▸ Wireless Connections ▸ Connect Device ▸ Quik App), then scan."));
        linearLayout.addView(createSectionHeader("ENGINE SYNC"));
        // The throw comes after the ENGINE SYNC header is added, so nothing below it is built.
        throwDevOnly();
        throw null;
    }

    @Override
    public final void onResume() {
        // The super call marks the callback as called before the throw; this method never returns.
        super.onResume();
        throwDevOnly();
        throw null;
    }

    @Override
    public final void onViewCreated(View view) {
        // The coroutine belongs to the view lifecycle's scope, so it ends when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LambdaBlock(this, null, 15));
    }

    public GoProPairingFragment() {
        // Runs at construction, so the launcher is registered before onCreate.
        registerLauncher(new CompletionListener(10, this), new StandardContracts(2));
    }
}
