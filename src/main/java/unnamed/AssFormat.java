/*
 * Reads a comma-separated "Format:" header and records the column positions of the layer, start,
 * end, style and text fields, plus the total number of columns. Later lines can then be split by
 * position.
 */
package unnamed;

import android.text.TextUtils;

public final class AssFormat {
    public final int layerIndex;
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    public final int fieldCount;

    public AssFormat(final int layerIndex, final int startIndex, final int endIndex, final int styleIndex, final int textIndex, final int fieldCount) {
        this.layerIndex = layerIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    public static AssFormat parse(String field) {
        AppUtils.checkArgument(field.startsWith("Format:"));

        // Drops the 7-character "Format:" prefix. Each name is trimmed and lowercased, so " Start"
        // matches "start"; unknown names are ignored.
        String[] parts = TextUtils.split(field.substring(7), ",");
        // Slots for layer, start, end, style and text. -1 means the column is absent, and a
        // repeated name keeps its last index.
        int[] indices = new int[]{-1, -1, -1, -1, -1};

        for(int index = 0; index < parts.length; ++index) {
            String key = AppGlobals.toLowerInvariant(parts[index].trim());
            switch (key) {
                case "layer": indices[0] = index; break;
                case "start": indices[1] = index; break;
                case "end": indices[2] = index; break;
                case "style": indices[3] = index; break;
                case "text": indices[4] = index; break;
            }
        }

        // Start, end and text are required, so a missing one gives null; layer and style may stay
        // -1. Example: "Format: Start, End, Text" gives start 0, end 1, text 2 and count 3.
        return indices[1] != -1 && indices[2] != -1 && indices[4] != -1 ? new AssFormat(indices[0], indices[1], indices[2], indices[3], indices[4], parts.length) : null;
    }
}
