package unnamed;

/** A device that a scan found (name and address). */
public final class DiscoveredDevice {
    public final String name;
    public final String address;

    public DiscoveredDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
