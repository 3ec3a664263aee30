/*
 * Wraps a ContentPayload so that its text form is the payload's own toString; a null payload makes
 * toString throw.
 */
package unnamed;

public final class ModelWrapper {
    public final ContentPayload payload;

    public ModelWrapper(final ContentPayload payload) {
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return this.payload.toString();
    }
}
