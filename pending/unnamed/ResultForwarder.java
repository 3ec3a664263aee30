/*
 * Passes the owner's value, read at each call, to the given object, which must be a StateSink.
 */
package unnamed;

public final class ResultForwarder implements ValueSink {
    public final AudioSessionHolder owner;

    public ResultForwarder(final AudioSessionHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        ((StateSink)o).submit(this.owner.value);
    }
}
