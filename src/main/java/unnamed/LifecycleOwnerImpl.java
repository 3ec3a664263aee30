/*
 * Owns a lifecycle registry bound to this instance. No code here moves its state, so callers must
 * drive its events.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

/**
 * Minimal {@link LifecycleOwner} implementation
 */
public final class LifecycleOwnerImpl implements LifecycleOwner {
  public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  @Override
  public final LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }
}
