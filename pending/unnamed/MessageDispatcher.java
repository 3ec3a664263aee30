/*
 * Serves as a Handler callback whose behavior is fixed by kind at construction. Kind 0 flushes
 * buffered listener events held by a ThreadBoundDispatcher. Any other kind routes msg.what values
 * 1 to 4 to one of four tasks in a TaskBundle. The payload is cast to the type that kind selects,
 * so pairing a kind with the wrong payload fails with ClassCastException on the first message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageDispatcher implements Handler.Callback {
    public final int kind;

    public final Object payload;

    public MessageDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = this.kind;
        Object obj = this.payload;
        // Kind 0 ignores msg.what and reports every message as handled.
        switch (i) {
            case 0:
                ThreadBoundDispatcher dispatcher = (ThreadBoundDispatcher) obj;
                ResultCallback2 observer = dispatcher.callback;
                observer.getClass();
                for (ListenerEntry holder : (CopyOnWriteArraySet<ListenerEntry>) dispatcher.entries) {
                    // An entry is delivered only if it is not released and has pending events; the
                    // queued-message check below runs after every entry, delivered or not.
                    if (!holder.released && holder.hasPendingEvents) {
                        EventFlags flags = holder.flagsBuilder.build();
                        // The builder is replaced and the flag cleared before deliver runs, so the
                        // entry is already reset when the observer gets the built flags.
                        holder.flagsBuilder = new EventFlagsBuilder();
                        holder.hasPendingEvents = false;
                        observer.deliver(holder.listener, flags);
                    }
                    HandlerHolder handlerHolder = dispatcher.handlerHolder;
                    handlerHolder.getClass();
                    // Stop when another message 1 is already queued.
                    if (handlerHolder.handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            default:
                TaskBundle tasks = (TaskBundle) obj;
                // Example: a kind 1 dispatcher receiving what 2 calls poll and returns true; what
                // 7 returns false, so the Handler processes the message itself.
                switch (msg.what) {
                    case 1:
                        ((FirstTask) tasks.firstTask).run();
                        return true;
                    case 2:
                        ((PlaybackStatePoller) tasks.pollTask).poll();
                        return true;
                    case 3:
                        ((ThirdTask) tasks.thirdTask).run();
                        return true;
                    case 4:
                        ((FourthTask) tasks.fourthTask).run();
                        return true;
                    default:
                        return false;
                }
        }
    }
}
