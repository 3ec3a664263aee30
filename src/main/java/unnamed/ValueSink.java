/*
 * Callback with one method that receives one value of any type and returns nothing.
 */
package unnamed;

public interface ValueSink {
    void accept(Object value);
}
