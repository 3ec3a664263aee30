/*
 * Immutable value pairing a nonce and a label with an ActionType and a CommandResult. toJson
 * writes all four fields, with the enums by name. equals, hashCode and toString also use all four
 * fields, so two acks are equal exactly when every field matches.
 */
package unnamed;

import org.json.JSONObject;

public final class Ack {
    public final ActionType action;
    public final String label;
    public final String nonce;
    public final CommandResult result;

    /**
     * getClass throws NullPointerException for a null actionType or commandResult, before any
     * field is assigned.
     */
    public Ack(String str, ActionType actionType, CommandResult commandResult, String str2) {
        actionType.getClass();
        commandResult.getClass();
        this.nonce = str;
        this.action = actionType;
        this.result = commandResult;
        this.label = str2;
    }

    /**
     * Writes action and result as their constant names. Any exception from JSONObject, including
     * the checked JSONException, is rethrown unchanged through sneakyThrow.
     */
    public String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("nonce", this.nonce);
            jSONObject.put("action", this.action.name());
            jSONObject.put("result", this.result.name());
            jSONObject.put("label", this.label);
            String jSONObject2 = jSONObject.toString();
            jSONObject2.getClass();
            return jSONObject2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ack)) {
            return false;
        }
        Ack ack = (Ack) obj;
        return this.nonce.equals(ack.nonce) && this.action == ack.action && this.result == ack.result && this.label.equals(ack.label);
    }

    /**
     * The usual 31-multiplier fold over nonce, action, result and label, in that order. The enum
     * parts use identity hashes, so the value differs between runs.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return this.label.hashCode() + ((this.result.hashCode() + ((this.action.hashCode() + (this.nonce.hashCode() * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        return "Ack(nonce=" + this.nonce + ", action=" + this.action + ", result=" + this.result + ", label=" + this.label + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
