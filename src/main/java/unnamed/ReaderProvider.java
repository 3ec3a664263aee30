/*
 * Provider that also hands out a FormatReader through getReader.
 */
package unnamed;

public interface ReaderProvider extends BaseProvider {

    FormatReader getReader();
}
