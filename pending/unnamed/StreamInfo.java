/*
 * Immutable value describing a stream: an integer id, a state code (1 ACTIVE, 2 INACTIVE) and an
 * optional in-progress TransformationInfo. Shared constants give a ready-made inactive instance
 * with id 0, an active id-0 instance wrapped in a ConstantSource, and a read-only set holding the
 * ids 0 and -1. Equality and hashing both read all three fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StreamInfo {
    public static final StreamInfo DEFAULT_INACTIVE = new StreamInfo(0, 2, null);

    public static final Set SPECIAL_IDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new Integer[]{
            Integer.valueOf(0), Integer.valueOf(-1)})));

    /**
     * Built in the static block from a fresh id-0 ACTIVE instance, not from DEFAULT_INACTIVE.
     */
    public static final ConstantSource DEFAULT_ACTIVE_SOURCE;

    public final int id;
    /** 1 = ACTIVE, 2 = INACTIVE; 0 is rejected. */
    public final int streamState;
    public final TransformationInfo inProgressTransformationInfo;

    static {
        StreamInfo active = new StreamInfo(0, 1, null);
        DEFAULT_ACTIVE_SOURCE = new ConstantSource(active);
    }

    public StreamInfo(int id, int streamState, TransformationInfo inProgressTransformationInfo) {
        this.id = id;
        // A zero state never yields an object: construction ends in an exception, so every built
        // instance holds a nonzero state.
        if (streamState == 0) {
            Errors.nullPointer("Null streamState");
            throw null;
        }
        this.streamState = streamState;
        this.inProgressTransformationInfo = inProgressTransformationInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof StreamInfo) {
                StreamInfo other = (StreamInfo) o;
                if (id == other.id && CodeHelpers.enumEquals(streamState, other.streamState)) {
                    TransformationInfo otherInfo = other.inProgressTransformationInfo;
                    TransformationInfo info = this.inProgressTransformationInfo;
                    // The transformation info matches when both sides are null, or when this
                    // side's equals accepts the other.
                    if (info == null ? otherInfo == null : info.equals(otherInfo)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Id and state are mixed with fixed multipliers, then the info's hash, or 0 when absent,
        // is XORed in.
        int hash = ((id ^ 0xf4243) * 1000003 ^ CodeHelpers.enumHash(streamState)) * 1000003;
        TransformationInfo info = this.inProgressTransformationInfo;
        return (info == null ? 0 : info.hashCode()) ^ hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StreamInfo{id=").append(id).append(", streamState=");
        int state = this.streamState;
        // Any state code other than 1 or 2 prints as the text null.
        return builder.append(state != 1 ? state != 2 ? "null" : "INACTIVE" : "ACTIVE")
                .append(", inProgressTransformationInfo=").append(inProgressTransformationInfo).append("}").toString();
    }
}
