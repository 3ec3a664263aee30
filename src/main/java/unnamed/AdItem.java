package unnamed;

/** The details of one ad in an AdGroup. */
public final class AdItem {
}
