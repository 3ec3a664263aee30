package unnamed;

/** A media file being written: closer guards the file and the muxer session inside it. */
public final class ByteString {
    public final Object closer;

    public ByteString(Object closer) {
        this.closer = closer;
    }
}
