/*
 * Reads the elevation-overlay settings from a Context's theme once, at construction, into final
 * fields together with the display density. The colors come from ChannelSets.resolveColor, and the
 * enabled flag falls back to false when the theme lacks that attribute.
 */
package unnamed;

import android.content.Context;

import com.ecupulse.app.R;

public final class ElevationOverlayConfig {
    public static final int DEFAULT_ELEVATION_DP;
    public final int overlayColor;
    public final int accentOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final float density;
    public final int surfaceColor;

    static {
        // Math.round(5.1000000000000005) is 5, so DEFAULT_ELEVATION_DP is 5.
        DEFAULT_ELEVATION_DP = (int) Math.round(5.1000000000000005);
    }

    public ElevationOverlayConfig(Context context) {
        boolean zResolveBoolAttr = EcuPulseUtils.resolveBoolAttr(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        int colorOrThrow = ChannelSets.resolveColor(context, R.attr.elevationOverlayColor);
        int iResolveColor = ChannelSets.resolveColor(context, R.attr.elevationOverlayAccentColor);
        int iResolveColor2 = ChannelSets.resolveColor(context, R.attr.colorSurface);
        // Density is pixels per dp, for example 2.0 on a 320 dpi screen.
        float f = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = zResolveBoolAttr;
        this.overlayColor = colorOrThrow;
        this.accentOverlayColor = iResolveColor;
        this.surfaceColor = iResolveColor2;
        this.density = f;
    }
}
