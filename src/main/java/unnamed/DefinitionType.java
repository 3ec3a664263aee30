package unnamed;

/**
 * The format of an ECU definition file, told by its root element.
 */
public enum DefinitionType {
    ROMRAIDER_EDITOR,
    ECUFLASH
}
