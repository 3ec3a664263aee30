package unnamed;

/** The API key half of a FeatureKey (compared by equals). */
public interface KeyType {
}
