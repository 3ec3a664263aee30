package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AtAdapterSim;
import standin.EngineComputerSim;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ids a connect reads (an OBD-II car's VIN and calibration id through the ELM init probe) reach MainActivity: a car seen for the first time opens the setup
 * wizard; once it is set up, a different calibration id opens the "ECU identity changed" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEcuDetectionTest {

    private static final String VIN = "JF1VA1E64H9812345";

    /** What a connect does: the link is coming up, then the connector reports the car's VIN and ECU id (ConditionalPairAction). */
    private static void connectReports(ConnectionManager manager, String ecuId) {
        manager.connectionState.setValue(ConnectingState.INSTANCE);
        manager.onVehicleDetected(VIN, ecuId);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newCarOpensWizardAndChangedCalibrationAsksForReview() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();

        connectReports(manager, "A2WC510N");
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        assertNotNull(wizard);
        assertEquals(WizardMode.FIRST_CONNECT, wizard.getMode());
        assertEquals(VIN, wizard.getProfileKey());

        // NEXT through to FINISH SETUP saves the car with the ids it was set up for.
        for (int i = 0; i < 12 && activity.getSupportFragmentManager().findFragmentByTag("car_setup") != null; i++) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        assertTrue(manager.profileStore.hasProfile(VIN));

        // The same car after a reflash: no wizard, the review dialog instead.
        connectReports(manager, "A2WC520N");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("ECU identity changed", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A generic OBD-II car on a Bluetooth ELM adapter: its VIN read at connect opens the wizard; a new calibration id the review. */
    @Test
    public void obdCarIsIdentifiedByTheVinAndCalibrationIdItAnswers() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("tour_seen", true).commit();
        BluetoothDevice device = BluetoothConnectTest.paired(BluetoothConnectTest.bluetoothOn(), "00:11:22:33:44:55", "OBDLink MX+");
        EngineComputerSim car = new EngineComputerSim("1HGCM82633A004352");
        car.setCalibrationId("A2WC510N");
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.GENERIC_OBD,
                DiagnosticProtocol.OBD_GENERIC, AdapterType.OBDLINK_STN_BT, false, new AutoDetectLocks(false, false, false)));

        manager.connectBluetooth(device);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("car_setup") != null);
        SetupWizardFragment wizard = (SetupWizardFragment) activity.getSupportFragmentManager().findFragmentByTag("car_setup");
        assertEquals("1HGCM82633A004352", wizard.getProfileKey());
        for (int i = 0; i < 12 && activity.getSupportFragmentManager().findFragmentByTag("car_setup") != null; i++) {
            wizard.nextButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(manager.profileStore.hasProfile("1HGCM82633A004352"));

        // Reflashed: the next connect reads another calibration id.
        manager.disconnect();
        await(() -> manager.connectionState.getValue() instanceof IdleState);
        ShadowBluetoothDevice.reset();
        car.setCalibrationId("A2WC520N");
        socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID));
        new AtAdapterSim(car, true).start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        manager.connectBluetooth(device);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ECU identity changed", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("car_setup"));
    }
}
