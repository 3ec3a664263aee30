/*
 * Three-argument function with untyped arguments and result; SwitchedCallback mode 9 calls it with
 * the three fields of a draft.
 */
package unnamed;

public interface TripleFunction {
    Object apply(Object obj, Object obj2, Object obj3);
}
