package unnamed;

/** Holds one closeable until it is taken; after that it holds nothing. */
public class CloseableHolder {
    private AutoCloseable closeable;

    public CloseableHolder(AutoCloseable closeable) {
        this.closeable = closeable;
    }

    public synchronized AutoCloseable takeCloseable() {
        AutoCloseable taken = this.closeable;
        this.closeable = null;
        return taken;
    }
}
