/*
 * Runs one of the gauge layout editor's actions, chosen by actionId, each time get is called. The
 * actions are preset menus and confirmation dialogs, saving the edited pages to SharedPreferences
 * as JSON, opening a PresetStore, and loading weighted fonts. Most cases work through the
 * GaugeLayoutEditor's methods and fields and return Unit. Cases 4, 7, 9 and 10 return a
 * PresetStore or a Typeface instead, and 8 or any unlisted id dismisses the screen. Any Throwable,
 * including a JSONException from building the JSON, leaves get unchanged through rethrow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LayoutPresetAction implements ValueSupplier {
    public final int actionId;
    public final GaugeLayoutEditor screen;

    public LayoutPresetAction(GaugeLayoutEditor screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }
  @Override
  public final Object get() {
    try {
    Unit unit = Unit.INSTANCE;
    switch (actionId) {
        case 0:
            ArrayList<DrivePreset> allPresets = screen.getSettings().loadCatalog();
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(allPresets, 10));
            for (Object next : allPresets) {
                arrayList.add(((DrivePreset) next).label);
            }
            // Menu order is the catalog labels, then "New preset…", then "Rename preset…" and
            // "Delete preset…" only for a preset that is not built in. With three catalog presets
            // that gives six items for a custom preset and four for a built-in one.
            List plus = CollectionsKt.plus((Collection) CollectionsKt.plus((Collection) arrayList, (Iterable) CollectionsKt.listOf("New preset\u2026")), (Iterable) (screen.currentPreset.builtIn ? CollectionsKt.emptyList() : CollectionsKt.listOf(new String[]{"Rename preset\u2026", "Delete preset\u2026"})));
            AlertDialog.Builder builder = new AlertDialog.Builder(screen.requireContext(), 0).setTitle("Dashboard preset");
            builder.setItems((CharSequence[]) plus.toArray(new String[0]), new DialogClickListener(allPresets, 4, screen));
            builder.show();
            break;
        case 1:
            AlertDialog.Builder builder2 = new AlertDialog.Builder(screen.requireContext(), 0).setTitle("Reset this layout?");
            // Orientation 1 names the portrait layout in the message; any other value names the
            // landscape one.
            String message = PaintFactory.formatMessage("Every page of the ", screen.currentPreset.label, " ", screen.orientation == 1 ? "portrait" : "landscape", " layout goes back to its original template. This cannot be undone.");
            builder2.setMessage(message);
            builder2.setPositiveButton("Reset", new ScreenActionListener(screen, 0));
            builder2.setNegativeButton("Cancel", null);
            builder2.show();
            break;
        case 2:
            List list = screen.pages;
            // Empty pages are dropped before saving, and every kept page is stamped with the
            // editor's current columns and rows.
            ArrayList arrayList3 = new ArrayList();
            for (Object next2 : list) {
                if (!((List) next2).isEmpty()) {
                    arrayList3.add(next2);
                }
            }
            ArrayList arrayList4 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList3, 10));
            for (Object next3 : arrayList3) {
                arrayList4.add(new DriveGrid(screen.columns, screen.rows, CollectionsKt.toList((List) next3)));
            }
            // With no non-empty page left, nothing is written: both the pages key and the
            // "custom_<id>_<orientation>" key are removed before the editor reloads and rebuilds.
            if (arrayList4.isEmpty()) {
                PresetStore store = screen.getSettings();
                DrivePreset preset = screen.currentPreset;
                int orientation = screen.orientation;
                SharedPreferences.Editor editor = store.prefs.edit();
                editor.remove(PresetStore.pagesKey(preset, orientation));
                editor.remove("custom_" + preset.id + "_" + orientation);
                editor.apply();
                screen.hasUnsavedChanges = false;
                screen.reloadPages();
                screen.rebuildGrid();
                screen.rebuildPagesBar();
                screen.saveSettings();
                screen.showToast("EMPTY LAYOUT \u2014 REVERTED TO TEMPLATE");
                break;
            } else {
                PresetStore store2 = screen.getSettings();
                DrivePreset preset2 = screen.currentPreset;
                int orientation2 = screen.orientation;
                SharedPreferences.Editor editor2 = store2.prefs.edit();
                String key = PresetStore.pagesKey(preset2, orientation2);
                JSONObject root = new JSONObject();
                JSONArray pagesJson = new JSONArray();
                // Writes at most the first three non-empty pages, in order. Each is stored as
                // {"columns","rows","cells":[…]} inside a root {"pages":[…]} under the pages key.
                for (DriveGrid page : (List<DriveGrid>) CollectionsKt.take(arrayList4, 3)) {
                    JSONObject pageJson = new JSONObject();
                    pageJson.put("columns", page.columns);
                    pageJson.put("rows", page.rows);
                    JSONArray cellsJson = new JSONArray();
                    // Each cell always carries kind (the enum name), col, row, colSpan and
                    // rowSpan. paramId, name, unit, label, okColor and analog are written only
                    // when non-null, so an absent key stands for null.
                    for (DriveCell cell : (List<DriveCell>) page.cells) {
                        JSONObject cellJson = new JSONObject();
                        cellJson.put("kind", cell.kind.name());
                        cellJson.put("col", cell.col);
                        cellJson.put("row", cell.row);
                        cellJson.put("colSpan", cell.colSpan);
                        cellJson.put("rowSpan", cell.rowSpan);
                        String paramId = cell.parameterId;
                        if (paramId != null) {
                            cellJson.put("paramId", paramId);
                        }
                        String name = cell.displayName;
                        if (name != null) {
                            cellJson.put("name", name);
                        }
                        String unitText = cell.unit;
                        if (unitText != null) {
                            cellJson.put("unit", unitText);
                        }
                        String label = cell.labelOverride;
                        if (label != null) {
                            cellJson.put("label", label);
                        }
                        String okColor = cell.okColor;
                        if (okColor != null) {
                            cellJson.put("okColor", okColor);
                        }
                        Boolean analog = cell.analog;
                        if (analog != null) {
                            cellJson.put("analog", analog.booleanValue());
                        }
                        cellsJson.put(cellJson);
                    }
                    pageJson.put("cells", cellsJson);
                    pagesJson.put(pageJson);
                }
                root.put("pages", pagesJson);
                editor2.putString(key, root.toString());
                editor2.apply();
                screen.hasUnsavedChanges = false;
                screen.saveSettings();
                // Compares the non-empty pages with all pages. Example: four pages with one empty
                // gives three saved pages and dropped true, so the editor reloads and rebuilds
                // from what was stored.
                boolean dropped = arrayList4.size() < list.size();
                if (dropped) {
                    screen.reloadPages();
                    screen.rebuildGrid();
                    screen.rebuildPagesBar();
                }
                screen.showToast(dropped ? "SAVED (EMPTY PAGES DROPPED)" : "LAYOUT SAVED");
                break;
            }
        case 3:
            // Passes an action-8 instance, whose get dismisses the screen.
            GaugeLayoutEditor.confirmDiscard(screen, new LayoutPresetAction(screen, 8));
            break;
        case 4:
            return new PresetStore(screen.requireContext());
        case 5:
            screen.showPresetNameDialog(true);
            break;
        case 6:
            // A built-in preset gets no dialog, and the case returns Unit without any effect.
            if (!screen.currentPreset.builtIn) {
                AlertDialog.Builder builder3 = new AlertDialog.Builder(screen.requireContext(), 0).setTitle("Delete " + screen.currentPreset.label + "?");
                builder3.setMessage("Remove this preset and its saved gauge pages? Street Pull will become active.");
                builder3.setPositiveButton("Delete", new ScreenActionListener(screen, 2));
                builder3.setNegativeButton("Cancel", null);
                builder3.show();
                break;
            }
            break;
        case 7:
            // Cases 7, 9 and 10 share one pattern with weights 500, 700 and 900. A missing font
            // resource falls back to Typeface.DEFAULT, and API 28 and up use FontHelper.create
            // directly. Older releases need AppGlobals.appContext to be set and go through
            // FontHelper.impl after checking that the weight lies in 1 to 1000.
            Typeface mono = ResourcesCompat.getFont(screen.requireContext(), R.font.chivo_mono);
            if (mono == null) {
                mono = Typeface.DEFAULT;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return FontHelper.create(mono, 500);
            }
            Context context = AppGlobals.appContext;
            if (context == null) {
                // This call always throws, so the throw null after it is never reached; it only
                // ends the branch for the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader = FontHelper.impl;
            androidx.core.util.Preconditions.checkArgumentInRange(500, 1, 1000, "weight");
            Typeface typeface = mono == null ? Typeface.DEFAULT : mono;
            return FontHelper.impl.create(context, typeface, 500);
        case 8:
            screen.dismiss();
            break;
        case 9:
            Typeface titillium = ResourcesCompat.getFont(screen.requireContext(), R.font.titillium_web);
            if (titillium == null) {
                titillium = Typeface.DEFAULT;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return FontHelper.create(titillium, 700);
            }
            Context context2 = AppGlobals.appContext;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader2 = FontHelper.impl;
            androidx.core.util.Preconditions.checkArgumentInRange(700, 1, 1000, "weight");
            Typeface typeface2 = titillium == null ? Typeface.DEFAULT : titillium;
            return FontHelper.impl.create(context2, typeface2, 700);
        case 10:
            Typeface titillium3 = ResourcesCompat.getFont(screen.requireContext(), R.font.titillium_web);
            if (titillium3 == null) {
                titillium3 = Typeface.DEFAULT;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return FontHelper.create(titillium3, 900);
            }
            Context context3 = AppGlobals.appContext;
            if (context3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader3 = FontHelper.impl;
            androidx.core.util.Preconditions.checkArgumentInRange(900, 1, 1000, "weight");
            Typeface typeface3 = titillium3 == null ? Typeface.DEFAULT : titillium3;
            return FontHelper.impl.create(context3, typeface3, 900);
        default:
            screen.dismiss();
            break;
    }
    return unit;
    } catch (Throwable thrown) {
        // rethrow never returns. The throw here only satisfies the compiler, and the caller gets
        // the original Throwable unchanged, whether checked or not.
        throw rethrow(thrown);
    }
  }

  // Rethrows checked exceptions (such as JSONException) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
