package unnamed;

import java.util.List;

/**
 * A make's enhanced (service 22) data identifiers: the entries an ECU poll reads, and the value of a
 * positive reply for one identifier (null when the reply is not one for it).
 */
public interface DecoderSource {
    List getEntries();

    Double decode(byte[] data, int pid);
}
