/*
 * Forwards Listener2 callbacks to one of three targets, picked by which constructor ran: a
 * filtered list of listeners, a Session, or a weakly held ConnectionGroup. The kind field records
 * that choice, and each callback switches on it to cast target back. Start, header, progress and
 * end events reach only the list targets; the other two kinds ignore them. Packets go to every
 * listed listener, into the session's source map, or to each endpoint's group listeners.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class CompositeListener implements Listener2 {

    /**
     * Holds an ArrayList of Listener2, a Session, or a WeakReference to a ConnectionGroup,
     * matching kind.
     */
    public final Object target;
    /**
     * 0 means list, 1 means session, 2 means weak pool; onPacket treats any value other than 0 or
     * 1 as the pool case.
     */
    public final int kind;

    public CompositeListener(List listeners) {
        kind = 0;
        final ArrayList<Listener2> listenerList = new ArrayList<>();
        for (Listener2 listener : (List<Listener2>) listeners) {
            // SilentListener instances are dropped here, so they never receive any callback.
            if (listener instanceof SilentListener) continue;
            listenerList.add(listener);
        }
        // The caller's list is copied into a new ArrayList, so later changes to it are not seen.
        this.target = listenerList;
    }

    public CompositeListener(Session task) {
        kind = 1;
        this.target = task;
    }

    public CompositeListener(ConnectionGroup pool) {
        kind = 2;
        // Held weakly so this listener does not keep the pool reachable; once it has been
        // collected, packets are dropped.
        this.target = new WeakReference<>(pool);
    }

    @Override
    public void onStart(int mark) {
        switch (kind) {
            case 0:
                List list = (List) target;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    ((Listener2) list.get(i)).onStart(mark);
                }
                break;
        }
    }

    @Override
    public void onHeader(int index, SsmProtocol info) {
        switch (kind) {
            case 0:
                List list = (List) target;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    ((Listener2) list.get(i)).onHeader(index, info);
                }
                break;
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        switch (kind) {
            case 0:
                List list = (List) target;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    ((Listener2) list.get(i)).onProgress(progress, total);
                }
                break;
        }
    }

    @Override
    public void onEnd(int index) {
        switch (kind) {
            case 0:
                List list = (List) target;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    ((Listener2) list.get(i)).onEnd(index);
                }
                break;
        }
    }

    @Override
    public final void onPacket(int index, TimedDataSource data) {
        switch (kind) {
            case 0:
                List list = (List) target;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    ((Listener2) list.get(i)).onPacket(index, data);
                }
                break;
            case 1:
                Session task = (Session) target;
                // The check and the update run under the session lock, so a packet arriving after
                // the session closes is discarded.
                synchronized (task.lock) {
                    if (!task.closed) {
                        // Entries are keyed by the source's key, so a repeated key replaces the
                        // earlier wrapper before update runs.
                        task.sources.put(data.getKey(), new TimeSourceWrapper(data));
                        task.update();
                    }
                }
                break;
            default:
                ConnectionGroup pool = ((WeakReference<ConnectionGroup>) target).get();
                if (pool != null) {
                    for (Endpoint connection : (HashSet<Endpoint>) pool.endpoints) {
                        Event helper = connection.event;
                        for (Listener2 listener : (List<Listener2>) helper.group.listeners) {
                            // Each group listener gets its own OpenportParser built from the
                            // packet, the group's info and -1L.
                            listener.onPacket(index, new OpenportParser(data, helper.group.info, -1L));
                        }
                    }
                }
                break;
        }
    }
}
