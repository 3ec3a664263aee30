/*
 * Declares the read, skip, fill and peek operations of an input that exposes both a read position
 * and a peek position. The try and peek variants take an allowEndOfInput flag and report their
 * outcome as a boolean.
 */
package unnamed;

public interface ExtractorInput extends DataReader {

  long getPosition();

  long getLength();

  void advancePeekPosition(int length);

  void resetPeekPosition();

  long getPeekPosition();

  int skipBytes(int length);

  boolean trySkip(int length, boolean allowEndOfInput);

  void skipFully(int length);

  void fillBuffer(int offset, int length, byte[] buffer);

  int readBytes(int offset, int length, byte[] buffer);

  boolean tryReadFully(
      byte[] target,
      int offset,
      int length,
      boolean allowEndOfInput);

  boolean peekFully(
      byte[] target,
      int offset,
      int length,
      boolean allowEndOfInput);

  void readFully(byte[] target, int offset, int length);
}
