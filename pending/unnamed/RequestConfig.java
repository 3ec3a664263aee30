/*
 * Immutable value holding a source, target, options and policy copied from a builder, with value
 * equality over all four fields. Source and options are dereferenced directly in equals and
 * hashCode, so they must be non-null; target and policy may be null.
 */
package unnamed;

import java.util.Objects;

public final class RequestConfig {
    public final SourceDescriptor source;
    public final TargetSpec target;
    public final PacketCodec options;
    public final RequestPolicy policy;

    public RequestConfig(RequestConfigBuilder builder) {
        // Each builder field is cast to its declared type, so a builder value of any other type
        // throws ClassCastException here.
        this.source = (SourceDescriptor) builder.source;
        this.target = (TargetSpec) builder.target;
        this.options = (PacketCodec) builder.options;
        this.policy = (RequestPolicy) builder.policy;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestConfig)) {
            return false;
        }
        RequestConfig requestConfig = (RequestConfig) obj;
        if (!this.source.equals(requestConfig.source) || !Objects.equals(this.target, requestConfig.target) || !this.options.equals(requestConfig.options) || !Objects.equals(this.policy, requestConfig.policy)) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // The steps multiply by 961 and then twice by 31. The result is source·31^4 + target·31^2
        // + options·31 + policy, and a null target or policy counts as 0.
        int i = this.source.hashCode() * 961;
        TargetSpec target = this.target;
        int i1 = (i + (target == null ? 0 : target.hashCode())) * 31;
        int i2 = (this.options.hashCode() + i1) * 31;
        RequestPolicy policy = this.policy;
        return i2 + (policy != null ? policy.hashCode() : 0);
    }
}
