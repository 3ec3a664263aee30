/*
 * Immutable connection choice made up of vehicle family, diagnostic protocol, adapter type, an
 * auto-detection switch, and the locks that pin manual choices. copy$default derives a new
 * selection from an existing one field by field. equals and hashCode cover all five fields. toJson
 * writes the selection as a flat object with a nested manual_locks object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionSelection {
    public final VehicleFamily vehicleFamilyId;
    public final DiagnosticProtocol protocolFamily;
    public final AdapterType adapterId;
    public final boolean autoDetectEnabled;
    public final AutoDetectLocks manualLocks;

    /**
     * Only protocolFamily and adapterId are null-checked here; vehicleFamilyId and manualLocks are
     * stored as given, though hashCode and toJson dereference both.
     */
    public ConnectionSelection(VehicleFamily vehicleFamilyId, DiagnosticProtocol protocolFamily, AdapterType adapterId, boolean autoDetectEnabled, AutoDetectLocks manualLocks) {
        protocolFamily.getClass();
        adapterId.getClass();
        this.vehicleFamilyId = vehicleFamilyId;
        this.protocolFamily = protocolFamily;
        this.adapterId = adapterId;
        this.autoDetectEnabled = autoDetectEnabled;
        this.manualLocks = manualLocks;
    }

    /** The copy that the callers name; bits of mask keep the selection's own value, as in copy$default. */
    public static ConnectionSelection copy(ConnectionSelection selection, VehicleFamily vehicleFamilyId, DiagnosticProtocol protocolFamily, AdapterType adapterId, boolean autoDetectEnabled, AutoDetectLocks manualLocks, int mask) {
        return copy$default(selection, vehicleFamilyId, protocolFamily, adapterId, autoDetectEnabled, manualLocks, mask);
    }

    public static ConnectionSelection copy$default(ConnectionSelection selection, VehicleFamily vehicleFamilyId, DiagnosticProtocol protocolFamily, AdapterType adapterId, boolean autoDetectEnabled, AutoDetectLocks manualLocks, int mask) {
        // Each set bit takes that field from selection and ignores the argument: 1
        // vehicleFamilyId, 2 protocolFamily, 4 adapterId, 8 autoDetectEnabled, 16 manualLocks.
        // With mask 31 the result equals selection; with mask 27 only adapterId comes from the
        // argument.
        if ((mask & 1) != 0) {
            vehicleFamilyId = selection.vehicleFamilyId;
        }
        if ((mask & 2) != 0) {
            protocolFamily = selection.protocolFamily;
        }
        if ((mask & 4) != 0) {
            adapterId = selection.adapterId;
        }
        if ((mask & 8) != 0) {
            autoDetectEnabled = selection.autoDetectEnabled;
        }
        if ((mask & 16) != 0) {
            manualLocks = selection.manualLocks;
        }
        // The checks run after substitution, so a null argument is accepted when its bit is set;
        // unlike the constructor, this path also rejects a null vehicleFamilyId or manualLocks.
        selection.getClass();
        vehicleFamilyId.getClass();
        protocolFamily.getClass();
        adapterId.getClass();
        manualLocks.getClass();
        return new ConnectionSelection(vehicleFamilyId, protocolFamily, adapterId, autoDetectEnabled, manualLocks);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionSelection)) {
            return false;
        }
        ConnectionSelection connectionSelection = (ConnectionSelection) obj;
        // Enum fields compare by identity, and manualLocks compares through Intrinsics.areEqual,
        // which delegates to its equals.
        if (this.vehicleFamilyId != connectionSelection.vehicleFamilyId || this.protocolFamily != connectionSelection.protocolFamily || this.adapterId != connectionSelection.adapterId || this.autoDetectEnabled != connectionSelection.autoDetectEnabled || !Intrinsics.areEqual(this.manualLocks, connectionSelection.manualLocks)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.manualLocks.hashCode() + CompatUtil.hashCombineBoolean((this.adapterId.hashCode() + ((this.protocolFamily.hashCode() + (this.vehicleFamilyId.hashCode() * 31)) * 31)) * 31, 31, this.autoDetectEnabled);
    }

    @Override
    public final String toString() {
        return "ConnectionSelection(vehicleFamilyId=" + this.vehicleFamilyId + ", protocolFamily=" + this.protocolFamily + ", adapterId=" + this.adapterId + ", autoDetectEnabled=" + this.autoDetectEnabled + ", manualLocks=" + this.manualLocks + ")";
    }

    public final JSONObject toJson() {
        try {
            // Enums are written by name(), except the vehicle family, which contributes its id
            // field.
            JSONObject json = new JSONObject().put("vehicle_family_id", this.vehicleFamilyId.id).put("protocol_family", this.protocolFamily.name()).put("adapter_id", this.adapterId.name()).put("auto_detect_enabled", this.autoDetectEnabled);
            AutoDetectLocks autoDetectLocks = this.manualLocks;
            autoDetectLocks.getClass();
            // The nested object holds the three lock fields under the keys vehicle_family,
            // protocol_family and adapter.
            JSONObject locksJson = new JSONObject().put("vehicle_family", autoDetectLocks.vehicleFamily).put("protocol_family", autoDetectLocks.protocolFamily).put("adapter", autoDetectLocks.adapter);
            locksJson.getClass();
            JSONObject result = json.put("manual_locks", locksJson);
            result.getClass();
            return result;
        } catch (JSONException e) {
            // The JSONException leaves unwrapped even though toJson declares no throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
