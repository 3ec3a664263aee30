package unnamed;

/** A value posted to a SwitchedCallback through the main thread. */
public interface CallbackPayload {
}
