// Build copy: only kinds 14, 15, 17, 25 and 28 are kept; the others (animation, player, camera-pipe, carousel and
// coroutine internals that only library copies construct, and the default task) are left out; the whole class stands in
// pending/leftout/unnamed/DispatchRunnable.java.
package unnamed;

import android.app.Activity;

import com.ecupulse.app.EcuPulseApp;
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;

import java.util.Map;

/**
 * Runs one of many unrelated actions, chosen by kind. Each case casts payload to the type that
 * case expects, so pairing a kind with the wrong payload fails with ClassCastException when run.
 * Kinds without a case of their own fall to the default branch, which treats the payload as a
 * DefaultTask.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 25: {
                final DriveFragment driveFragment = (DriveFragment)obj;
                final Map elm_PID_MAP = DriveFragment.ELM_PID_MAP;
                driveFragment.updateMicChip((VoiceState)VoiceCommandController.recognitionState.getValue());
                return;
            }
            case 14: {
                CdcAcmSerialDriver.CdcAcmSerialPort.a((CdcAcmSerialDriver.CdcAcmSerialPort)obj);
                return;
            }
            case 17: {
                LifecycleDialog.superOnBackPressed((LifecycleDialog)obj);
                return;
            }
            case 15: {
                ((Activity)obj).invalidateOptionsMenu();
                return;
            }
            case 28: {
                final EcuPulseApp ecuPulseApp = (EcuPulseApp)obj;
                // Recording starts only if the overlay was already started.
                if (ecuPulseApp.overlayStarted) {
                    ecuPulseApp.startOverlayRecording();
                    return;
                }
                return;
            }
        }
    }
}