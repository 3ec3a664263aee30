package unnamed;

public final class StreamModeSwitcher implements je, p11 {
    public final f12 owner;

    public StreamModeSwitcher(f12 streamController) {
        this.owner = streamController;
    }

    /**
     * The input is ignored; this switches the owner to STREAMING and returns null.
     */
    public Object applyStreamingMode(Object input) {
        Void ignored = (Void) input;
        this.owner.b(j12.STREAMING);
        return null;
    }

    @Override
    public pf1 apply(Object obj) {
        Void ignored = (Void) obj;
        // The input is ignored.
        return this.owner.d.g();
    }
}
