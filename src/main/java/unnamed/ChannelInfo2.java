/*
 * Exposes a size, an offset, and lists of items and labels.
 */
package unnamed;

import java.util.List;

public interface ChannelInfo2 {
    int getSize();
    List getItems();
    List getLabels();
    int getOffset();
}
