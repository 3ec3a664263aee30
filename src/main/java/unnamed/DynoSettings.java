package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The setup wizard's draft: what the user picked on each page before the wizard commits it
 * (profile name, units, AFR display, platform, transmission, weight and tire size, wideband
 * interest), the threshold edits staged by key, and the per-rule alarm switches.
 */
public final class DynoSettings {
    public String name;
    public boolean imperialUnits;
    public boolean afrAsLambda;
    public EngineType platform;
    public int transmissionIndex;
    public Double weightKg;
    public boolean weightEdited;
    public String tireLabel;
    public boolean tireEdited;
    public boolean widebandInterest;
    /** Staged threshold edits by ThresholdKey; a null value is an explicit "no limit". */
    public final LinkedHashMap stagedFields = new LinkedHashMap();
    /** Alarm rule id to armed or not; rules without an entry keep their default. */
    public final LinkedHashMap ruleEnabled = new LinkedHashMap();
    /** The same maps under the names the profile commit reads them by. */
    public final LinkedHashMap thresholds = stagedFields;
    public final LinkedHashMap flags = ruleEnabled;

    /** The last argument is the Kotlin default-argument mask of the callers; every field is given here. */
    public DynoSettings(String name, boolean imperialUnits, boolean afrAsLambda, EngineType platform,
            int transmissionIndex, Double weightKg, boolean weightEdited, String tireLabel,
            boolean tireEdited, boolean widebandInterest, int defaultsMask) {
        this.name = name;
        this.imperialUnits = imperialUnits;
        this.afrAsLambda = afrAsLambda;
        this.platform = platform;
        this.transmissionIndex = transmissionIndex;
        this.weightKg = weightKg;
        this.weightEdited = weightEdited;
        this.tireLabel = tireLabel;
        this.tireEdited = tireEdited;
        this.widebandInterest = widebandInterest;
    }

    /** The staged edits as {key id: value}, a null value written as JSON null. */
    public final JSONObject stagedFieldsJson() {
        JSONObject out = new JSONObject();
        try {
            for (Object o : stagedFields.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Object value = entry.getValue();
                out.put(((ThresholdKey) entry.getKey()).id, value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
