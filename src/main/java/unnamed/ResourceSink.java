/*
 * Sink that takes text through write and can be flushed and closed.
 */
package unnamed;

public interface ResourceSink {
    void close();

    void flush();

    void write(String str);
}
