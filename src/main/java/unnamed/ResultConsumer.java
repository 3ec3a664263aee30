/*
 * Single-method callback that receives one result of type T.
 */
package unnamed;

public interface ResultConsumer<T> {
    void accept(T result);
}
