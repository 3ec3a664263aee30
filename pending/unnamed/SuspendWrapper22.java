package unnamed;

import java.util.List;

public final class SuspendWrapper22 extends ContinuationImpl4 {
  public String name;
  public List items;
  public Provider session;
  public Object value;
  public int label;
  public final Dispatcher3 dispatcher;

  public SuspendWrapper22(Dispatcher3 dispatcher, ContinuationImpl4 continuation) {
    super(continuation);
    this.dispatcher = dispatcher;
  }

  @Override
  public final Object resumeWith(Object obj) {
    this.value = obj;
    this.label |= Integer.MIN_VALUE;
    return this.dispatcher.handle(null, null, null, null, this);
  }
}
