package unnamed;

/**
 * Which MUT request table a Mitsubishi ECU answers: the DSM one or the Evo one.
 */
public enum EcuFamily {
    DSM,
    EVO
}
