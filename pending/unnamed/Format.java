package unnamed;

public final class Format {
    public Format(Object b) {}
}
