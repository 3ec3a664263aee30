/*
 * Holds the conditions of one recording: capture time, app version, protocol, whether data was
 * simulated, a channel-map SHA-256 string and a settings map. Equality, hashing and the string
 * form are value-based over all six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class RecordingContext {
    public final String appVersion;
    public final long capturedAtEpochMillis;
    public final String channelMapSha256;
    public final String protocol;
    public final boolean simulated;
    public final Map settings;

    public RecordingContext(long capturedAtEpochMillis, String appVersion, String protocol, boolean simulated, String channelMapSha256, Map settings) {
        this.capturedAtEpochMillis = capturedAtEpochMillis;
        this.appVersion = appVersion;
        this.protocol = protocol;
        this.simulated = simulated;
        this.channelMapSha256 = channelMapSha256;
        this.settings = settings;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other){
            return true;
        }
        if (!(other instanceof RecordingContext)){
            return false;
        }

        RecordingContext that = (RecordingContext)other;

        // protocol is compared with a null-tolerant check. appVersion, channelMapSha256 and
        // settings are dereferenced directly, so a null in any of them, on this object or the
        // other, throws NullPointerException.
        if (this.capturedAtEpochMillis == that.capturedAtEpochMillis && this.appVersion.equals(that.appVersion) && Intrinsics.areEqual(this.protocol, that.protocol) && this.simulated == that.simulated && this.channelMapSha256.equals(that.channelMapSha256) && this.settings.equals(that.settings)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the timestamp hash times 31 and folds in appVersion, protocol, simulated and
        // channelMapSha256 in that order, each with multiplier 31. The settings hash is added
        // last. Equal objects hash alike because every field that equals compares is folded in.
        return this.settings.hashCode() + CompatUtil.hashCombineString(CompatUtil.hashCombineBoolean(CompatUtil.hashCombineString(CompatUtil.hashCombineString(Long.hashCode(this.capturedAtEpochMillis) * 31, 31, this.appVersion), 31, this.protocol), 31, this.simulated), 31, this.channelMapSha256);
    }

    @Override
    public final String toString() {
        // The settings map is printed with its own toString.
        return "RecordingContext(capturedAtEpochMillis=" + this.capturedAtEpochMillis + ", appVersion=" + this.appVersion + ", protocol=" + this.protocol + ", simulated=" + this.simulated + ", channelMapSha256=" + this.channelMapSha256 + ", settings=" + this.settings + ")";
    }
}
