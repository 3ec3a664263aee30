package unnamed;

/** An action of the drive screen's menus (a sub-menu, a navigation, or the default). */
public abstract class Action2 {
}
