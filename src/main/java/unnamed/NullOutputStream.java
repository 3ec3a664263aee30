/*
 * Output stream that discards everything. The single-byte write does nothing, and the array writes
 * only check their arguments: a null array, and for the ranged form off, off + len and the array
 * length passed to AppUtils.checkPositionIndexes.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Objects;

/** {@link OutputStream} implementation that does nothing. */
public final class NullOutputStream extends OutputStream {
  @Override
  public final void write(byte[] b) {
    Objects.requireNonNull(b);
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    Objects.requireNonNull(b);
    AppUtils.checkPositionIndexes(off, off + len, b.length);
  }

  @Override
  public final void write(int b) {
    // Do nothing
  }

  @Override
  public final String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
