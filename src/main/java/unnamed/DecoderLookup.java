package unnamed;

import java.util.List;

/** Lists the decoders that can handle a mime type. */
public interface DecoderLookup {
    List loadEntries(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException;
}
