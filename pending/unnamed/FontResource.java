/*
 * A final FontCompatLoader subclass that only passes its handler to the parent constructor.
 */
package unnamed;

public final class FontResource extends FontCompatLoader {
    public FontResource(FontLoaderHandler handler) {
        super(handler);
    }
}
