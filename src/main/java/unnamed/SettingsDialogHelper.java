package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the text of a document picked through the system file picker (the imports read theirs through
 * SuspendTask2 kinds 1 and 2).
 */
public final class SettingsDialogHelper {
    private SettingsDialogHelper() {
    }

    /** True when the whole text was written. */
    public static boolean writeTextToUri(Context context, Uri uri, String text) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (out == null) {
                return false;
            }
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
