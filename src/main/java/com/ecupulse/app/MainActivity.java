package com.ecupulse.app;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ecupulse.app.ui.shell.GarageHostFragment;

import unnamed.CollectionUtils;
import unnamed.EcuPulseUtils;
import unnamed.MainActivityLaunchJobs;
import unnamed.HardwareButtonHandler;
import unnamed.LightSensorListener;
import unnamed.SettingsStore;
import unnamed.ThemeHolder;
import unnamed.ThemeMode;
import unnamed.VoiceCommandController;
import unnamed.VoiceControl;
import unnamed.SetupWizardFragment;
import unnamed.WelcomeTourDialog;
import unnamed.AppTab;
import unnamed.ConnectionEvents;
import unnamed.DispatchTask6;
import unnamed.SetupState;
import unnamed.WizardMode;

/**
 * The launcher: the app's shell with its two top-level destinations, DRIVE (the gauges) and
 * GARAGE (logs, setup and the other sections), picked from the rail at the bottom. Back closes a
 * screen's details first (the screens register their own callbacks), then returns to DRIVE.
 */
public class MainActivity extends AppCompatActivity {

    /** The destinations of the rail, in their order. */
    public enum Destination { DRIVE, GARAGE }

    /** The activity's views. */
    public static final class Binding {
        public LinearLayout root;
        public FrameLayout content;
        public LinearLayout rail;
        /** Covers the content until the first screen is drawn. */
        public View primary;
    }

    public Binding binding;
    /** Voice control of this activity. */
    public VoiceCommandController voice;
    /** The ambient light sensor behind the AUTO lighting mode; listens while the activity is resumed. */
    public LightSensorListener lightListener;
    private Destination current;

    private final OnBackPressedCallback backToDrive = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            navigateTo(AppTab.DRIVE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Binding b = new Binding();
        b.root = new LinearLayout(this);
        b.root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout contentArea = new FrameLayout(this);
        b.content = new FrameLayout(this);
        b.content.setId(R.id.main_content);
        contentArea.addView(b.content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        b.primary = new View(this);
        b.primary.setBackgroundColor(ContextCompat.getColor(this, R.color.ember_background));
        contentArea.addView(b.primary, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        b.root.addView(contentArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        b.rail = new LinearLayout(this);
        b.rail.setId(R.id.main_nav);
        b.rail.setOrientation(LinearLayout.HORIZONTAL);
        // GARAGE at the bottom left, where the welcome tour points to it.
        b.rail.addView(railItem(Destination.GARAGE, R.string.tab_garage, R.drawable.ic_tab_logs), railParams());
        b.rail.addView(railItem(Destination.DRIVE, R.string.tab_drive, R.drawable.ic_tab_dash), railParams());
        b.root.addView(b.rail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding = b;
        setContentView(b.root);
        // The cover hides the content until the first screen has been laid out.
        b.root.post(() -> b.primary.setVisibility(View.GONE));
        getOnBackPressedDispatcher().addCallback(this, backToDrive);
        AppTab tab = SetupState.tab.getValue();
        navigateTo(savedInstanceState == null || tab == null ? AppTab.DRIVE : tab);
        getSupportFragmentManager().setFragmentResultListener("welcome_tour_dismissed", this, (key, result) -> onResultReceived());
        if (savedInstanceState == null && !getSharedPreferences("onboarding", 0).getBoolean("tour_seen", false)) {
            showWelcomeTour();
        }
        voice = VoiceControl.attach(this);
        ConnectionEvents.attach(this);
        // While started, a refused background start of the logging or watch service shows its toast.
        EcuPulseUtils.launch(CollectionUtils.getLifecycleScope(this), null, null, new MainActivityLaunchJobs(this, 7), 3);
        EcuPulseUtils.launch(CollectionUtils.getLifecycleScope(this), null, null, new MainActivityLaunchJobs(this, 9), 3);
    }

    /** Media and volume keys run the configured actions (HardwareButtonHandler) before the default handling. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return new HardwareButtonHandler((EcuPulseApp) getApplication()).handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /** Shows the welcome tour once at a time (tag "welcome_tour"). */
    public void showWelcomeTour() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag("welcome_tour") != null) {
            return;
        }
        new WelcomeTourDialog().show(manager, "welcome_tour");
    }

    /** The welcome tour was closed: show the channel on record again. */
    public void onResultReceived() {
        refreshState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SetupState.enabled.setValue(Boolean.TRUE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetupState.suspended.setValue(Boolean.FALSE);
        applyAppearance();
    }

    @Override
    protected void onPause() {
        SetupState.suspended.setValue(Boolean.TRUE);
        if (lightListener.sensorManager != null) lightListener.sensorManager.unregisterListener(lightListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SetupState.enabled.setValue(Boolean.FALSE);
        super.onStop();
    }

    /**
     * Applies the Appearance settings (prefs "appearance"): the gauge theme's accent, a pinned lighting mode or
     * else the light sensor (AUTO), and keep-screen-on.
     */
    private void applyAppearance() {
        SettingsStore appearance = new SettingsStore(this, 0);
        ThemeHolder.accentColor.set(appearance.getGaugeTheme().accentColor);
        ThemeMode pinned = appearance.getLightingOverride().toThemeMode();
        if (pinned != null) ThemeHolder.applyMode(pinned);
        getWindow().getDecorView().setKeepScreenOn(appearance.prefs.getBoolean("keep_screen_on", true));
        if (lightListener == null) lightListener = new LightSensorListener(this);
        lightListener.dayNightState = pinned;
        if (lightListener.lightSensor != null) {
            lightListener.sensorManager.registerListener(lightListener, lightListener.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private static LinearLayout.LayoutParams railParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    private View railItem(Destination destination, int label, int icon) {
        TextView item = new TextView(this);
        item.setText(label);
        item.setTag(destination);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        item.setPadding(0, 16, 0, 16);
        item.setOnClickListener(v -> show(destination));
        return item;
    }

    /** Shows one destination; GARAGE opens on the section it last showed. */
    public void show(Destination destination) {
        if (destination == Destination.DRIVE) {
            navigateTo(AppTab.DRIVE);
        } else {
            GarageHostFragment garage = garage();
            navigateTo(garage != null && garage.selected != null ? garage.selected : AppTab.PULLS);
        }
    }

    /** Shows a channel: DRIVE, or the GARAGE on one of its sections. */
    public void navigateTo(AppTab tab) {
        SetupState.navigate(tab);
        Destination destination = tab == AppTab.DRIVE ? Destination.DRIVE : Destination.GARAGE;
        current = destination;
        backToDrive.setEnabled(destination == Destination.GARAGE);
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        String tag = destination == Destination.DRIVE ? AppTab.DRIVE.name() : Destination.GARAGE.name();
        Fragment target = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target && fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (target == null) {
            target = destination == Destination.DRIVE
                    ? GarageHostFragment.newChannelFragment(manager, this, AppTab.DRIVE)
                    : new GarageHostFragment();
            if (target != null) {
                transaction.add(R.id.main_content, target, tag);
            }
        } else if (target.isHidden()) {
            transaction.show(target);
        }
        transaction.commitNow();
        FragmentManager channels = manager;
        if (destination == Destination.GARAGE) {
            GarageHostFragment garage = garage();
            if (garage != null && garage.binding != null) {
                garage.selectTab(tab);
                channels = garage.getChildFragmentManager();
            }
        }
        // A channel that was already there hears of the switch (SETUP opens a pending section).
        new DispatchTask6(tab, 9, channels).run();
    }

    /**
     * Opens the car setup wizard (tag "car_setup") for a car: why it runs, the car's profile key
     * and the name to suggest. A wizard already on show is left as it is.
     */
    public void launchSetupWizard(WizardMode mode, String profileKey, String suggestedName) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag("car_setup") != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("mode", mode.name());
        args.putString("profile_key", profileKey);
        args.putString("suggested_name", suggestedName);
        SetupWizardFragment wizard = new SetupWizardFragment();
        wizard.setArguments(args);
        wizard.show(manager, "car_setup");
    }

    /** Shows the channel on record again, after a change made away from the activity. */
    public void refreshState() {
        AppTab tab = SetupState.tab.getValue();
        navigateTo(tab == null ? AppTab.DRIVE : tab);
    }

    private GarageHostFragment garage() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(Destination.GARAGE.name());
        return fragment instanceof GarageHostFragment ? (GarageHostFragment) fragment : null;
    }

    public Destination getCurrentDestination() {
        return current;
    }
}
