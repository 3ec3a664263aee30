/*
 * A ConnectAttempt that also builds further ConnectAttempt instances from a coroutine context, a
 * buffer size and an overflow policy.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.CoroutineContext;

public interface ChannelFactory extends ConnectAttempt {
  public ConnectAttempt create(CoroutineContext context, int bufferSize, BufferOverflow onBufferOverflow);
}
