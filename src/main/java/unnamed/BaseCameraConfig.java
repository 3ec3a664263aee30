/*
 * Abstract class that adds no members to AppGlobals.
 */
package unnamed;

public abstract class BaseCameraConfig extends AppGlobals {}
