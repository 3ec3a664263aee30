/*
 * Turns a font fetch result whose URI has the scheme systemfont into a platform Font, taking the
 * family name from the URI authority and applying any variation settings; every failure path
 * returns null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontProvider extends FontProviderBase {
    @Override
    public final Font resolveFont(FontFetchResult fetchResult) {
        String variationSettings = fetchResult.variationSettings;
        Uri uri = fetchResult.uri;
        String familyName = Objects.equals(uri.getScheme(), "systemfont")
                ? uri.getAuthority() : null;
        if (familyName == null) return null;
        Typeface t = Typeface.create(familyName, 0);
        Typeface def = Typeface.create(Typeface.DEFAULT, 0);
        // A family that resolves to the same typeface as the default counts as not found, so the
        // default font is never returned in place of the requested family.
        if (t != null && t.equals(def)) t = null;
        if (t == null) return null;
        Font f = FontHelper.toFont(t);
        if (f == null) return null;
        if (TextUtils.isEmpty(variationSettings)) return f;
        try {
            // Settings the builder rejects with an IOException yield null, not the unvaried font.
            return new Font.Builder(f).setFontVariationSettings(variationSettings).build();
        } catch (IOException e) {
            return null;
        }
    }
}
