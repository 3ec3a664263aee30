/*
 * Receives an EcuPulseUtils value once a result is delivered.
 */
package unnamed;

public interface Callback2 {
    void onResult(EcuPulseUtils ecuPulseUtils);
}
