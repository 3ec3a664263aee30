/*
 * Declares a subtype of CacheKey that adds no members of its own.
 */
package unnamed;

public interface SettingsListener extends CacheKey {}
