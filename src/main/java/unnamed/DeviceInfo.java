package unnamed;

public final class DeviceInfo {
    public final String manufacturer;
    public final String model;

    public DeviceInfo(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Both fields must be non-null, because a null manufacturer or model throws here and in
        // hashCode.
        if (o instanceof DeviceInfo && manufacturer.equals(((DeviceInfo)o).manufacturer) && model.equals(((DeviceInfo)o).model)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * manufacturer hash + model hash, which stays consistent with equals.
        return model.hashCode() + manufacturer.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "DeviceInfo(manufacturer=" + manufacturer + ", model=" + model + ")";
    }
}
