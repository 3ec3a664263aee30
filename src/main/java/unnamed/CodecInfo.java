package unnamed;

/** The codec a configuration asks for: its name, and whether it decodes secure (protected) content. */
public final class CodecInfo {
    public final String name;
    public final boolean secure;

    public CodecInfo(String name, boolean secure) {
        this.name = name;
        this.secure = secure;
    }
}
