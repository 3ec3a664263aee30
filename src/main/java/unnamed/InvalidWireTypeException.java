/*
 * ProtocolMessageException with a fixed message for a tag's invalid wire type.
 */
package unnamed;

public final class InvalidWireTypeException extends ProtocolMessageException {
  public InvalidWireTypeException() {
    super("Protocol message tag had invalid wire type.");
  }
}
