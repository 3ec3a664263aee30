package unnamed;

/** One entry of a media item's metadata (a location, a timestamp, capture settings, a splice command). */
public interface CacheKey {
}
