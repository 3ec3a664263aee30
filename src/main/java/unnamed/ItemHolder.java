/*
 * Holds a mutable list of items that starts empty for each new instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {
    public final ArrayList items;

    public ItemHolder() {
        super();
        this.items = new ArrayList();
    }
}
