/*
 * Immutable record of eleven connection settings: selection, vehicle profile, adapter, session and
 * protocol choices, a hint, an optional VIN year and a summary. withDefaults copies a plan while
 * swapping in a new selection, engine protocol and hint, and equals, hashCode and toString cover
 * every field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionPlan {
    public final ConnectionSelection selection;
    public final VehicleProfile family;
    public final AdapterDescriptor adapter;
    public final SessionKind sessionKind;
    public final ObdProtocol engineKind;
    public final ProtocolType protocolMode;
    public final EcuProtocol mitsubishiFamily;
    public final String protocolHint;
    public final boolean gmEnhanced;
    public final Integer vinYear;
    public final ConnectionSummary summary;

    public ConnectionPlan(ConnectionSelection selection, VehicleProfile vehicle, AdapterDescriptor adapter, SessionKind sessionKind, ObdProtocol engineKind, ProtocolType protocolMode, EcuProtocol mitsubishiFamily, String protocolHint, boolean gmEnhanced, Integer vinYear, ConnectionSummary summary) {
        this.selection = selection;
        this.family = vehicle;
        this.adapter = adapter;
        this.sessionKind = sessionKind;
        this.engineKind = engineKind;
        this.protocolMode = protocolMode;
        this.mitsubishiFamily = mitsubishiFamily;
        this.protocolHint = protocolHint;
        this.gmEnhanced = gmEnhanced;
        this.vinYear = vinYear;
        this.summary = summary;
    }

    /**
     * The new plan takes conn, engine and hint from the arguments and copies family, adapter,
     * sessionKind, gmEnhanced, vinYear and summary from plan. A set mask bit keeps the old value:
     * bit 32 keeps protocolMode and bit 64 keeps mitsubishiFamily, while a clear bit substitutes
     * OBD_ASCII or MUT_OBD_A0. Example: mask 32 keeps protocolMode and resets mitsubishiFamily to
     * MUT_OBD_A0; mask 96 keeps both.
     */
    public static ConnectionPlan withDefaults(ConnectionPlan plan, ConnectionSelection conn, ObdProtocol engine, String hint, int mask) {
        ProtocolType obdDataFormat = (mask & 32) != 0 ? plan.protocolMode : ProtocolType.OBD_ASCII;
        EcuProtocol ecuProtocol = (mask & 64) != 0 ? plan.mitsubishiFamily : EcuProtocol.MUT_OBD_A0;
        return new ConnectionPlan(conn, plan.family, plan.adapter, plan.sessionKind, engine, obdDataFormat, ecuProtocol, hint, plan.gmEnhanced, plan.vinYear, plan.summary);
    }

    public final ObdProtocol getEngineKind() {
        return this.engineKind;
    }

    /**
     * Enums are compared by reference and vinYear null-safely; the other objects are compared with
     * equals called on this side, so selection, family, adapter, protocolHint and summary must be
     * non-null here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ConnectionPlan)) {
            return false;
        }

        ConnectionPlan other = (ConnectionPlan) obj;
        if (!this.selection.equals(other.selection)) {
            return false;
        }

        if (!this.family.equals(other.family)) {
            return false;
        }

        if (!this.adapter.equals(other.adapter)) {
            return false;
        }

        if (this.sessionKind != other.sessionKind) {
            return false;
        }

        if (this.engineKind != other.engineKind) {
            return false;
        }

        if (this.protocolMode != other.protocolMode) {
            return false;
        }

        if (this.mitsubishiFamily != other.mitsubishiFamily) {
            return false;
        }

        if (!this.protocolHint.equals(other.protocolHint)) {
            return false;
        }

        if (this.gmEnhanced != other.gmEnhanced) {
            return false;
        }

        if (!Intrinsics.areEqual(this.vinYear, other.vinYear)) {
            return false;
        }

        return this.summary.equals(other.summary);
    }

    @Override
    public final int hashCode() {
        // Chains the fields with multiplier 31 in the same order as equals; only mitsubishiFamily
        // and vinYear are null-checked, each counting as 0 when null.
        int result = ((((((this.selection.hashCode() * 31) + this.family.hashCode()) * 31) + this.adapter.hashCode()) * 31) + this.sessionKind.hashCode()) * 31;
        result = (result + this.engineKind.hashCode()) * 31;
        // partial holds the running hash through protocolMode; result is then reused for the
        // mitsubishiFamily hash before the two are added.
        int partial = ((result + this.protocolMode.hashCode()) * 31);
        EcuProtocol ecuProtocol = this.mitsubishiFamily;
        if (ecuProtocol == null)
            result = 0;
        else
            result = ecuProtocol.hashCode();

        result = CompatUtil.hashCombineBoolean(CompatUtil.hashCombineString((partial + result) * 31, 31, this.protocolHint), 31, this.gmEnhanced);
        // partial is reused again, now for the vinYear hash, which is added before the final
        // multiply by 31 and the summary hash.
        Integer vinYear = this.vinYear;
        if (vinYear == null)
            partial = 0;
        else
            partial = vinYear.hashCode();

        return (result + partial) * 31 + this.summary.hashCode();
    }

    @Override
    public final String toString() {
        return "ConnectionPlan(selection=" + this.selection + ", family=" + this.family + ", adapter=" + this.adapter
                + ", sessionKind=" + this.sessionKind + ", engineKind=" + this.engineKind + ", protocolMode=" + this.protocolMode
                + ", mitsubishiFamily=" + this.mitsubishiFamily + ", protocolHint=" + this.protocolHint
                + ", gmEnhanced=" + this.gmEnhanced + ", vinYear=" + this.vinYear + ", summary=" + this.summary + ")";
    }
}
