package unnamed;

/**
 * Renders a sized item as text for toString.
 */
public final class ItemStringer {
    private ItemStringer() {
    }

    public static String describe(Sized item) {
        return item.getClass().getName() + "(size=" + item.getSize() + ")";
    }
}
