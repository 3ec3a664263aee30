package unnamed;

import java.util.Set;

/**
 * What a connection plan comes to, in words: the vehicle label, the protocol name, the adapter
 * label, and the tags of what the resolver changed ("vehicle", "transport", "protocol", ...).
 */
public final class ConnectionSummary {
    public final String name;
    public final String model;
    public final String connection;
    public final Set protocols;

    public ConnectionSummary(String name, String model, String connection, Set protocols) {
        this.name = name;
        this.model = model;
        this.connection = connection;
        this.protocols = protocols;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionSummary)) {
            return false;
        }
        ConnectionSummary that = (ConnectionSummary) other;
        return java.util.Objects.equals(name, that.name) && java.util.Objects.equals(model, that.model)
                && java.util.Objects.equals(connection, that.connection) && java.util.Objects.equals(protocols, that.protocols);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(name, model, connection, protocols);
    }

    @Override
    public final String toString() {
        return "ConnectionSummary(name=" + name + ", model=" + model + ", connection=" + connection + ", protocols=" + protocols + ")";
    }
}
