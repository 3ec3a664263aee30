package unnamed;

/**
 * Holds the catalog item found at a position in a catalog table, together with a separate index
 * and a label.
 */
public final class ResolvedEntry {
    public final CatalogItem item;
    public final int index;
    public final String label;

    public ResolvedEntry(CatalogTable catalog, int position, int index, String label) {
        this.item = (CatalogItem) catalog.items.get(position);
        this.index = index;
        this.label = label;
    }
}
