/*
 * Immutable value holding seven alarm settings, with field-by-field equality, hash and string
 * form; a second constructor fills defaults from a bit mask before delegating to the full one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmActions {

    public final boolean tone;
    public final boolean voice;
    public final String voicePhrase;
    public final String soundUri;
    public final boolean logMarker;
    public final boolean snapshot;
    public final boolean wearHaptic;

    public AlarmActions(boolean tone, boolean voice, String voicePhrase, String soundUri, boolean logMarker, boolean snapshot, boolean wearHaptic) {
        this.tone = tone;
        this.voice = voice;
        this.voicePhrase = voicePhrase;
        this.soundUri = soundUri;
        this.logMarker = logMarker;
        this.snapshot = snapshot;
        this.wearHaptic = wearHaptic;
    }

    /**
     * Each mask bit replaces one argument with a default: 1 forces tone true, 2 forces voice
     * false, 4 nulls voicePhrase and 16 forces logMarker true; soundUri is always null, and
     * snapshot and wearHaptic are true unless bits 32 and 64 are set. Example: mask 34 gives voice
     * false, snapshot false and wearHaptic true, and keeps tone, voicePhrase and logMarker from
     * the arguments.
     */
    public AlarmActions(boolean tone, boolean voice, String voicePhrase, boolean logMarker, int mask) {
        this((mask & 1) != 0 ? true : tone, (mask & 2) != 0 ? false : voice, (mask & 4) != 0 ? null : voicePhrase, null,
                (mask & 16) != 0 ? true : logMarker, (mask & 32) == 0, (mask & 64) == 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlarmActions)) {
            return false;
        }
        AlarmActions alarmActions = (AlarmActions) o;
        if (this.tone != alarmActions.tone) {
            return false;
        }
        if (this.voice != alarmActions.voice) {
            return false;
        }
        if (!Intrinsics.areEqual(this.voicePhrase, alarmActions.voicePhrase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.soundUri, alarmActions.soundUri)) {
            return false;
        }
        if (this.logMarker != alarmActions.logMarker) {
            return false;
        }
        if (this.snapshot != alarmActions.snapshot) {
            return false;
        }
        return this.wearHaptic == alarmActions.wearHaptic;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields that equals compares, in declaration order with multiplier 31; a
        // null voicePhrase or soundUri contributes 0.
        int h = PaintFactory.mixHash(Boolean.hashCode(this.tone) * 31, 31, this.voice);
        String voicePhrase = this.voicePhrase;
        h = (h + (voicePhrase == null ? 0 : voicePhrase.hashCode())) * 31;
        String soundUri = this.soundUri;
        h = PaintFactory.mixHash(PaintFactory.mixHash((h + (soundUri != null ? soundUri.hashCode() : 0)) * 31, 31, this.logMarker), 31, this.snapshot);
        return Boolean.hashCode(this.wearHaptic) + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlarmActions(tone=");
        sb.append(this.tone);
        sb.append(", voice=");
        sb.append(this.voice);
        sb.append(", voicePhrase=");
        // Hands the two string fields and their labels to a helper; the boolean tail is then
        // appended and closed with a parenthesis.
        StringFormatter.appendFields(sb, this.voicePhrase, ", soundUri=", this.soundUri, ", logMarker=");
        return StringFormatter.appendLast(sb.append(this.logMarker).append(", snapshot=").append(this.snapshot).append(", wearHaptic="), this.wearHaptic, ")");
    }
}
