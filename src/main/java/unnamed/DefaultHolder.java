/*
 * Gives one shared instance, created when the class loads, through a static field.
 */
package unnamed;

public final class DefaultHolder extends Action2 {
    public static final DefaultHolder instance = new DefaultHolder();
}
