/*
 * Settings tied to a Context. The application context is kept, padding defaults to 8.0 and unit to
 * EcuLink.CODE_7.
 */
package unnamed;

import android.content.Context;

public final class ContextSettings {
    public final Context context;
    public final float paddingDp;
    public SessionOptions callback;
    public Renderer renderer;
    public EcuLink unit;

    public ContextSettings(Context context) {
        this.context = context.getApplicationContext();
        this.unit = EcuLink.CODE_7;
        this.paddingDp = 8.0f;
    }
}
