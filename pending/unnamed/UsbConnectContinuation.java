/*
 * Holds the suspension state for UsbSsmSession.readDtcs. Its fields keep the locals that must live
 * across a suspension: the screen, both Tactrix connections, the USB device and connection, the
 * protocol type, the timeout and the retry count. On resume it stores the result and sets the sign
 * bit of label, then calls readDtcs again, passing itself as the continuation and null for the
 * other arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public final class UsbConnectContinuation extends ContinuationImpl {

   public Object result;

   public int label;

   public ActiveScreen screen;
   public TactrixConnection primaryTactrix;
   public TactrixConnection secondaryTactrix;
   public UsbDevice device;
   public UsbDeviceConnection connection;
   public ProtocolType protocolType;
   public long timeoutMillis;
   public int retryCount;
   public final UsbSsmSession owner;

   public UsbConnectContinuation(UsbSsmSession owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells readDtcs that it is resuming from this object.
      this.label |= Integer.MIN_VALUE;
      return UsbSsmSession.readDtcs(this.owner, null, null, null, null, this);
   }
}
