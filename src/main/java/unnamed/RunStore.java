/*
 * Keeps each finished run as one JSON file named after its id in runsDir: save writes it through a
 * temporary file, listRuns reads and filters the folder, and delete removes one file. toJson and
 * parse are the two halves of one format, so a key renamed in one must be renamed in the other.
 * Optional values are left out when null and read back as null, a rule the private helpers putOpt,
 * optDouble and optString carry for both directions.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved performance runs: one `<id>.run.json` per run in runsDir (Documents/EcuPulse/runs).
 * Writes and reads the run JSON (the same fields SharedUtils.parseSession reads).
 */
public final class RunStore {
    /**
     * Folder of the run files; save creates it on first use, and until then listFiles returns null
     * and listRuns gives an empty list.
     */
    public final File runsDir;

    public RunStore(File runsDir) {
        this.runsDir = runsDir;
    }

    /** Saves the run as `<id>.run.json`, replacing an earlier copy. */
    public final void save(RenderTarget run) throws Exception {
        // The JSON goes to `<id>.run.json.tmp` first and is then renamed; the .tmp name does not
        // end in .run.json, so listRuns never tries to parse a file still being written.
        runsDir.mkdirs();
        File target = new File(runsDir, run.id + ".run.json");
        File tmp = new File(runsDir, run.id + ".run.json.tmp");
        Files.write(tmp.toPath(), toJson(run).toString().getBytes(StandardCharsets.UTF_8));
        // When the rename fails, the JSON is built again and written straight over the target, and
        // the temporary file is removed afterwards.
        if (!tmp.renameTo(target)) {
            Files.write(target.toPath(), toJson(run).toString().getBytes(StandardCharsets.UTF_8));
            tmp.delete();
        }
    }

    /**
     * The saved runs, newest first; with an ECU id, only that car's runs and those saved without
     * one. Unreadable files are skipped.
     */
    public final ArrayList listRuns(String ecuId) {
        // Each file ending in .run.json is parsed on its own; a read error or a null parse drops
        // only that file, not the whole list.
        ArrayList runs = new ArrayList();
        File[] files = runsDir.listFiles();
        if (files == null) {
            return runs;
        }
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".run.json")) {
                continue;
            }
            RenderTarget run;
            try {
                run = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                run = null;
            }
            if (run == null) {
                continue;
            }
            // A run saved without carProfileKey passes any ecuId filter, and with ecuId null every
            // parsed run is kept.
            if (ecuId != null && run.carProfileKey != null && !ecuId.equals(run.carProfileKey)) {
                continue;
            }
            runs.add(run);
        }
        // Descending by startedAtEpochMillis: a run started at 2000 sorts before one started at
        // 1000; equal times keep the order listFiles returned, which is not specified.
        Collections.sort(runs, (a, b) -> Long.compare(((RenderTarget) b).startedAtEpochMillis, ((RenderTarget) a).startedAtEpochMillis));
        return runs;
    }

    /** Deletes the run's file; true when it is gone. */
    public final boolean delete(String id) {
        // A file that is already missing counts as deleted, so deleting the same id twice returns
        // true both times.
        File file = new File(runsDir, id + ".run.json");
        return !file.exists() || file.delete();
    }

    /** The run as the detail screen shows it. */
    public final RenderTarget toSession(RenderTarget run) {
        // Returns the same object, with nothing copied or changed.
        return run;
    }

    /**
     * Field names and JSON keys differ in places: trueSeconds is stored as trueSec, rolloutSeconds
     * as rolloutSec and a split's speedKmh as speedKmhAtSplit; parse reads the same keys.
     */
    public static JSONObject toJson(RenderTarget run) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", run.id);
        obj.put("startedAtEpochMillis", run.startedAtEpochMillis);
        putOpt(obj, "carProfileKey", run.carProfileKey);
        obj.put("imperial", run.imperial);
        obj.put("demo", run.demo);
        putOpt(obj, "rolloutSec", run.rolloutSec);
        JSONArray benchmarks = new JSONArray();
        for (Object item : run.benchmarks) {
            BenchmarkResult b = (BenchmarkResult) item;
            JSONObject o = new JSONObject().put("label", b.label);
            putOpt(o, "trueSec", b.trueSeconds);
            putOpt(o, "rolloutSec", b.rolloutSeconds);
            benchmarks.put(o);
        }
        obj.put("benchmarks", benchmarks);
        JSONArray splits = new JSONArray();
        for (Object item : run.splits) {
            RunResultEntry s = (RunResultEntry) item;
            JSONObject o = new JSONObject().put("label", s.label).put("distanceM", s.distanceM);
            putOpt(o, "trueSec", s.trueSeconds);
            putOpt(o, "rolloutSec", s.rolloutSeconds);
            putOpt(o, "speedKmhAtSplit", s.speedKmh);
            splits.put(o);
        }
        obj.put("splits", splits);
        putOpt(obj, "trapSpeedKmh", run.trapSpeedKmh);
        putOpt(obj, "trapSpeedInstantKmh", run.trapSpeedInstantKmh);
        putOpt(obj, "gearAtTrap", run.gearAtTrap);
        putOpt(obj, "maxBoostPsi", run.maxBoostPsi);
        putOpt(obj, "maxMafGs", run.maxMafGs);
        putOpt(obj, "maxLoadGPerRev", run.maxLoadGPerRev);
        putOpt(obj, "estWhpMaf", run.estWhpMaf);
        putOpt(obj, "estWhpSae", run.estWhpSae);
        putOpt(obj, "saeCorrectionFactor", run.saeCorrectionFactor);
        putOpt(obj, "estWhpPeak", run.estWhpPeak);
        putOpt(obj, "estWhpMethod", run.estWhpMethod);
        putOpt(obj, "estWhpSpeedSource", run.estWhpSpeedSource);
        putOpt(obj, "gpsSpeedScale", run.gpsSpeedScale);
        JSONArray custom = new JSONArray();
        for (Object item : run.customPeaks) {
            // Every custom peak is written with all five keys; parse drops entries whose paramId
            // is blank or that lack value.
            SlipCustomPeak p = (SlipCustomPeak) item;
            custom.put(new JSONObject().put("paramId", p.paramId).put("label", p.label).put("unit", p.unit)
                    .put("value", p.value).put("trackMin", p.trackMin));
        }
        obj.put("customPeaks", custom);
        obj.put("knockCount", run.knockCount);
        obj.put("valid", run.valid);
        putOpt(obj, "invalidReason", run.invalidReason);
        GpsCheck gps = run.gps;
        // The gps object is written only when a check is present; the verdict is stored as the
        // enum constant's name so parse can map it back with valueOf.
        if (gps != null) {
            JSONObject g = new JSONObject();
            putOpt(g, "agreementPct", gps.agreementPct);
            putOpt(g, "slopePct", gps.slopePct);
            g.put("sampleCount", gps.sampleCount);
            g.put("verdict", gps.verdict.name());
            obj.put("gps", g);
        }
        putOpt(obj, "densityAltitudeFt", run.densityAltitudeFt);
        putOpt(obj, "csvFileName", run.csvFileName);
        putOpt(obj, "videoDisplayName", run.videoDisplayName);
        putOpt(obj, "slipFileName", run.slipFileName);
        return obj;
    }

    /** The run in a `.run.json` text, or null when it is not one. */
    public static RenderTarget parse(String text) {
        // Malformed JSON or a field of the wrong type anywhere makes the whole text yield null
        // rather than a partial run.
        try {
            JSONObject obj = new JSONObject(text);
            List benchmarks = new ArrayList();
            JSONArray b = obj.optJSONArray("benchmarks");
            // A missing array gives an empty list and a non-object element is skipped, so a file
            // with no benchmarks still parses.
            for (int i = 0; b != null && i < b.length(); i++) {
                JSONObject o = b.optJSONObject(i);
                if (o != null) {
                    benchmarks.add(new BenchmarkResult(o.optString("label", ""), optDouble(o, "trueSec"), optDouble(o, "rolloutSec")));
                }
            }
            List splits = new ArrayList();
            JSONArray s = obj.optJSONArray("splits");
            for (int i = 0; s != null && i < s.length(); i++) {
                JSONObject o = s.optJSONObject(i);
                if (o != null) {
                    splits.add(new RunResultEntry(o.optString("label", ""), o.optDouble("distanceM", 0.0), optDouble(o, "trueSec"),
                            optDouble(o, "rolloutSec"), optDouble(o, "speedKmhAtSplit")));
                }
            }
            List customPeaks = new ArrayList();
            JSONArray c = obj.optJSONArray("customPeaks");
            for (int i = 0; c != null && i < c.length(); i++) {
                JSONObject o = c.optJSONObject(i);
                String paramId = o != null ? o.optString("paramId", "") : "";
                // A peak's label falls back to its paramId and its unit to an empty string.
                if (o != null && !paramId.trim().isEmpty() && o.has("value")) {
                    customPeaks.add(new SlipCustomPeak(paramId, o.optString("label", paramId), o.optString("unit", ""),
                            o.optDouble("value"), o.optBoolean("trackMin", false)));
                }
            }
            GpsCheck gps = GpsCheck.EMPTY;
            JSONObject g = obj.optJSONObject("gps");
            if (g != null) {
                VerificationStatus verdict;
                try {
                    // A missing verdict or an unknown name reads as UNVERIFIED instead of failing
                    // the whole run.
                    verdict = VerificationStatus.valueOf(g.getString("verdict"));
                } catch (Exception e) {
                    verdict = VerificationStatus.UNVERIFIED;
                }
                gps = new GpsCheck(optDouble(g, "agreementPct"), optDouble(g, "slopePct"), g.optInt("sampleCount", 0), verdict);
            }
            // gearAtTrap is read with getInt, so a value that cannot be read as an int throws and
            // parse returns null.
            Integer gearAtTrap = obj.has("gearAtTrap") && !obj.isNull("gearAtTrap") ? Integer.valueOf(obj.getInt("gearAtTrap")) : null;
            // Missing top-level fields take defaults: id empty, start time 0, imperial and valid
            // true, demo false, knockCount 0, and gps stays GpsCheck.EMPTY when no gps object is
            // present.
            return new RenderTarget(obj.optString("id", ""), obj.optLong("startedAtEpochMillis", 0L), optString(obj, "carProfileKey"),
                    obj.optBoolean("imperial", true), obj.optBoolean("demo", false), optDouble(obj, "rolloutSec"), benchmarks, splits,
                    optDouble(obj, "trapSpeedKmh"), optDouble(obj, "trapSpeedInstantKmh"), gearAtTrap, null,
                    optDouble(obj, "maxBoostPsi"), optDouble(obj, "maxMafGs"), optDouble(obj, "maxLoadGPerRev"),
                    optDouble(obj, "estWhpMaf"), optDouble(obj, "estWhpSae"), optDouble(obj, "saeCorrectionFactor"),
                    optDouble(obj, "estWhpPeak"), optString(obj, "estWhpMethod"), optString(obj, "estWhpSpeedSource"),
                    optDouble(obj, "gpsSpeedScale"), customPeaks, obj.optInt("knockCount", 0), obj.optBoolean("valid", true),
                    optString(obj, "invalidReason"), gps, optDouble(obj, "densityAltitudeFt"), optString(obj, "csvFileName"),
                    optString(obj, "videoDisplayName"), optString(obj, "slipFileName"), null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Leaves the key out for null, which is how toJson marks an unknown value.
     */
    private static void putOpt(JSONObject obj, String key, Object value) throws JSONException {
        if (value != null) {
            obj.put(key, value);
        }
    }

    private static Double optDouble(JSONObject obj, String key) {
        // Absent keys, JSON null and non-numeric values all give null; for example a trueSec of
        // "abc" reads as NaN through optDouble and returns null.
        if (!obj.has(key) || obj.isNull(key)) {
            return null;
        }
        double value = obj.optDouble(key, Double.NaN);
        return Double.isNaN(value) ? null : Double.valueOf(value);
    }

    private static String optString(JSONObject obj, String key) {
        // Absent or JSON null gives null rather than the text "null" that optString alone returns
        // for a JSON null.
        return obj.has(key) && !obj.isNull(key) ? obj.optString(key) : null;
    }
}
