/*
 * Four states whose declaration order sets their ordinals, Unknown first.
 */
package unnamed;

public enum FixedState {
    Unknown,
    Fixed,
    NotApplicable,
    NotFixed;

    private FixedState() {
    }

}
