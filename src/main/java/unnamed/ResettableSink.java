/*
 * Sink contract: accept takes one ResultFactory value, and reset takes no arguments.
 */
package unnamed;

public interface ResettableSink {
    void reset();

    void accept(ResultFactory dataPoint);
}
