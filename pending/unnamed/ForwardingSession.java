package unnamed;

import java.util.ArrayList;
import java.util.Collection;

// Forwards calls to the wrapped instance, but reports its own config and output monitor.
public final class ForwardingSession implements fs {
  public final fs delegate;

  public final l3 config;

  public final k3 outputMonitor;

  /**
   * outputMonitor is built once from the delegate's value at construction. o() never re-reads the
   * delegate.
   */
  public ForwardingSession(fs delegate, l3 config) {
    this.delegate = delegate;
    this.config = config;

    rq settings = config.W;
    yq base = delegate.o();
    settings.o();
    this.outputMonitor =
        new k3(base);
  }

  @Override
  public final pf1 a() {
    return delegate.a();
  }

  @Override
  public final ds b() {
    return config;
  }

  @Override
  public final ft1 c() {
    return delegate.c();
  }

  @Override
  public final void d(boolean enabled) {
    delegate.d(enabled);
  }

  @Override
  public final void e(v43 endpoint) {
    delegate.e(endpoint);
  }

  @Override
  public final boolean f() {
    return delegate.f();
  }

  @Override
  public final void g(Collection items) {
    delegate.g(items);
  }

  @Override
  public final boolean h() {
    return delegate.h();
  }

  @Override
  public final void i(ArrayList queue) {
    delegate.i(queue);
  }

  @Override
  public final boolean k() {
    return delegate.k();
  }

  @Override
  public final void l(boolean muted) {
    delegate.l(muted);
  }

  @Override
  public final ds m() {
    return config;
  }

  @Override
  public final void n(v43 endpoint) {
    delegate.n(endpoint);
  }

  @Override
  public final yq o() {
    return outputMonitor;
  }

  @Override
  public final void p(v43 endpoint) {
    delegate.p(endpoint);
  }

  @Override
  public final rq q() {
    // This returns the delegate's settings, not config.W.
    return delegate.q();
  }

  @Override
  public final void r(v43 endpoint) {
    delegate.r(endpoint);
  }

  @Override
  public final void s(rq settings) {
    // Forwarded only; config is unaffected.
    delegate.s(settings);
  }
}
