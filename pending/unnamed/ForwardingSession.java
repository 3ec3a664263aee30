/*
 * Presents a CameraInternal that forwards calls to a wrapped instance, except that b() and m()
 * return the AdapterCameraInfo supplied at construction and getCameraControlInternal() returns an
 * AdapterCameraControl wrapped around the delegate's control. That adapter control is created
 * once, so the delegate must already provide its control when this object is built. All other
 * methods, including release and the extended config getter and setter, pass their arguments and
 * results through unchanged.
 */
package unnamed;

import androidx.camera.core.impl.AdapterCameraControl;
import androidx.camera.core.impl.AdapterCameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Observable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;

// Forwards calls to the wrapped instance, but reports its own config and output monitor.
public final class ForwardingSession implements CameraInternal {
  /**
   * The wrapped camera; it is final, so every forwarded call reaches the same instance for this
   * object's lifetime.
   */
  public final CameraInternal delegate;

  /**
   * Returned by both b() and m(), so those two accessors never consult the delegate.
   */
  public final AdapterCameraInfo config;

  public final AdapterCameraControl outputMonitor;

  /**
   * outputMonitor is built once from the delegate's value at construction.
   * getCameraControlInternal() never re-reads the delegate.
   */
  public ForwardingSession(CameraInternal delegate, AdapterCameraInfo config) {
    this.delegate = delegate;
    this.config = config;

    CameraConfig settings = config.W;
    // Read exactly once; a control the delegate returns later is not reflected in outputMonitor.
    CameraControlInternal base = delegate.getCameraControlInternal();
    settings.getSessionProcessor(null);
    this.outputMonitor =
        new AdapterCameraControl(base);
  }

  @Override
  public final Observable getCameraState() {
    return delegate.getCameraState();
  }

  @Override
  public final CameraInfoInternal b() {
    return config;
  }

  /**
   * The future comes straight from the delegate; nothing is done here to config or outputMonitor.
   */
  @Override
  public final ListenableFuture release() {
    return delegate.release();
  }

  @Override
  public final void d(boolean enabled) {
    delegate.d(enabled);
  }

  @Override
  public final void e(Endpoint endpoint) {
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

  /**
   * Same value as b(); both info accessors share the single config instance.
   */
  @Override
  public final CameraInfoInternal m() {
    return config;
  }

  @Override
  public final void n(Endpoint endpoint) {
    delegate.n(endpoint);
  }

  @Override
  public final CameraControlInternal getCameraControlInternal() {
    return outputMonitor;
  }

  @Override
  public final void p(Endpoint endpoint) {
    delegate.p(endpoint);
  }

  @Override
  public final CameraConfig getExtendedConfig() {
    // This returns the delegate's settings, not config.W.
    return delegate.getExtendedConfig();
  }

  @Override
  public final void r(Endpoint endpoint) {
    delegate.r(endpoint);
  }

  @Override
  public final void setExtendedConfig(CameraConfig settings) {
    // Forwarded only; config is unaffected.
    delegate.setExtendedConfig(settings);
  }
}
