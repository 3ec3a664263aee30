package unnamed;

import com.google.android.gms.common.api.Api;

/** Options handed to a Play Services API client; kind 0 is the default set (no extra options). */
public final class ApiOptions implements Api.ApiOptions.NotRequiredOptions {
    public final int kind;

    public ApiOptions(int kind) {
        this.kind = kind;
    }
}
