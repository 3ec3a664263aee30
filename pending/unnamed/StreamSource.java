/*
 * Contract for a readable media source: open takes a SourceSpec and returns a long, reads come
 * through StreamReader, and close releases the source. Response headers default to an empty map.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface StreamSource extends StreamReader {
    void addTransferListener(CountryState countryState);

    void close() throws ConfigurationException, ParseFailureException, SourceException, WrappedException, SourceCloseException;

    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    Uri getUri();

    long open(SourceSpec sourceSpec) throws UnsupportedEncodingException, FormatParseException, BaseWrappedException;
}
