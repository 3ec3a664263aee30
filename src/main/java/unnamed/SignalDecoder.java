package unnamed;

/** Reads one signal's value out of a PID's response payload. */
public interface SignalDecoder {
    double decode(byte[] payload);
}
