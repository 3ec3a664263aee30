/*
 * Builds a scrolling settings screen in code for voice commands, microphone permission and
 * hardware button bindings. onCreateView reads both toggle defaults from the settings store, lays
 * out the rows and stores the permission status and button views. refreshPermissionState fills
 * those views, and it also runs on resume and after each permission result. Each builder reads the
 * current theme palette at creation time, so colors stay fixed until the views are rebuilt.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Pair;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.Iterator;
import java.util.List;

public final class VoiceControlsFragment extends BaseFragment {
    public final SynchronizedLazy baseTypeface;
    public final SynchronizedLazy boldTypeface;
    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to be
     * called before the fragment reaches the created state.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Set only from the permission callback and never cleared here, so once true the button keeps
     * its settings label for this fragment instance.
     */
    public boolean permanentlyDenied;
    /**
     * Both stay null until onCreateView assigns them.
     */
    public TextView permissionStatusView;
    public TextView permissionButton;
    public SettingsStore settingsRepo;
    /**
     * Each pair is a spoken phrase and what it does, shown in list order as key and value rows.
     */
    public static final List voiceCommandPhrases = ListUtils.listOf(new Pair[]{
            new Pair("START / STOP LOG", "Arm or save the pull"),
            new Pair("MARK", "Drop a marker"),
            new Pair("NEXT PAGE", "Swipe the dash preset"),
            new Pair("SILENCE", "Silence the active alarm"),
            new Pair("STATUS", "Speaks DAM / IAT / trims")
    });
    public static final List hardwareButtonBindings = ListUtils.listOf(new Pair[]{
            new Pair("VOL-UP (hold)", "Start / stop log"),
            new Pair("VOL-DOWN", "Mark"),
            new Pair("MEDIA NEXT", "Next page")
    });

    public VoiceControlsFragment() {
        // Both typefaces are resolved through SynchronizedLazy on first getValue, which happens only
        // while views are being built.
        this.boldTypeface = new SynchronizedLazy(new FragmentTypefaceLoader(this, 0));
        this.baseTypeface = new SynchronizedLazy(new FragmentTypefaceLoader(this, 1));
        StandardContracts contract = new StandardContracts(3);
        this.permissionLauncher = registerForActivityResult(contract, granted -> {
            // Refused with no rationale to show: the system will not ask again, so the button opens the settings.
            if (!((Boolean) granted) && !shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                permanentlyDenied = true;
            }
            refreshPermissionState();
        });
    }

    public final Typeface getBoldTypeface() {
        return (Typeface) this.boldTypeface.getValue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        VoiceControlsFragment.this.refreshPermissionState();
    }

    public final TextView createBodyText(final String text) {
        TextView textView = new TextView(requireContext());
        textView.setText(text);
        textView.setTypeface(getBoldTypeface());
        textView.setTextSize(11.0f);
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        textView.setTextColor(emberPalette.textSecondary);
        textView.setPadding(0, dp(4), 0, 0);
        return textView;
    }

    public final TextView createSectionHeader(final String title) {
        TextView textView = new TextView(requireContext());
        textView.setText(title);
        // Style 1 is Typeface.BOLD; style 0 in the key rows asks for the normal style of the base
        // font.
        textView.setTypeface(Typeface.create(getBoldTypeface(), 1));
        textView.setTextSize(11.0f);
        textView.setLetterSpacing(0.18f);
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        textView.setTextColor(emberPalette.textSecondary);
        textView.setPadding(0, dp(18), 0, dp(6));
        return textView;
    }

    public final LinearLayout createToggleRow(final String label, final boolean checked, final ItemSelectionListener itemSelectionListener) {
        TextView textView = new TextView(requireContext());
        textView.setText(label);
        textView.setTypeface(Typeface.create(getBoldTypeface(), 1));
        textView.setTextSize(12.0f);
        textView.setLetterSpacing(0.1f);
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        textView.setTextColor(emberPalette.textPrimary);
        EmberSwitch emberSwitch = new EmberSwitch(requireContext());
        emberSwitch.setChecked(checked);
        emberSwitch.setOnCheckedChanged(new ValueTransform(7, itemSelectionListener));
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // 0 is LinearLayout.HORIZONTAL: the label sits on the left and the switch after it.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, dp(6), 0, dp(6));
        PaintFactory.addWithWeight(0, -2, 1.0f, linearLayout, textView);
        linearLayout.addView(emberSwitch);
        return linearLayout;
    }

    public final LinearLayout createKeyValueRow(final String key, final String value) {
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        TextView textView = new TextView(requireContext());
        textView.setText(key);
        textView.setTypeface(Typeface.create((Typeface) this.baseTypeface.getValue(), 0));
        textView.setTextSize(12.0f);
        textView.setTextColor(emberPalette.accent);
        TextView textView2 = new TextView(requireContext());
        textView2.setText(value);
        textView2.setTypeface(getBoldTypeface());
        textView2.setTextSize(12.0f);
        textView2.setGravity(Gravity.END);
        textView2.setTextColor(emberPalette.textSecondary);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, dp(5), 0, dp(5));
        // The key column gets zero width and weight 1, so its width comes from spare row space
        // instead of its text.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        PaintFactory.addWithWeight(0, -2, 1.2f, linearLayout, textView2);
        return linearLayout;
    }

    /**
     * Scales by screen density and truncates: 3 at density 2.625 gives 7.875, returned as 7.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final void refreshPermissionState() {
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        // 0 is PackageManager.PERMISSION_GRANTED; the check runs fresh on each call, so a change
        // made in system settings shows on resume.
        boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == 0;
        // The null checks let this run before onCreateView has made the views.
        TextView textView = permissionStatusView;
        if (textView != null) {
            textView.setText(granted ? "MICROPHONE  GRANTED" : "MICROPHONE  NOT GRANTED");
            textView.setTextColor(granted ? emberPalette.ok : emberPalette.danger);
        }
        TextView textView2 = permissionButton;
        if (textView2 != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the button disappears once the microphone
            // is granted.
            textView2.setVisibility(granted ? 8 : 0);
        }
        TextView textView3 = permissionButton;
        if (textView3 != null) {
            textView3.setText(permanentlyDenied ? "OPEN SETTINGS" : "REQUEST");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass throws on a null inflater; the inflater is otherwise unused since every view is
        // built in code.
        inflater.getClass();
        // A new settings store is made on each view creation.
        settingsRepo = new SettingsStore(requireContext(), 0);
        MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.current();
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp(16), dp(16), dp(16), dp(24));

        TextView textView = new TextView(requireContext());
        textView.setText("VOICE & CONTROLS");
        textView.setTypeface(Typeface.create(getBoldTypeface(), 1));
        textView.setTextSize(15.0f);
        textView.setLetterSpacing(0.12f);
        EmberPalette emberPalette2 = ThemeHolder.current();
        textView.setTextColor(emberPalette2.textPrimary);
        textView.setPadding(0, 0, 0, dp(8));
        linearLayout.addView(textView);
        linearLayout.addView(createSectionHeader("VOICE COMMANDS"));
        SettingsStore settingsStore = settingsRepo;
        if (settingsStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
            throw null;
        }
        // Voice commands default to off when the key has never been written; the value is read
        // once, so the switch shows the stored state as of this build.
        linearLayout.addView(createToggleRow("VOICE COMMANDS", settingsStore.prefs.getBoolean("voice_commands_enabled", false), new PreferenceToggle(this, 0)));
        linearLayout.addView(createBodyText("Listens only while the drive screen is on."));
        if (!android.speech.SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            // SpeechRecognizer availability is checked at build time; the reason shown depends on
            // whether the device runs below API 31.
            String str = Build.VERSION.SDK_INT < 31 ? "on-device speech recognition needs Android 12 or newer" : "no on-device speech recognition is installed";
            linearLayout.addView(createBodyText("Voice is unavailable on this device — " + str + ". Gaugeline never uses cloud recognition, so voice stays off."));
        }
        // The status view starts with no text; refreshPermissionState at the end fills its text
        // and color.
        TextView textView2 = new TextView(requireContext());
        textView2.setTypeface(Typeface.create(getBoldTypeface(), 1));
        textView2.setTextSize(11.0f);
        textView2.setLetterSpacing(0.12f);
        TextView textView3 = new TextView(requireContext());
        // This resource text is replaced when refreshPermissionState runs at the end, since that
        // call sets the button label whenever the field is assigned.
        textView3.setText(textView3.getResources().getString(R.string.lint_ui_request_041569));
        textView3.setTypeface(Typeface.create(getBoldTypeface(), 1));
        textView3.setTextSize(11.0f);
        textView3.setLetterSpacing(0.15f);
        textView3.setGravity(Gravity.CENTER);
        textView3.setPadding(dp(12), dp(6), dp(12), dp(6));
        EmberPalette emberPalette3 = ThemeHolder.current();
        textView3.setTextColor(emberPalette3.accent);
        textView3.setClickable(true);
        textView3.setOnClickListener(new ActionClickListener4(21, this));
        // Both fields are assigned before refreshPermissionState runs, so that call finds both
        // views.
        permissionStatusView = textView2;
        permissionButton = textView3;
        LinearLayout linearLayout2 = new LinearLayout(requireContext());
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(0, dp(8), 0, dp(4));
        PaintFactory.addWithWeight(0, -2, 1.0f, linearLayout2, textView2);
        linearLayout2.addView(textView3);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(createSectionHeader("PHRASES"));
        Iterator it = voiceCommandPhrases.iterator();
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            // Rows come out in list order; adding a pair to either static list adds a row with no
            // other change.
            linearLayout.addView(createKeyValueRow((String) pair2.getFirst(), (String) pair2.getSecond()));
        }
        linearLayout.addView(createSectionHeader("HARDWARE BUTTONS"));
        SettingsStore settingsStore2 = settingsRepo;
        if (settingsStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
            throw null;
        }
        // Hardware buttons default to on when never stored, unlike voice commands.
        linearLayout.addView(createToggleRow("HARDWARE BUTTONS", settingsStore2.prefs.getBoolean("hardware_buttons_enabled", true), new PreferenceToggle(this, 1)));
        Iterator it2 = hardwareButtonBindings.iterator();
        while (it2.hasNext()) {
            Pair pair22 = (Pair) it2.next();
            linearLayout.addView(createKeyValueRow((String) pair22.getFirst(), (String) pair22.getSecond()));
        }
        // Must come after both permission views are assigned, or the status text stays empty.
        refreshPermissionState();
        ScrollView scrollView = new ScrollView(requireContext());
        // Uses the palette read at the start of onCreateView, not a fresh read.
        scrollView.setBackgroundColor(emberPalette.background);
        scrollView.addView(linearLayout);
        return scrollView;
    }

}
