/*
 * Read-only view of a content transfer: its platform ContentInfo, source, flags and clip data.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    ContentInfo getContentInfo();

    int getSource();

    int getFlags();

    ClipData getClipData();
}
