package unnamed;

/** The name the user gave an adapter, by the adapter's id (address). */
public final class DeviceAlias {
    public final String id;
    public final String alias;

    public DeviceAlias(String id, String alias) {
        this.id = id;
        this.alias = alias;
    }
}
