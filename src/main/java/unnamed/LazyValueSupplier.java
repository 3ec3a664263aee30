/*
 * Runs one of several actions or value lookups for a PresetSaver, chosen by which. Code 0 opens a
 * dialog to load a preset and 1 opens one to name and save the current logging parameters. Codes 2
 * and 3 return stored start and stop trigger values, 4 builds a LoggingConfigStore, 5 and 6 load
 * fonts, and any other code opens a parameter picker. Both preset dialogs merge the built-in
 * preset for the current connection signature, if one exists, with the saved preset names. Dialog
 * actions return Unit.INSTANCE and lookups return the value.
 */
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
     * Fixed per instance; each invoke call runs the same branch, and any code above 6 or below 0
     * reaches the default picker.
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
                ConnectionSelection connectionSignature = saver.connectionModel().state().connection.signature();
                // A null list means no built-in preset for this connection, so the preset map
                // stays empty.
                List namesList = PresetKeys.loggingParamsFor(connectionSignature);
                Map scopedPresets = java.util.Collections.EMPTY_MAP;
                if (namesList != null) {
                    scopedPresets = Collections.singletonMap(
                            PresetKeys.presetNameFor(connectionSignature), namesList);
                }
                // Built-in and saved preset names, sorted.
                List names = CollectionUtils.sorted(CollectionUtils.toList(
                        SetOps.plus(scopedPresets.keySet(), saver.loggingPrefs().getPresetNames())));
                // The list is empty only when there is neither a built-in nor a saved preset; an
                // OK-only notice is shown then.
                if (names.isEmpty()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host, 0).setTitle("Load preset");
                    builder.setMessage("No logging presets available for the current vehicle.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host, 0).setTitle("Load preset (hold to delete)");
                    builder.setItems((CharSequence[]) names.toArray(new String[0]),
                            new DialogActionListener(names, scopedPresets, saver, 6));
                    builder.setNegativeButton("Cancel", null);
                    // show() returns the dialog; long-press deletion is attached only if it has a
                    // list view.
                    androidx.appcompat.app.AlertDialog name = builder.show();
                    AdapterView viewObject = name.getListView();
                    if (viewObject != null)
                        viewObject.setOnItemLongClickListener(
                                new PresetDeleteListener(names, scopedPresets, host, name, saver));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PresetSaver saver = this.owner;
                Context context = saver.O();
                // The current parameter selection is what a save would capture.
                List entries = saver.loggingPrefs().getLoggingParams();
                // Nothing selected means nothing to capture.
                if (entries.isEmpty()) {
                    androidx.appcompat.app.AlertDialog.Builder ri = new androidx.appcompat.app.AlertDialog.Builder(context, 0).setTitle("Save preset");
                    ri.setMessage("No parameters to save — add some first.");
                    ri.setPositiveButton("OK", null);
                    ri.show();
                } else {
                    // The signature is read again here because this branch does not share state
                    // with the load branch.
                    ConnectionSelection sig = saver.connectionModel().state().connection.signature();
                    List builtIn = PresetKeys.loggingParamsFor(sig);
                    Map scopedPresets = java.util.Collections.EMPTY_MAP;
                    if (builtIn != null) {
                        scopedPresets = Collections.singletonMap(PresetKeys.presetNameFor(sig), builtIn);
                    }
                    // Built-in preset names go to the save listener along with the saved names.
                    Set scopedShares = scopedPresets.keySet();
                    List names = saver.loggingPrefs().getPresetNames();
                    EditText nameInput = new EditText(context);
                    nameInput.setHint("Preset name");
                    nameInput.setSingleLine(true);
                    String lastSelected = saver.loggingPrefs().prefs.getString("logging_selected_preset", null);
                    // Pre-fill with the last selected preset, kept only if it is
                    // still in the saved list.
                    String preset = null;
                    // The last selected name is pre-filled only if it is non-blank and matches one
                    // of the saved names; built-in names are not checked.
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
                    // Padding goes on a wrapping FrameLayout because the dialog's custom view
                    // fills its width otherwise.
                    wrapper.setPadding(saver.dp(20f), saver.dp(8f),
                            saver.dp(20f), 0);
                    wrapper.addView(nameInput);
                    androidx.appcompat.app.AlertDialog.Builder ri = new androidx.appcompat.app.AlertDialog.Builder(context, 0).setTitle("Save preset").setView(wrapper);
                    // The listener keeps the EditText itself and reads its text only when Save is
                    // tapped.
                    ri.setPositiveButton("Save", new PresetSaveListener(nameInput, scopedShares, context, names, saver, entries));
                    ri.setNegativeButton("Cancel", null);
                    ri.show();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Stored as a float and returned boxed as Double; 90 and 20 are the defaults when
                // nothing is stored.
                return (double) owner.loggingPrefs().prefs.getFloat("trigger_start_tps", 90f);
            }
            case 3: {
                return (double) owner.loggingPrefs().prefs.getFloat("trigger_stop_tps", 20f);
            }
            case 4: {
                // Builds a new store on every call; nothing is cached.
                return new LoggingConfigStore(owner.O());
            }
            case 5: {
                // A null font result falls back to the platform default here and to the platform
                // monospace face in the next branch.
                Typeface font = FontLoader.load(owner.O(), R.font.titillium_web);
                if (font == null) {
                    font = Typeface.DEFAULT;
                }
                return font;
            }
            case 6: {
                Typeface font = FontLoader.load(owner.O(), R.font.chivo_mono);
                if (font == null) {
                    font = Typeface.MONOSPACE;
                }
                return font;
            }
            default: {
                PresetSaver k = owner;
                Iterable prefKeys = k.loggingPrefs().getLoggingParams();
                // Ids already in the logging list are collected, with duplicates collapsing in the
                // set, and handed to the picker.
                HashSet pids = new HashSet();
                for (Object item : prefKeys) {
                    ParamEntry pid = (ParamEntry) item;
                    pids.add(pid.parameterId);
                }
                ParameterSearchDialog dialog = new ParameterSearchDialog(pids, new SettingsWriter(k, 1), 1);
                // The dialog is shown through the fragment manager from h() under the tag
                // "picker".
                dialog.show(k.h(), "picker");
                return Unit.INSTANCE;
            }
        }
    }

}
