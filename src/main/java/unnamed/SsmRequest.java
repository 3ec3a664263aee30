package unnamed;

import java.util.List;

/**
 * One SSM read request of the hybrid poller: the request bytes sent to the ECU and, in request
 * order, each channel read with the addresses it takes (a Pair of ChannelDescriptor and int[]);
 * the answer holds one byte per address in the same order.
 */
public final class SsmRequest {
    public final List entries;
    public final byte[] request;

    public SsmRequest(List entries, byte[] request) {
        this.entries = entries;
        this.request = request;
    }
}
