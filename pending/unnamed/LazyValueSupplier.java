package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ecupulse.app.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Deferred actions and values of the logging screen, picked by [which].
public final class LazyValueSupplier implements ChipClickHandler {
    /**
     * Picks the action; UI actions return Unit and the getters return their value.
     */
    public final int which;
    public final PresetSaver owner;

    public LazyValueSupplier(PresetSaver parameter, int op) {
        this.which = op;
        this.owner = parameter;
    }

    @Override
    public final Object invoke() {
        switch(which) {
            case 0: {
                PresetSaver saver = this.owner;
                Context host = saver.O();
                QueryEncodings connectionSignature = saver.connectionModel().state().connection.signature();
                // A connection may have no built-in preset, and then only saved names are listed.
                List namesList = PresetCatalog.builtInPreset(connectionSignature);
                Map scopedPresets = EmptyMap.INSTANCE;
                if (namesList != null) {
                    scopedPresets = Collections.singletonMap(
                            PresetCatalog.builtInPresetName(connectionSignature), namesList);
                }
                // Built-in and saved preset names, sorted.
                List names = CollectionUtils.sorted(CollectionUtils.toList(
                        SetUtils.plus(scopedPresets.keySet(), saver.loggingPrefs().presetNames())));
                // Shows a message instead of an empty picker.
                if (names.isEmpty()) {
                    DialogBuilder builder = new DialogBuilder(host, 0).setTitle("Load preset");
                    builder.params.message = "No logging presets available for the current vehicle.";
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else {
                    DialogBuilder builder = new DialogBuilder(host, 0).setTitle("Load preset (hold to delete)");
                    builder.setItems((CharSequence[]) names.toArray(new String[0]),
                            new DialogActionListener(names, scopedPresets, saver, 6));
                    builder.setNegativeButton("Cancel", null);
                    AppAlertDialog name = builder.show();
                    // Long-press delete is attached after show(); without a list view it is
                    // skipped.
                    AdapterView viewObject = name.alert.listView;
                    if (viewObject != null)
                        viewObject.setOnItemLongClickListener(
                                new PresetDeleteListener(names, scopedPresets, host, name, saver));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PresetSaver saver = this.owner;
                Context context = saver.O();
                List entries = saver.loggingPrefs().selectedParameters();
                // Nothing selected means nothing to capture.
                if (entries.isEmpty()) {
                    DialogBuilder ri = new DialogBuilder(context, 0).setTitle("Save preset");
                    ri.params.message = "No parameters to save — add some first.";
                    ri.setPositiveButton("OK", null);
                    ri.show();
                } else {
                    QueryEncodings sig = saver.connectionModel().state().connection.signature();
                    List builtIn = PresetCatalog.builtInPreset(sig);
                    Map scopedPresets = EmptyMap.INSTANCE;
                    if (builtIn != null) {
                        scopedPresets = Collections.singletonMap(PresetCatalog.builtInPresetName(sig), builtIn);
                    }
                    Set scopedShares = scopedPresets.keySet();
                    List names = saver.loggingPrefs().presetNames();
                    EditText nameInput = new EditText(context);
                    nameInput.setHint("Preset name");
                    nameInput.setSingleLine(true);
                    String lastSelected = saver.loggingPrefs().prefs.getString("logging_selected_preset", null);
                    // Pre-fill with the last selected preset, kept only if it is
                    // still in the saved list.
                    String preset = null;
                    // An absent or blank last selection leaves the field empty.
                    if (lastSelected != null && !StringUtils.isBlank(lastSelected)) {
                        for (Object name : names) {
                            if (StringUtils2.matches((String) name, lastSelected)) {
                                preset = lastSelected;
                                break;
                            }
                        }
                    }
                    if (preset != null) nameInput.setText(preset);

                    FrameLayout nameBox = new FrameLayout(context);
                    FrameLayout wrapper = nameBox;
                    // Horizontal inset of 20 dp, 8 dp above and none below.
                    wrapper.setPadding(saver.dp(20f), saver.dp(8f),
                            saver.dp(20f), 0);
                    wrapper.addView(nameInput);
                    DialogBuilder ri = new DialogBuilder(context, 0).setTitle("Save preset").setView(wrapper);
                    ri.setPositiveButton("Save", new PresetSaveListener(nameInput, scopedShares, context, names, saver, entries));
                    ri.setNegativeButton("Cancel", null);
                    ri.show();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // 90 applies when the preference was never set; the float is widened to Double.
                return (double) owner.loggingPrefs().prefs.getFloat("trigger_start_tps", 90f);
            }
            case 3: {
                // 20 applies when the preference was never set.
                return (double) owner.loggingPrefs().prefs.getFloat("trigger_stop_tps", 20f);
            }
            case 4: {
                // Each call builds a new store.
                return new LoggingConfigStore(owner.O());
            }
            case 5: {
                Typeface font = FontCache.load(owner.O(), R.font.titillium_web);
                // Falls back to the default face if the font cannot be loaded.
                if (font == null) {
                    font = Typeface.DEFAULT;
                }
                return font;
            }
            case 6: {
                Typeface font = FontCache.load(owner.O(), R.font.chivo_mono);
                if (font == null) {
                    font = Typeface.MONOSPACE;
                }
                return font;
            }
            default: {
                PresetSaver k = owner;
                Iterable prefKeys = k.loggingPrefs().selectedParameters();
                // Only parameter keys go to the picker, and duplicates collapse.
                HashSet pids = new HashSet();
                for (Object item : prefKeys) {
                    PidParameter pid = (PidParameter) item;
                    pids.add(pid.key);
                }
                ParameterSearchDialog dialog = new ParameterSearchDialog(pids, new SettingsWriter(k, 1), 1);
                dialog.show(k.h(), "picker");
                return Unit.INSTANCE;
            }
        }
    }

}
