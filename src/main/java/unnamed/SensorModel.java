/*
 * Three constant models with no fields and a constructor that does nothing.
 */
package unnamed;

public enum SensorModel {
    STI_SEED,
    STI_EJ257,
    EJ255;

    SensorModel() {
    }
}
