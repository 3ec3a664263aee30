package unnamed;

public final class DelegatingCall extends ContinuationImpl4 {
  public Object result;
  public int flags;
  public final Camera resolver;

  public DelegatingCall(Camera camera, ContinuationImpl4 continuationImpl4) {
    super(continuationImpl4);
    this.resolver = camera;
  }

  @Override // unnamed.ContinuationImpl4
  public final Object resumeWith(Object obj) {
    this.result = obj;
    // Sets the top bit to mark this frame as resumed, then re-enters resolve with the same frame.
    this.flags |= Integer.MIN_VALUE;
    return this.resolver.resolve(this);
  }
}
