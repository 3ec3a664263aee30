package unnamed;

/** The two kinds that EnumMapping's switch table maps (ordinal 0 and 1). */
public enum MappedKind {
    FIRST,
    SECOND
}
