package unnamed;

import android.content.Context;

/** The recording screen's tap feedback; the screen keeps it while its view lives. */
public final class EcuCatalog {
    public final Context context;
    public final int kind;

    public EcuCatalog(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
