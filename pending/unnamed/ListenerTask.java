/*
 * Registers a listener (mode 0) or unregisters one by key (mode 1) on a ClientSession, and reports
 * the outcome through a CompletionSource. execute runs applyRegistration and sorts its failures:
 * remote exceptions become a status passed to failWithStatus, a DeadObjectException is also
 * rethrown, and runtime exceptions are set on the source as they are. The session's listeners map
 * is the shared state. Registering stores the registration under its key, and unregistering
 * removes that entry, so an unregister only finds what an earlier register stored under the same
 * key.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ListenerTask extends TaskOperation {
    public final CompletionSource completionSource;
    /**
     * 0 means register and 1 means unregister. The mode decides how payload is cast: a
     * ListenerRegistration for 0, otherwise a ListenerKey.
     */
    public int mode;
    public Object payload;

    /**
     * Leaves mode at 0 and payload null; the other two constructors set both fields.
     */
    public ListenerTask(int type, CompletionSource completionSource) {
        super(type);
        this.completionSource = completionSource;
    }

    /**
     * Operation type 3 pairs with register mode 0.
     */
    public ListenerTask(ListenerRegistration listenerRegistration, CompletionSource completionSource) {
        this(3, completionSource);
        this.mode = 0;
        this.payload = listenerRegistration;
    }

    /**
     * Operation type 4 pairs with unregister mode 1.
     */
    public ListenerTask(ListenerKey listenerKey, CompletionSource completionSource) {
        this(4, completionSource);
        this.mode = 1;
        this.payload = listenerKey;
    }

    private final void onStart(ExtractorOutput extractorOutput, boolean flag) {
    }

    private final void onEnd(ExtractorOutput extractorOutput, boolean flag) {
    }

    @Override // unnamed.TaskOperation
    public final void failWithStatus(Status status) {
        // Wraps the status in an ApiException, so callers of the task get an exception that
        // carries the status.
        this.completionSource.trySetException(new ApiException(status));
    }

    @Override // unnamed.TaskOperation
    public final void failWithException(Exception exc) {
        this.completionSource.trySetException(exc);
    }

    @Override // unnamed.TaskOperation
    public final void execute(ClientSession clientSession) throws DeadObjectException {
        try {
            applyRegistration(clientSession);
        } catch (DeadObjectException e) {
            failWithStatus(ApiMethodTask.fromRemoteException(e));
            throw e;
        } catch (RemoteException e) {
            // Any other remote failure only fails the task and is not rethrown.
            failWithStatus(ApiMethodTask.fromRemoteException(e));
        } catch (RuntimeException e) {
            // Runtime failures go to the source unchanged, without a status wrapper.
            this.completionSource.trySetException(e);
        }
    }

    @Override // unnamed.TaskOperation
    public final void complete(ExtractorOutput extractorOutput, boolean flag) {
    }

    @Override // unnamed.TaskOperation
    public final boolean hasRegistration(ClientSession clientSession) {
        // A register task always reports true. An unregister task reports true only while the
        // session still maps its key.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return ((ListenerRegistration) clientSession.listeners.get((ListenerKey) this.payload)) != null;
        }
    }

    @Override // unnamed.TaskOperation
    public final Feature[] getRequiredFeatures(ClientSession clientSession) {
        // Both branches return null, so neither mode asks for any features.
        switch (this.mode) {
            case 0:
                return null;
            default:
                ListenerRegistration listenerRegistration = (ListenerRegistration) clientSession.listeners.get((ListenerKey) this.payload);
                return null;
        }
    }

    // mode 0 registers the listener, any other mode unregisters it
    public final void applyRegistration(ClientSession clientSession) {
        switch (this.mode) {
            case 0: {
                ListenerRegistration listenerRegistration = (ListenerRegistration) this.payload;
                ListenerPart listenerPart = listenerRegistration.registerPart;
                Object obj = listenerPart.second;
                ClientSettings clientSettings = clientSession.client;
                CompletionSource completionSource = this.completionSource;
                ((RegistrationCallback) ((CallbackPair) obj).first).accept(clientSettings, completionSource);
                ListenerKey listenerKey = (ListenerKey) ((RegistrationState) listenerPart.first).key;
                // With a null key the callback still runs, but the registration is not stored, so
                // no later unregister by key can find it.
                if (listenerKey != null) {
                    clientSession.listeners.put(listenerKey, (ListenerRegistration) this.payload);
                    break;
                }
                break;
            }
            default: {
                ListenerKey listenerKey = (ListenerKey) this.payload;
                ListenerRegistration listenerRegistration = (ListenerRegistration) clientSession.listeners.remove(listenerKey);
                if (listenerRegistration != null) {
                    ClientSettings clientSettings = clientSession.client;
                    CompletionSource completionSource = this.completionSource;
                    ((RegistrationCallback) ((CallbackPair) listenerRegistration.unregisterPart.first).second).accept(clientSettings, completionSource);
                    RegistrationState registrationState = (RegistrationState) listenerRegistration.registerPart.first;
                    // Clears the listener and key on the registration's state object, after the
                    // map entry has already been removed.
                    registrationState.listener = null;
                    registrationState.key = null;
                    break;
                } else {
                    // No registration exists under the key, so the task completes with FALSE
                    // directly and no callback runs.
                    CompletionSource completionSource = this.completionSource;
                    Boolean result = Boolean.FALSE;
                    TaskCompletionState task = completionSource.task;
                    // The check and set happen under the task's lock, so the result is stored only
                    // once. An already completed task returns here without flushing.
                    synchronized (task.lock) {
                        if (task.complete) {
                            return;
                        }
                        task.complete = true;
                        task.result = result;
                    }
                    // The flush runs outside the lock and notifies the queued completion
                    // listeners.
                    task.listenerQueue.flush(task);
                    return;
                }
            }
        }
    }
}
