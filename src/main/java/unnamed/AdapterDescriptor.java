/*
 * Immutable value describing one adapter: its type, display label, connection type and
 * capabilities, compared and hashed field by field.
 */
package unnamed;

public final class AdapterDescriptor {
    public final AdapterType id;
    public final String label;
    public final ConnectionType transport;
    public final AdapterCapabilities capabilities;

    public AdapterDescriptor(AdapterType adapterType, String label, ConnectionType connectionType, AdapterCapabilities adapterCapabilities) {
        super();
        this.id = adapterType;
        this.label = label;
        this.transport = connectionType;
        this.capabilities = adapterCapabilities;
    }

    /**
     * Equal only when all four fields match, with id and transport compared by identity and label
     * and capabilities by equals; a null label or capabilities on this side throws instead of
     * returning false.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof AdapterDescriptor)) {
            return false;
        }

        if(this.id != ((AdapterDescriptor)other).id) {
            return false;
        }

        if(!this.label.equals(((AdapterDescriptor)other).label)) {
            return false;
        }

        if(this.transport != ((AdapterDescriptor)other).transport) {
            return false;
        }

        if(!this.capabilities.equals(((AdapterDescriptor)other).capabilities)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the id hash times 31 folded with the label by CompatUtil.mixHash, adds the
        // transport hash and multiplies by 31, then adds the hash of capabilities.flags rather
        // than of the whole capabilities object.
        int hash = CompatUtil.mixHash(this.id.hashCode() * 0x1F, 0x1F, this.label);
        int partial = (this.transport.hashCode() + hash) * 0x1F;
        return this.capabilities.flags.hashCode() + partial;
    }

    @Override
    public String toString() {
        return "AdapterDescriptor(id=" + this.id + ", label=" + this.label + ", transport=" + this.transport + ", capabilities=" + this.capabilities + ")";
    }
}
