package unnamed;

/** The six codec tables, in the order the codec-profile map lists them. */
public enum CodecKeys {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
    QUINARY,
    SENARY
}
