package unnamed;

/**
 * Which MUT request table a Mitsubishi ECU answers: the DSM one or the Evo one.
 */
public enum MutTable {
    DSM,
    EVO;

    /** The channel ids of this family's MUT table (EcuDataTable). */
    public final java.util.List<String> parameterIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Object def : this == EVO ? EcuDataTable.parameters : EcuDataTable.dsmParameters) {
            ids.add(((ParamDef) def).id);
        }
        return ids;
    }
}
