/*
 * Holds one shared function reference, EmitFunctionRef.emitRef, as a static TripleFunction.
 */
package unnamed;

public abstract class SinkHolder {
   public static final TripleFunction sink = EmitFunctionRef.emitRef;
}
