/*
 * Broadcast receiver whose behaviour is chosen by kind: kind 2 hands work to a SignalTypeSink's
 * executor, and any other kind treats the target as a WidebandAfrFragment and handles the wideband
 * USB permission result.
 */
package unnamed;

// Build copy: kinds 0 and 1 are left out (whole file in pending/leftout/unnamed). They are the vendored
// media player's receivers (requirements refresh, audio capabilities change) that no app file constructs;
// the app registers kinds 2 and 3 only.

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import java.util.List;

public final class AppBroadcastReceiver extends BroadcastReceiver {
   public final int kind;
   public final Object target;

   public AppBroadcastReceiver(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      Object target = this.target;
      int kind = this.kind;
      switch(kind) {
      // The work runs on the sink's executor rather than in onReceive, and gets this receiver and
      // the context.
      case 2:
         ((SignalTypeSink)target).executor.execute(new DispatchTask6(this, 25, context));
         return;
      default: {
         // The target must be a WidebandAfrFragment, or the cast throws.
         WidebandAfrFragment fragment = (WidebandAfrFragment)target;
         if (Intrinsics.areEqual(intent.getAction(), "com.ecupulse.app.WIDEBAND_USB_PERMISSION")) {
            UsbSerialDeviceInfo pending = fragment.scalingState;
            if (pending != null) {
               UsbDevice device = pending.device;
               // The pending device is cleared before the checks, so a repeated broadcast for the
               // same request finds nothing and does nothing.
               fragment.scalingState = null;
               Object service = context.getSystemService("usb");
               UsbManager usbManager = (UsbManager)service;
               WidebandConfigStore repo = fragment.repo;
               // An unset repo throws an uninitialized-property exception rather than going on.
               if (repo == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("repo");
                  throw null;
               }

               WidebandConfig config = repo.loadConfig();
               // The device is connected only if the permission extra is true, the manager
               // confirms permission, and the stored config is still enabled with a serial USB
               // source; otherwise the user gets a toast.
               if (intent.getBooleanExtra("permission", false) && usbManager.hasPermission(device) && config.enabled && config.source == InputType.SERIAL_USB) {
                  fragment.getViewModel().connectDevice(device, pending.portIndex);
               } else {
                  Toast.makeText(context, "USB gauge permission was not granted or the source changed.", Toast.LENGTH_LONG).show();
               }
            }
         }
         return;
      }
      }
   }
}
