/*
 * Three stages of creation: pending, in progress, then created.
 */
package unnamed;

public enum CreationState {
    PENDING,
    CREATING,
    CREATED
}
