/*
 * Wraps a Format that provideInt never reads; provideInt returns the same fixed int on every call.
 */
package unnamed;

public final class TypedSource implements IntProvider {
  public final Format delegate;

  public TypedSource(Format format) {
    this.delegate = format;
  }

  @Override // unnamed.IntProvider
  public final int provideInt() {
    return 1718776947;
  }
}
