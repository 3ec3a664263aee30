/*
 * Holds a process-wide singleton whose state starts from the shared EMPTY_CONFIG settings.
 */
package unnamed;

public final class ConfigHolder {
    public static final QuirkSettings EMPTY_CONFIG = new QuirkSettings(true, null, null);

    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public final HolderState holder = new HolderState(EMPTY_CONFIG);

}
