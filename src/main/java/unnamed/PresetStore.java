/*
 * Stores drive-screen presets and their grid layouts in the "drive_layout" SharedPreferences, with
 * every per-preset key suffixed by the preset id. The constructor runs a one-time schema-2
 * migration that turns old per-template keys into catalog presets. loadCatalog is the read path
 * shared by the duplicate, rename, activate and name-check operations; writers rebuild the catalog
 * JSON with catalogToJson and apply it through an editor. resolveGrids chooses the grids to show
 * by falling back from saved pages to a single saved grid to a template default. allKeys runs that
 * resolution over every preset to collect the sensor parameter ids the layouts need.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PresetStore {
    /**
     * Backing store for the catalog, the active preset id, the migration marker and every
     * per-preset key built by keysFor.
     */
    public final SharedPreferences prefs;

    // Sensor parameter ids that each built-in cell kind reads from.
    public static final Map sensorKeys = kotlin.collections.MapsKt.mapOf(new Pair[]{
        new Pair(ParameterKind.RPM_HERO, ListUtils.listOf(new String[]{"P8", "P9", "E25", "OBD_0C", "OBD_0D"})),
        new Pair(ParameterKind.BOOST, ListUtils.listOf(new String[]{"P25", "E6", "E5", "OBD_0B", "OBD_33"})),
        new Pair(ParameterKind.AFR, ListUtils.listOf(new String[]{"P58", "P13", "E33", "OBD_03", "OBD_24", "OBD_34", "OBD_44", "OBD_11"})),
        new Pair(ParameterKind.KNOCK, ListUtils.listOf(new String[]{"E10", "P91", "P90", "E114", "E165", "E166", "E167", "E168"})),
        new Pair(ParameterKind.IAT, ListUtils.listOf(new String[]{"P11", "OBD_0F"})),
        new Pair(ParameterKind.DUTY, ListUtils.singletonList("P201")),
        new Pair(ParameterKind.COOLANT, ListUtils.listOf(new String[]{"P2", "OBD_05"})),
        new Pair(ParameterKind.MAF, ListUtils.listOf(new String[]{"P12", "OBD_10"})),
        new Pair(ParameterKind.TRIM, ListUtils.listOf(new String[]{"P3", "P4", "OBD_06", "OBD_07"})),
        new Pair(ParameterKind.DAM, ListUtils.singletonList("P90")),
        new Pair(ParameterKind.BATT, ListUtils.listOf(new String[]{"P17", "OBD_42"})),
        new Pair(ParameterKind.EST_WHP, ListUtils.listOf(new String[]{"P12", "P8", "P24", "P11", "OBD_10", "OBD_0C", "OBD_33", "OBD_0F"})),
        new Pair(ParameterKind.TIMING, ListUtils.listOf(new String[]{"P10", "OBD_0E"})),
        new Pair(ParameterKind.FUEL, ListUtils.listOf(new String[]{"E33", "OBD_03"}))
    });

    /**
     * Migration reads the old keys, which were suffixed by template name, and writes the new
     * id-suffixed keys in one editor. Old keys are not removed.
     */
    public PresetStore(Context context) {
        SharedPreferences g = StringFormatter.sharedPreferences(0, context, "drive_layout");
        this.prefs = g;
        if (this.prefs.getInt("preset_schema", 0) >= 2) {
            return;
        }
        // One-time migration of per-template layouts into the preset catalog.
        String string = this.prefs.getString("active_preset", null);
        // The list starts with STREET_PULL so the active-preset lookup below can match it.
        // catalogToJson later drops built-in entries.
        ArrayList list = ListUtils.arrayListOf(new DrivePreset[]{DrivePreset.STREET_PULL});
        ArrayList arrayList = new ArrayList();
        Iterator entryIterator = DriveTemplate.entries.iterator();
        while (entryIterator.hasNext()) {
            Object driveTemplate = entryIterator.next();
            if ((DriveTemplate) driveTemplate != DriveTemplate.STREET_PULL) {
                arrayList.add(driveTemplate);
            }
        }
        // A template is migrated if it has a non-empty saved layout for 1 or 2 columns, or any of
        // its old view keys.
        for (Object templateObj : arrayList) {
            DriveTemplate driveTemplate2 = (DriveTemplate) templateObj;
            boolean hasCustomLayout = false;
            List i0 = ListUtils.listOf(new Integer[]{1, 2});
            if (!i0.isEmpty()) {
                Iterator it = i0.iterator();
                while (it.hasNext()) {
                    int columns = ((Number) it.next()).intValue();
                    // This temporary preset's id equals the template name, so loadPages and
                    // loadCustomGrid read the old keys. For example, CRUISE with 2 columns reads
                    // "custom_pages_CRUISE_2" and "custom_CRUISE_2".
                    DrivePreset preset = new DrivePreset(4, driveTemplate2.name(), driveTemplate2.label, driveTemplate2.name());
                    List pageGrids = loadPages(preset, columns);
                    boolean pageHasCells = false;
                    if (pageGrids != null && !pageGrids.isEmpty()) {
                        Iterator gridIterator = pageGrids.iterator();
                        while (gridIterator.hasNext()) {
                            if (!((DriveGrid) gridIterator.next()).cells.isEmpty()) {
                                pageHasCells = true;
                                break;
                            }
                        }
                    }
                    // Page grids that are all empty do not count. The single custom grid is tried
                    // next, and if it is also missing or empty, the next column count is checked.
                    if (!pageHasCells) {
                        DriveGrid customGrid = loadCustomGrid(preset, columns);
                        if (customGrid == null || customGrid.cells.isEmpty()) {
                            continue;
                        }
                    }
                    hasCustomLayout = true;
                    break;
                }
            }
            boolean hasLegacyView = false;
            // These are the same prefixes keysFor uses for view settings, so any one of them on
            // its own is enough to migrate the template.
            List p0 = ListUtils.listOf(new String[]{"analog_", "bg_", "bg_image_"});
            if (!p0.isEmpty()) {
                Iterator it2 = p0.iterator();
                while (it2.hasNext()) {
                    String prefix = (String) it2.next();
                    if (this.prefs.contains(prefix + driveTemplate2.name())) {
                        hasLegacyView = true;
                        break;
                    }
                }
            }
            // Templates with no saved state get no preset. They stay reachable only as template
            // defaults.
            if (!hasCustomLayout && !hasLegacyView) {
                continue;
            }
            // The new id is derived from the template name. For example, CRUISE becomes
            // "legacy_cruise", which passes loadCatalog's id pattern.
            String l = driveTemplate2.name().toLowerCase(Locale.ROOT);
            list.add(new DrivePreset(4, "legacy_".concat(l), driveTemplate2.label, driveTemplate2.name()));
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        // The STREET_PULL template's old keys move under the STREET_PULL preset's id.
        copyPresetPrefs(edit, "STREET_PULL", DrivePreset.STREET_PULL.id);
        for (Object presetObj : list) {
            DrivePreset replotted = (DrivePreset) presetObj;
            // Each migrated preset copies from its template-named keys (templateId) to its new id,
            // pairing keys through keysFor.
            if (!replotted.builtIn) {
                copyPresetPrefs(edit, replotted.templateId, replotted.id);
            }
        }
        // Only presets that are not built-in reach the stored JSON, as filtered inside
        // catalogToJson.
        edit.putString("preset_catalog", catalogToJson(list));
        Iterator iterator = list.iterator();
        DrivePreset matchingPreset = null;
        // The old "active_preset" held a template name, so it is matched against templateId, not
        // id. The first match wins.
        while (iterator.hasNext()) {
            DrivePreset preset = (DrivePreset) iterator.next();
            if (Intrinsics.areEqual(preset.templateId, string)) {
                matchingPreset = preset;
                break;
            }
        }
        // If there was no old active template, or it was not migrated, the active preset falls
        // back to STREET_PULL.
        edit.putString("active_preset_id", matchingPreset == null ? DrivePreset.STREET_PULL.id : matchingPreset.id);
        // An existing ring_tach choice is kept. Otherwise the default is off only when the old
        // active template was FOCUS.
        if (!this.prefs.contains("ring_tach")) {
            edit.putBoolean("ring_tach", !Intrinsics.areEqual(string, "FOCUS"));
        }
        edit.putInt("preset_schema", 2);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the schema marker and data become visible together.
        edit.apply();
    }

    /**
     * Serializes presets as objects with id, label and template, skipping built-in ones. For
     * example, one custom preset gives
     * [{"id":"legacy_cruise","label":"Cruise","template":"CRUISE"}].
     */
    public static String catalogToJson(ArrayList presets) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (Object presetObj : presets) {
                DrivePreset drivePreset = (DrivePreset) presetObj;
                if (drivePreset.builtIn) {
                    continue;
                }
                jSONArray.put(new JSONObject().put("id", drivePreset.id).put("label", drivePreset.label).put("template", drivePreset.templateId));
            }
            String jSONArray2 = jSONArray.toString();
            return jSONArray2;
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException. It is rethrown unchanged, not
            // wrapped, so callers see the original exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only columns == 1 picks the 2-column by 3-row, four-cell layout. Any other value gets the
     * 2-by-2, four-cell layout.
     */
    public static DriveGrid defaultLayout(int columns) {
        return columns == 1 ? new DriveGrid(2, 3, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.BOOST, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 1, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.KNOCK, 0, 2, 2, 0, null, null, null, null, 2032)})) : new DriveGrid(2, 2, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.BOOST, 1, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.KNOCK, 1, 1, 0, 0, null, null, null, null, 2040)}));
    }

    /**
     * Turns one stored grid object into a DriveGrid. Unusable cells are dropped, but a grid whose
     * size is out of range, or with any cell that does not fit, is rejected as a whole. A missing
     * required int ("col", "row", "columns", "rows") throws JSONException to the caller.
     */
    public static DriveGrid parseGrid(JSONObject json) throws JSONException {
        JSONArray cells = json.getJSONArray("cells");
        ArrayList<DriveCell> parsedCells = new ArrayList<>(cells.length());
        int length = cells.length();
        for (int i = 0; i < length; i++) {
            JSONObject cellJson = cells.getJSONObject(i);
            Object valueOf;
            try {
                valueOf = ParameterKind.valueOf(cellJson.getString("kind"));
            } catch (Throwable e) {
                valueOf = ResultKt.createFailure(e);
            }
            if (valueOf instanceof Result.Failure) {
                valueOf = null;
            }
            ParameterKind kind = (ParameterKind) valueOf;
            if (kind != null) {
                String optString = cellJson.optString("paramId");
                // optString yields an empty string for a missing key, so missing and blank values
                // both become null here and for the other optional text fields.
                String validParamId = StringUtils.isBlank(optString) ? null : optString;
                // A PARAM cell names its own sensor, so without a paramId it would show nothing
                // and is dropped.
                if (!(kind == ParameterKind.PARAM && validParamId == null)) {
                    int col = cellJson.getInt("col");
                    int row = cellJson.getInt("row");
                    // Spans default to 1 when absent. Unlike col and row, they are not required.
                    int colSpan = cellJson.optInt("colSpan", 1);
                    int rowSpan = cellJson.optInt("rowSpan", 1);
                    String optString2 = cellJson.optString("name");
                    String validName = StringUtils.isBlank(optString2) ? null : optString2;
                    String optString3 = cellJson.optString("unit");
                    String validUnit = StringUtils.isBlank(optString3) ? null : optString3;
                    String optString4 = cellJson.optString("label");
                    String legacyLabel = StringUtils.isBlank(optString4) ? null : optString4;
                    String optString5 = cellJson.optString("okColor");
                    String validColor = StringUtils.isBlank(optString5) ? null : optString5;
                    Boolean valueOf2 = null;
                    // analog stays null when the key is absent, so a missing flag is
                    // distinguishable from an explicit false.
                    if (cellJson.has("analog")) {
                        valueOf2 = cellJson.getBoolean("analog");
                    }
                    parsedCells.add(new DriveCell(kind, col, row, colSpan, rowSpan, validParamId, validName, validUnit, legacyLabel, validColor, valueOf2));
                }
            }
        }

        int columns = json.getInt("columns");
        int rows = json.getInt("rows");
        // Columns and rows must each be 1 to 32. Cells are parsed first, so a bad cell kind never
        // hides a bad size.
        if (1 > columns || columns >= 33 || 1 > rows || rows >= 33) {
            Diagnostics.fail("Invalid grid dimensions");
            return null;
        } else {
            for (DriveCell driveCell : parsedCells) {
                // Each cell must start inside the grid and its span must end at the edge or before
                // it. For example, with 4 columns, col 2 with colSpan 3 fails because 3 > 4 - 2.
                if (driveCell.col < 0 || driveCell.col >= columns || driveCell.row < 0 || driveCell.row >= rows || 1 > driveCell.colSpan || driveCell.colSpan > columns - driveCell.col || 1 > driveCell.rowSpan || driveCell.rowSpan > rows - driveCell.row) {
                    Diagnostics.fail("Cell outside grid");
                    return null;
                }
            }
            return new DriveGrid(columns, rows, parsedCells);
        }
    }

    /**
     * Picks the default 4-column by 2-row grid by the enum's position, so reordering DriveTemplate
     * entries changes which layout each template gets.
     */
    public static DriveGrid defaultGridForMode(DriveTemplate mode) {
        int ordinal = mode.ordinal();
        // Ordinals 0 and 3 share one layout. Ordinal 4 reuses defaultLayout(2), and any other
        // ordinal ends in Diagnostics.unreachable.
        if (ordinal == 0 || ordinal == 3) {
            return new DriveGrid(4, 2, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.BOOST, 2, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 3, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.KNOCK, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.IAT, 1, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.DUTY, 2, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.COOLANT, 3, 1, 0, 0, null, null, null, null, 2040)}));
        } else if (ordinal == 1) {
            return new DriveGrid(4, 2, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.BOOST, 2, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 3, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.KNOCK, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.EST_WHP, 1, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.IAT, 2, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.DUTY, 3, 1, 0, 0, null, null, null, null, 2040)}));
        } else if (ordinal == 2) {
            return new DriveGrid(4, 2, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.COOLANT, 2, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.IAT, 3, 0, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.TRIM, 1, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.DAM, 2, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.BATT, 3, 1, 0, 0, null, null, null, null, 2040)}));
        } else if (ordinal == 4) {
            return defaultLayout(2);
        }
        Diagnostics.unreachable();
        return null;
    }

    /**
     * For example, preset id "legacy_cruise" with 1 column gives "custom_pages_legacy_cruise_1".
     */
    public static String pagesKey(DrivePreset preset, int columns) {
        return "custom_pages_" + preset.id + "_" + columns;
    }

    /**
     * Returns seven keys in a fixed order: analog_, bg_ and bg_image_ for the id, then custom_ and
     * custom_pages_ for 1 column, then both for 2 columns.
     */
    public static ArrayList keysFor(String presetId) {
        List keys = ListUtils.listOf(new String[]{StringFormatter.concat("analog_", presetId), StringFormatter.concat("bg_", presetId), StringFormatter.concat("bg_image_", presetId)});
        ArrayList arrayList = new ArrayList();
        for (Object columnsObj : ListUtils.listOf(new Integer[]{1, 2})) {
            int columns = ((Number) columnsObj).intValue();
            // Both copies built by copyPresetPrefs come from this same order, so zip pairs each
            // source key with its matching destination key.
            kotlin.collections.CollectionsKt.addAll(arrayList, (Iterable) ListUtils.listOf(new String[]{"custom_" + presetId + "_" + columns, "custom_pages_" + presetId + "_" + columns}));
        }
        return ListUtils.plus(keys, arrayList);
    }

    /**
     * Collects every sensor id any preset could display. For each catalog preset it walks 2 and 1
     * columns in both orientations, because defaults differ by orientation.
     */
    public final HashSet allKeys() {
        HashSet set = new HashSet();
        int[] columnsOptions = {2, 1};
        for (Object presetObj : loadCatalog()) {
            DrivePreset preset = (DrivePreset) presetObj;
            for (int columns : columnsOptions) {
                boolean[] landscapes = {false, true};
                for (boolean landscape : landscapes) {
                    for (Object gridObj : resolveGrids(preset, columns, landscape)) {
                        DriveGrid gridj = (DriveGrid) gridObj;
                        for (Object cellObj : gridj.cells) {
                            DriveCell cell = (DriveCell) cellObj;
                            // A PARAM cell contributes only its own parameter id. Other kinds
                            // contribute their sensorKeys list, or nothing if the kind has no
                            // entry.
                            if (cell.kind == ParameterKind.PARAM) {
                                if (cell.parameterId != null) {
                                    set.add(cell.parameterId);
                                }
                            } else {
                                List iterable = (List) sensorKeys.get(cell.kind);
                                if (iterable == null) {
                                    iterable = kotlin.collections.CollectionsKt.emptyList();
                                }
                                // The set removes ids shared between kinds, such as "P8" used by
                                // RPM_HERO and EST_WHP.
                                set.addAll(iterable);
                            }
                        }
                    }
                }
            }
        }
        return set;
    }

    /**
     * Returns the trimmed name or fails. For example, "  Track Day  " becomes "Track Day", and it
     * is rejected if another preset is labelled "track day".
     */
    public final String validateName(String raw, String exceptId) {
        String trimmed = StringUtils.trim(raw).toString();
        // Trimming happens first, so a name made only of spaces is treated as empty.
        if (trimmed.length() <= 0) {
            Diagnostics.fail("Enter a preset name");
            return null;
        } else if (trimmed.length() > 40) {
            Diagnostics.fail("Use 40 characters or fewer");
            return null;
        } else {
            List<DrivePreset> catalog = loadCatalog();
            if (!catalog.isEmpty()) {
                for (DrivePreset drivePreset : catalog) {
                    // The comparison ignores case. The preset with id exceptId is skipped so a
                    // rename may keep or re-case its own name. A null exceptId checks every
                    // preset, including STREET_PULL.
                    if (!Intrinsics.areEqual(drivePreset.id, exceptId) && StringUtils2.equalsIgnoreCase(drivePreset.label, trimmed)) {
                        Diagnostics.fail("A preset with this name already exists");
                        return null;
                    }
                }
            }
            return trimmed;
        }
    }

    /**
     * Copies only String and Boolean values from the source keys to the destination keys. Absent
     * keys, or keys of other types, leave the destination untouched, and stale destination keys
     * are not removed. The caller must apply the editor.
     */
    public final void copyPresetPrefs(SharedPreferences.Editor editor, String fromPresetId, String toPresetId) {
        for (Object pairObj : ListUtils.zip(keysFor(fromPresetId), keysFor(toPresetId))) {
            Pair pair2 = (Pair) pairObj;
            String key = (String) pair2.getFirst();
            String value = (String) pair2.getSecond();
            Object obj = prefs.getAll().get(key);
            if (obj instanceof String) {
                editor.putString(value, (String) obj);
            } else if (obj instanceof Boolean) {
                editor.putBoolean(value, ((Boolean) obj).booleanValue());
            }
        }
    }

    /**
     * Looks the source up by id in a freshly loaded catalog, so a preset deleted since it was
     * shown fails instead of being cloned.
     */
    public final DrivePreset duplicatePreset(DrivePreset source, String rawName) {
        ArrayList list = loadCatalog();
        DrivePreset original = null;
        for (Object preset : list) {
            if (Intrinsics.areEqual(((DrivePreset) preset).id, source.id)) {
                original = (DrivePreset) preset;
                break;
            }
        }
        if (original == null) {
            Diagnostics.fail("Preset no longer exists");
            return null;
        } else {
            // A random UUID string gives the copy a fresh id that matches loadCatalog's id
            // pattern, so its keys cannot collide with the source's.
            String clonePresetId = UUID.randomUUID().toString();
            // validateName is called with no excluded id, so the copy cannot reuse any existing
            // label, even its source's.
            DrivePreset preset = new DrivePreset(4, clonePresetId, validateName(rawName, null), original.templateId);
            SharedPreferences.Editor editor = this.prefs.edit();
            this.copyPresetPrefs(editor, original.id, clonePresetId);
            // Appending the new preset and rewriting the catalog, copying the keys and switching
            // the active preset all go into one editor, so they land together.
            editor.putString("preset_catalog", PresetStore.catalogToJson(ListUtils.plusElement(list, preset)));
            editor.putString("active_preset_id", clonePresetId);
            editor.apply();
            return preset;
        }
    }

    /**
     * Re-reads the active id on each call and falls back to STREET_PULL when the stored id is
     * missing or no longer in the catalog.
     */
    public final DrivePreset getActivePreset() {
        List<DrivePreset> catalog = loadCatalog();
        DrivePreset preset = null;
        for (DrivePreset drivePreset : catalog) {
            if (Intrinsics.areEqual(drivePreset.id, prefs.getString("active_preset_id", null))) {
                preset = drivePreset;
                break;
            }
        }
        if (preset == null) {
            preset = DrivePreset.STREET_PULL;
        }
        return preset;
    }

    /**
     * The stored path is returned only while a file still exists there, so a deleted image reads
     * as none.
     */
    public final String getBackgroundImage(DrivePreset preset) {
        String pathObj = prefs.getString("bg_image_" + preset.id, null);
        if (pathObj == null) {
            return null;
        }
        Object fileObj = new File(pathObj);

        Object filelo = fileObj;
        if (((File) filelo).exists()) return pathObj;
        else return null;
    }

    public final String getBackgroundMode(DrivePreset preset) {
        String mode = prefs.getString("bg_" + preset.id, null);
        // With no stored mode, "default" is returned.
        return mode == null ? "default" : mode;
    }

    /**
     * The result always starts with STREET_PULL, followed by the custom presets in stored order.
     */
    public final ArrayList loadCatalog() {
        Object customPresets;
        try {
            // An absent catalog parses as an empty array. Malformed JSON reaches the catch below
            // and yields no custom presets.
            JSONArray array = new JSONArray(prefs.getString("preset_catalog", "[]"));
            int length = array.length();
            kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, length);
            ArrayList parsed = new ArrayList();
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject object = array.optJSONObject(((kotlin.collections.IntIterator) iterator).nextInt());
                DrivePreset preset = null;
                if (object != null) {
                    String id = object.optString("id");
                    String label = StringUtils.trim(object.optString("label")).toString();
                    Pattern pattern = Pattern.compile("[a-zA-Z0-9_-]+");
                    // An entry is kept only if its id is letters, digits, underscore or hyphen,
                    // with at least one character, and is not the STREET_PULL id, and its trimmed
                    // label is non-blank. For example, id "a b" is rejected for the space.
                    if (pattern.matcher(id).matches() && !id.equals(DrivePreset.STREET_PULL.id) && !StringUtils.isBlank(label)) {
                        // Entries without a template fall back to "STREET_PULL".
                        preset = new DrivePreset(4, id, label, object.optString("template", "STREET_PULL"));
                    }
                }
                if (preset != null) {
                    parsed.add(preset);
                }
            }
            // Keep only the first preset for each id.
            HashSet seenIds = new HashSet();
            ArrayList unique = new ArrayList();
            customPresets = unique;
            for (Object presetObj : parsed) {
                if (seenIds.add(((DrivePreset) presetObj).id)) {
                    unique.add(presetObj);
                }
            }
        } catch (Throwable e) {
            // Any failure while reading drops every custom preset, not just the bad entry.
            customPresets = ResultKt.createFailure(e);
        }
        List result = (List) (customPresets instanceof Result.Failure ? kotlin.collections.CollectionsKt.emptyList() : customPresets);
        return ListUtils.plus(ListUtils.singletonList(DrivePreset.STREET_PULL), result);
    }

    /**
     * A stored analog_ flag wins. Otherwise a preset is analog only when its template is DYNO.
     */
    public final boolean isAnalog(DrivePreset preset) {
        String key = StringFormatter.concat("analog_", preset.id);
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, false);
        } else {
            Object valueOf;
            try {
                valueOf = DriveTemplate.valueOf(preset.templateId);
            } catch (Throwable e) {
                valueOf = ResultKt.createFailure(e);
            }
            // A templateId that is not a DriveTemplate name is treated as STREET_PULL, which is
            // not DYNO.
            boolean z = (DriveTemplate) (valueOf instanceof Result.Failure ? DriveTemplate.STREET_PULL : valueOf) == DriveTemplate.DYNO;
            return z;
        }
    }

    /**
     * Reads the single-grid key "custom_<id>_<columns>". It returns null when the key is absent,
     * the JSON is malformed or parseGrid rejects the grid.
     */
    public final DriveGrid loadCustomGrid(DrivePreset preset, int columns) {
        String key = "custom_" + preset.id + "_" + columns;
        String str = prefs.getString(key, null);
        if (str == null) {
            return null;
        }

        Object str2;
        try {
            JSONObject jSONObject = new JSONObject(str);
            str2 = parseGrid(jSONObject);
        } catch (Throwable th) {
            str2 = ResultKt.createFailure(th);
        }
        if (str2 instanceof Result.Failure) {
            str2 = null;
        }
        return (DriveGrid) str2;
    }

    /**
     * Returns null when the key is absent or the blob is unreadable, which is distinct from an
     * empty list of pages.
     */
    public final List loadPages(DrivePreset preset, int columns) {
        String str = prefs.getString(pagesKey(preset, columns), null);
        if (str == null) {
            return null;
        }
        Object str2;
        try {
            JSONArray pages = new JSONObject(str).getJSONArray("pages");
            // At most three pages are read.
            kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, Math.min(pages.length(), 3));
            ArrayList arrayList = new ArrayList();
            str2 = arrayList;
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                int index = ((kotlin.collections.IntIterator) iterator).nextInt();
                Object str3;
                try {
                    JSONObject pageJson = pages.getJSONObject(index);
                    // Each page is parsed on its own, so one bad page is dropped while the rest
                    // are kept. If page 1 of 0 to 2 fails, pages 0 and 2 are returned.
                    str3 = parseGrid(pageJson);
                } catch (Throwable t) {
                    str3 = ResultKt.createFailure(t);
                }
                if (str3 instanceof Result.Failure) {
                    str3 = null;
                }
                DriveGrid grid = (DriveGrid) str3;
                if (grid != null) {
                    arrayList.add(grid);
                }
            }
        } catch (Throwable t) {
            // A malformed blob or a missing "pages" array fails the whole result.
            str2 = ResultKt.createFailure(t);
        }

        return (List) (!(str2 instanceof Result.Failure) ? str2 : null);
    }

    /**
     * Tries, in order, the saved pages that have cells, a saved single grid with cells, and then a
     * default built from the template. The landscape flag affects only the default.
     */
    public final List resolveGrids(DrivePreset preset, int columns, boolean landscape) {
        List savedPages = this.loadPages(preset, columns);
        DriveGrid base = null;
        if (savedPages != null) {
            ArrayList arrayList = new ArrayList();
            for (Object e : savedPages) {
                if (!((DriveGrid) e).cells.isEmpty()) {
                    arrayList.add(e);
                }
            }
            // Pages that exist but are all empty are treated like no pages, so the single-grid key
            // is consulted next.
            if (arrayList.isEmpty()) {
                arrayList = null;
            }
            if (arrayList != null) {
                return arrayList;
            }
        }
        DriveGrid savedLayout = this.loadCustomGrid(preset, columns);
        if (savedLayout != null) {
            if (!savedLayout.cells.isEmpty()) {
                base = savedLayout;
            }
            if (base != null) {
                return ListUtils.singletonList(base);
            }
        }

        Object presetTemplateIdTryResult;
        try {
            presetTemplateIdTryResult = DriveTemplate.valueOf(preset.templateId);
        } catch (Throwable e) {
            presetTemplateIdTryResult = ResultKt.createFailure(e);
        }
        // A templateId that is not a DriveTemplate name uses STREET_PULL's defaults.
        DriveTemplate template = (DriveTemplate) (presetTemplateIdTryResult instanceof Result.Failure ? DriveTemplate.STREET_PULL : presetTemplateIdTryResult);
        // FOCUS takes defaultLayout(columns). Otherwise 1 column gives an eight-cell 2-by-5 grid.
        // With more columns, portrait gives the template's 4-by-2 grid, and landscape gives CRUISE
        // its 4-by-2 grid while other templates get a 4-by-3 grid with extra BOOST and AFR cells
        // in row 2.
        DriveGrid layout = template == DriveTemplate.FOCUS ? defaultLayout(columns) : (columns == 1 ? new DriveGrid(2, 5, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.RPM_HERO, 0, 0, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.BOOST, 0, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.AFR, 1, 1, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.KNOCK, 0, 2, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.IAT, 0, 3, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.DUTY, 1, 3, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.COOLANT, 0, 4, 0, 0, null, null, null, null, 2040), new DriveCell(ParameterKind.MAF, 1, 4, 0, 0, null, null, null, null, 2040)})) : (landscape ? (template == DriveTemplate.CRUISE || template == DriveTemplate.FOCUS ? defaultGridForMode(template) : new DriveGrid(4, 3, ListUtils.plus(defaultGridForMode(template).cells, ListUtils.listOf(new DriveCell[]{new DriveCell(ParameterKind.BOOST, 0, 2, 2, 0, null, null, null, null, 2032), new DriveCell(ParameterKind.AFR, 2, 2, 2, 0, null, null, null, null, 2032)})))) : defaultGridForMode(template)));
        return ListUtils.singletonList(layout);
    }

    /**
     * Changes only the catalog label. The id, and so every key from keysFor, stays the same and
     * needs no copying.
     */
    public final DrivePreset renamePreset(DrivePreset preset, String rawName) {
        ArrayList catalog = loadCatalog();
        DrivePreset target = null;
        for (Object o : catalog) {
            if (Intrinsics.areEqual(((DrivePreset) o).id, preset.id)) {
                target = (DrivePreset) o;
                break;
            }
        }
        if (target == null) {
            Diagnostics.fail("Preset no longer exists");
            return null;
        }
        // A built-in preset is not stored in the catalog JSON, so it has no label there to change.
        if (target.builtIn) {
            Diagnostics.fail("The built-in preset cannot be renamed");
            return null;
        }

        // Excluding the target's own id lets a rename change only the letter case of the current
        // name.
        String validName = validateName(rawName, target.id);
        DrivePreset renamed = new DrivePreset(target.id, validName, target.templateId, target.builtIn);
        SharedPreferences.Editor preset2 = prefs.edit();
        // The catalog is reloaded and the entry is replaced by id, so the order of presets is
        // preserved in the rewritten JSON.
        ArrayList iterableTarget = loadCatalog();
        ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterableTarget, 10));
        Iterator iterator = iterableTarget.iterator();
        while (iterator.hasNext()) {
            DrivePreset iterPreset = (DrivePreset) iterator.next();
            if (Intrinsics.areEqual(iterPreset.id, target.id)) {
                iterPreset = renamed;
            }
            list.add(iterPreset);
        }
        String catalogString = catalogToJson(list);
        preset2.putString("preset_catalog", catalogString);
        preset2.apply();
        return renamed;
    }

    /**
     * Accepts only ids present in the current catalog. STREET_PULL always passes because
     * loadCatalog puts it first.
     */
    public final void setActivePreset(DrivePreset preset) {
        String presetId = preset.id;
        ArrayList catalog = loadCatalog();
        boolean isContainsPreset = false;
        for (Object o : catalog) {
            if (Intrinsics.areEqual(((DrivePreset) o).id, presetId)) {
                isContainsPreset = true;
                break;
            }
        }
        if (!isContainsPreset) {
            Diagnostics.fail("Preset no longer exists");
            return;
        }
        SharedPreferences.Editor preset2 = prefs.edit();
        preset2.putString("active_preset_id", presetId);
        preset2.apply();
    }

    public final void setBackgroundMode(DrivePreset preset, String mode) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under "bg_<id>", one of the keys that copyPresetPrefs carries over when a preset
        // is duplicated.
        editor.putString("bg_" + preset.id, mode);
        editor.apply();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" to end a branch.
        throw (T) thrown;
    }
}
