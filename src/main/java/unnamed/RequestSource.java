/*
 * Creates a Session on demand from the SessionFactory held in the component holder, and checks
 * both the factory and each new session for null before returning it.
 */
package unnamed;

public final class RequestSource {
    public final RequestSource self = this;
    public final ComponentHolder holder;

    public RequestSource(ComponentHolder componentHolder) {
        this.holder = componentHolder;
    }

    public final Session getSession() {
        SessionFactory factory = (SessionFactory) this.holder.component;
        ListUtils.checkNotNull(factory);
        Session b = factory.create();
        ListUtils.checkNotNull(b);
        return b;
    }
}
