package unnamed;

/** Decodes a signal of a PID's payload into the value the formulas read. */
public final class SignalDecoding {
    private SignalDecoding() {
    }

    public static Double decode(SignalDecoder decoder, byte[] payload) {
        return decoder.decode(payload);
    }
}
