/*
 * A coroutine context element told about a failed invocation; handlers may rethrow reflection
 * exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ErrorHandler extends kotlin.coroutines.CoroutineContext.Element {
  void handleInvocationFailure(
      Throwable throwable
  ) throws IllegalAccessException, InvocationTargetException;
}
