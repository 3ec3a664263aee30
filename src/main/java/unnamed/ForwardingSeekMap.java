package unnamed;

/** Forwards all methods to another TimedSource. */
public abstract class ForwardingSeekMap implements TimedSource {

  /**
   * Subclasses may override sliceAt and nextTick. isStopped and isReady are final and always
   * delegate.
   */
  public final TimedSource delegate;

  /**
   * @param delegate The TimedSource to forward all methods to.
   */
  public ForwardingSeekMap(TimedSource delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean isStopped() {
    return delegate.isStopped();
  }

  @Override
  public final boolean isReady() {
    return delegate.isReady();
  }

  @Override
  public ValuePair sliceAt(long timeUs) {
    return delegate.sliceAt(timeUs);
  }

  @Override
  public long nextTick() {
    return delegate.nextTick();
  }
}
