/*
 * Holder pairing two ProcedureRunner objects in final fields, exposed as a FieldSource.
 */
package unnamed;

public final class FieldPair implements FieldSource {
    public final ProcedureRunner first;
    public final ProcedureRunner second;

    public FieldPair(ProcedureRunner f0, ProcedureRunner f1) {
        this.first = f0;
        this.second = f1;
    }
}
