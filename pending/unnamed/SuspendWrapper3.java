package unnamed;

public final class SuspendWrapper3 extends ContinuationImpl4 {
  public int resultState;
  public Object result;
  public int label;
  public final HolderWithMap holder;

  public SuspendWrapper3(HolderWithMap holder, ContinuationImpl4 continuation) {
    super(continuation);
    this.holder = holder;
  }

  @Override
  public final Object resumeWith(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    HolderWithMap.process(this.holder, this);
    return CoroutineSingletons.COROUTINE_SUSPENDED;
  }
}
