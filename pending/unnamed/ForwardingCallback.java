/*
 * Keeps a fragment reference; run only dereferences it, throwing NullPointerException when it is
 * null.
 */
package unnamed;

public final class ForwardingCallback implements ActionCallback {

  public final BaseFragment thisArgument;

  public ForwardingCallback(BaseFragment thisArgument) {
    this.thisArgument = thisArgument;
  }

  @Override
  public final void run() {
    thisArgument.getClass();
  }
}
