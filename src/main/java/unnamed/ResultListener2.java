/*
 * Callback that receives results through onResult and an end signal through onComplete.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(Object obj);

    void onComplete();
}
