/*
 * Receives a ConnectionResult event through its single onEvent method.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface EventSink {
   void onEvent(ConnectionResult event);
}
