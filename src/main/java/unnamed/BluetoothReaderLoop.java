/*
 * Reads a Bluetooth socket's input stream in a coroutine body and splits the bytes into two
 * channels. A run that starts with a 0x80 marker and has a valid length byte at index 3 goes to
 * ssmSink as one frame. Bytes outside such frames go to frameSink as raw chunks. When the stream
 * ends, a read throws or the scope stops being active, both channels are closed. If the connection
 * was not closed, its readRequest callback is taken and invoked.
 */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;

public final class BluetoothReaderLoop extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object result;
   /**
    * Holds the BluetoothSocket in element. Its input stream is fetched once when the loop starts.
    */
   public final Ref.ObjectRef socketHolder;
   /**
    * Its closed flag and readRequest field are consulted only after the loop ends.
    */
   public final BluetoothTransport connection;
   public final Channel frameSink;
   public final Channel ssmSink;

   public BluetoothReaderLoop(Ref.ObjectRef socketHolder, BluetoothTransport connection, Channel frameSink, Channel ssmSink, Continuation continuation) {
      super(2, continuation);
      this.socketHolder = socketHolder;
      this.connection = connection;
      this.frameSink = frameSink;
      this.ssmSink = ssmSink;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope provider = (CoroutineScope)scope;
      BluetoothReaderLoop loop = (BluetoothReaderLoop)this.create(provider, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      loop.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      BluetoothReaderLoop loop = new BluetoothReaderLoop(this.socketHolder, this.connection, this.frameSink, this.ssmSink, continuation);
      // The scope is kept in result, where invokeSuspend reads it back as the CoroutineScope.
      loop.result = scope;
      return loop;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      LogCategory category = LogCategory.BT;
      CoroutineScope scope = (CoroutineScope)this.result;
      ResultKt.throwOnFailure(outcome);
      // Any unconsumed part of a frame stays at the front of this 4096-byte buffer between reads.
      byte[] buffer = new byte[4096];

      try {
         InputStream input = ((BluetoothSocket)this.socketHolder.element).getInputStream();
         // Count of bytes already at the start of buffer; each read appends after them.
         int pending = 0;

         readLoop:
         while (MathUtil.isActive(scope)) {
            // pending is at most 254 here. Bytes are kept only when fewer than 5 remain or an
            // incomplete frame of at most 255 bytes is waiting, so the read always has room.
            int read = input.read(buffer, pending, 4096 - pending);
            // End of stream returns -1, and a zero count also stops the loop.
            if (read <= 0) {
               FileLogger.log(category, "Reader: stream ended (n=" + read + ")");
               break;
            }

            int available = read + pending;
            // Logs only the newly read bytes, from pending up to available.
            BluetoothTransport.logDump("RX_RAW", ByteArrayUtils.copyRange(pending, available, buffer));

            while (available >= 1) {
               int markerIndex = -1;
               // Scans from the buffer start for the first 0x80 byte, which reads as -128 as a
               // signed byte.
               for (int index = 0; index < available; index++) {
                  if (buffer[index] == -128) {
                     markerIndex = index;
                     break;
                  }
               }

               if (markerIndex < 0) {
                  // No frame marker: everything buffered goes out as raw data.
                  byte[] raw = ByteArrayUtils.copyRange(0, available, buffer);
                  BluetoothTransport.logSummary("DISPATCH_RAW", raw);
                  this.frameSink.offer(raw);
                  pending = 0;
                  continue readLoop;
               }

               // Bytes before the marker go out raw, then the marker moves to index 0 and the scan
               // repeats.
               if (markerIndex > 0) {
                  byte[] raw = ByteArrayUtils.copyRange(0, markerIndex, buffer);
                  BluetoothTransport.logSummary("DISPATCH_RAW", raw);
                  this.frameSink.offer(raw);
                  available -= markerIndex;
                  System.arraycopy(buffer, markerIndex, buffer, 0, available);
                  continue;
               }

               // Five bytes are needed before the length byte is used; a shorter tail waits for
               // the next read.
               if (available < 5) {
                  break;
               }

               // The byte at index 3 holds the payload length; a frame adds 5 bytes around it.
               int frameLength = buffer[3] & 255;
               // For example 0x80, a, b, 3, ... gives frameLength 3 + 5 = 8. The first 8 bytes go
               // to ssmSink once at least 8 are buffered, and the rest shift to the front.
               if (1 <= frameLength && frameLength < 251) {
                  frameLength += 5;
                  if (available >= frameLength) {
                     byte[] frame = ByteArrayUtils.copyRange(0, frameLength, buffer);
                     BluetoothTransport.logSummary("DISPATCH_SSM", frame);
                     this.ssmSink.offer(frame);
                     available -= frameLength;
                     if (available > 0) {
                        System.arraycopy(buffer, frameLength, buffer, 0, available);
                     }
                     continue;
                  }
                  // An incomplete frame stays at the buffer start and becomes pending.
                  break;
               }

               // Invalid length: drop the marker byte and resync.
               if (--available > 0) {
                  System.arraycopy(buffer, 1, buffer, 0, available);
               }
            }

            // Whatever is left, either a partial frame or nothing, becomes the prefix for the next
            // read.
            pending = available;
         }
      } catch (Exception exception) {
         // An exception ends the loop just as end of stream does, after its message is logged.
         FileLogger.log(category, PaintFactory.concat("Reader exception: ", exception.getMessage()));
      }

      FileLogger.log(category, "Reader loop ended, closing channels");
      // Both channels are closed with no cause on every exit path.
      this.ssmSink.close(null);
      this.frameSink.close(null);
      // readRequest is taken and cleared before it is invoked, so one loop end runs a given
      // callback at most once.
      if (!this.connection.closed) {
         FileLogger.log(category, "Reader died while connection live \u2014 notifying owner");
         ValueSupplier owner = this.connection.readRequest;
         this.connection.readRequest = null;
         if (owner != null) {
            owner.get();
         }
      }

      return Unit.INSTANCE;
   }
}
