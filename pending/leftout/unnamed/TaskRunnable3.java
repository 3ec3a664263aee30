package unnamed;

import com.google.android.gms.common.ConnectionResult;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CancellableContinuation;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.os.IBinder;
import android.os.IInterface;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.gms.common.data.DataHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One Runnable for many unrelated jobs, chosen by taskType. Each case casts target and payload
 * differently, so callers must pass the pair that matches the type or run() fails with a
 * ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {
    public final int taskType;
    public Object payload;
    public final Object target;

    public TaskRunnable3(Object target, Object payload, int bindingType, boolean returnsString) {
        this.taskType = bindingType;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable3(Object payload, int bindingType, Object target) {
        this.taskType = bindingType;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only case 5 uses count, to tally the tasks run in a row.
        int count = 0;
        switch (this.taskType) {
            // Completes the callback from the finished future. On success it calls set();
            // otherwise setException() gets the ExecutionException's cause, or the exception
            // itself when the cause is null. The callback receives exactly one of the two.
            case 0:
                CompletionAction callback = (CompletionAction) this.target;
                boolean succeeded = false;
                Object result;
                try {
                    result = AppUtils2.getWhenDone((Future) this.payload);
                    succeeded = true;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    callback.setException(cause == null ? e : cause);
                    result = null;
                } catch (RuntimeException e) {
                    callback.setException(e);
                    result = null;
                } catch (Error e) {
                    callback.setException(e);
                    result = null;
                }
                if (succeeded) {
                    callback.set(result);
                    return;
                }
                return;
            case 1:
                ((ActivityTracker) this.payload).trackedToken = this.target;
                return;
            // Recreates through reflection, preferring the method that takes a reason string. A
            // plain RuntimeException whose message starts with "Unable to stop" is rethrown. Every
            // other failure, including subclasses of RuntimeException, is dropped.
            case 2:
                try {
                    Object token = this.target;
                    Object receiver = this.payload;
                    Method method = ReflectionCache.recreateWithReason;
                    if (method != null) {
                        method.invoke(receiver, token, false, "AppCompat recreation");
                        return;
                    } else {
                        ReflectionCache.recreateLegacy.invoke(receiver, token, false);
                        return;
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
                        if (e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            // Hands the finished value or its failure cause to the listener, if one is set. A
            // cancelled request cancels the AsyncResult instead. The finally block clears
            // pendingRequest on every path, cancellation included.
            case 3:
                try {
                    AsyncResult asyncResult = (AsyncResult) this.target;
                    Object value = AppUtils2.getUninterruptibly((ListenableResult) this.payload);
                    ResultListener resultListener = asyncResult.listener;
                    if (resultListener != null) {
                        resultListener.onResult(value);
                        return;
                    }
                    return;
                } catch (CancellationException e) {
                    ((AsyncResult) this.target).cancel(false);
                    return;
                } catch (ExecutionException e) {
                    AsyncResult failedResult = (AsyncResult) this.target;
                    Throwable failure = e.getCause();
                    ResultListener errorTarget = failedResult.listener;
                    if (errorTarget != null) {
                        errorTarget.onError(failure);
                        return;
                    }
                    return;
                } finally {
                    ((AsyncResult) this.target).pendingRequest = null;
                }
            // Old views move by the distance to their target and fade out; new views return to
            // zero translation and fade in. For fromX 10 and toX 40, the old view is translated 30
            // along X. Each holder joins animatingViews before its animation starts.
            case 4:
                AnimationBatch batch = (AnimationBatch) this.target;
                ArrayList pairs = (ArrayList) this.payload;
                Iterator<ViewHolderPair> iterator = pairs.iterator();
                while (iterator.hasNext()) {
                    ViewHolderPair pair = iterator.next();
                    ArrayList animatingViews = batch.animatingViews;
                    long duration = batch.duration;
                    ViewHolder oldHolder = pair.oldHolder;
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    ViewHolder newHolder = pair.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimation = oldView.animate();
                        animatingViews.add(pair.oldHolder);
                        ViewPropertyAnimator oldAnimator = oldAnimation.setDuration(duration);
                        oldAnimator.translationX((float) (pair.toX - pair.fromX));
                        oldAnimator.translationY((float) (pair.toY - pair.fromY));
                        oldAnimator.alpha(0.0f).setListener(new Listener(batch, pair, oldAnimator, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        animatingViews.add(pair.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new Listener(batch, pair, newAnimator, newView, 1)).start();
                    }
                }
                // Empties this list and removes it from pendingBatches, so the same batch is not
                // started twice.
                pairs.clear();
                batch.pendingBatches.remove(pairs);
                return;
            // Drains the queue on this worker. A failing task is logged and the loop goes on.
            // payload always holds the task about to run, so when this runnable is handed back to
            // the dispatcher it resumes with that task.
            case 5:
                try {
                    Runnable runnable = (Runnable) this.payload;
                    while (true) {
                        try {
                            runnable.run();
                        } catch (Throwable error) {
                            UncaughtErrors.logUncaught(EmptyNode.category, error);
                        }
                        runnable = ((DispatchQueue) this.target).dequeue();
                        if (runnable == null) {
                            return;
                        }
                        this.payload = runnable;
                        count++;
                        // after 16 tasks in a row, hand the worker back to the dispatcher if it wants it
                        if (count >= 16) {
                            DispatchQueue queue = (DispatchQueue) this.target;
                            if (DispatchHelper.isDispatchNeeded(queue.dispatcher, queue)) {
                                DispatchQueue redispatchQueue = (DispatchQueue) this.target;
                                DispatchHelper.dispatch(redispatchQueue.dispatcher, redispatchQueue, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable failure) {
                    // Reached when something other than a task throws, such as dequeue or
                    // redispatch. The consumed count is taken back under the queue lock before the
                    // error is rethrown.
                    DispatchQueue failedQueue = (DispatchQueue) this.target;
                    synchronized (failedQueue.lock) {
                        DispatchQueue.consumedCountUpdater.decrementAndGet(failedQueue);
                    }
                    throw failure;
                }
            case 6:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.payload, Unit.INSTANCE);
                return;
            // With no session for this key, the response is dropped. Status 0 marks the connector
            // connected. When an account is required, connecting waits until case 8 has stored an
            // accessor. A SecurityException reaches the session as status 10; any nonzero status
            // reaches it unchanged.
            case 7:
                ConnectionResult response = (ConnectionResult) this.payload;
                final ClientConnector connector = (ClientConnector) this.target;
                ServiceClient client = (ServiceClient) connector.settings;
                ClientKey clientKey = (ClientKey) connector.key;
                ServiceRegistry registry = (ServiceRegistry) connector.registry;
                final ClientSession session = (ClientSession) registry.clients.get(clientKey);
                if (session != null) {
                    if (response.getErrorCode() == 0) {
                        connector.connected = true;
                        if (client.isAccountRequired()) {
                            if (connector.connected) {
                                ConfigMarker accessor = (ConfigMarker) connector.accountAccessor;
                                if (accessor != null) {
                                    client.connect(accessor, (Set) connector.scopes);
                                }
                            }
                        } else {
                            try {
                                client.connect(null, client.getRequiredScopes());
                            } catch (SecurityException e) {
                                client.logError("Failed to get service from broker.");
                                session.onResult(new ConnectionResult(10, null, null), null);
                            }
                        }
                    } else {
                        session.onResult(response, null);
                    }
                }
                return;
            // Applies a sign-in response. completion.complete() runs exactly once on every path,
            // the early return included.
            case 8:
                SignInCallbacks signInCallbacks = (SignInCallbacks) this.target;
                SignInResponse signInResponse = (SignInResponse) this.payload;
                ConnectionResult connectionResult = signInResponse.connectionResult;
                if (connectionResult.getErrorCode() == 0) {
                    AccountInfoParcel accountInfo = signInResponse.accountInfo;
                    ListUtils.checkNotNull(accountInfo);
                    ConnectionResult accountResult = accountInfo.connectionResult;
                    if (accountResult.getErrorCode() != 0) {
                        String resultText = String.valueOf(accountResult);
                        new Exception();
                        "Sign-in succeeded with resolve account failure: ".concat(resultText);
                        signInCallbacks.connector.onConnectionFailed(accountResult);
                        signInCallbacks.completion.complete();
                        return;
                    } else {
                        ClientConnector signInConnector = signInCallbacks.connector;
                        IBinder binder = accountInfo.accountAccessorBinder;
                        ConfigMarker accountAccessor;
                        if (binder == null) {
                            accountAccessor = null;
                        } else {
                            int stubMarker = BinderStub.marker;
                            // A binder from this process yields its local interface; any other
                            // binder is reached through a proxy.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof ConfigMarker) {
                                accountAccessor = (ConfigMarker) localInterface;
                            } else {
                                accountAccessor = new AccountAccessorProxy(binder);
                            }
                        }
                        Set set = signInCallbacks.scopes;
                        // Accessor and scopes are stored so case 7 can connect later; this case
                        // connects now only if the connector is already connected. If either is
                        // missing, the connection fails with status 4.
                        if (accountAccessor != null && set != null) {
                            signInConnector.accountAccessor = accountAccessor;
                            signInConnector.scopes = set;
                            if (signInConnector.connected) {
                                ((ServiceClient) signInConnector.settings).connect(accountAccessor, set);
                            }
                        } else {
                            new Exception();
                            signInConnector.onConnectionFailed(new ConnectionResult(4, null, null));
                        }
                    }
                } else {
                    signInCallbacks.connector.onConnectionFailed(connectionResult);
                }
                signInCallbacks.completion.complete();
                return;
            // Closes the data holder after the event whether or not notifying throws. A failure
            // from close is attached to the original error as suppressed instead of replacing it.
            case 9: {
                ServiceLookup lookup = (ServiceLookup) this.payload;
                DataHolder dataHolder = ((DataHolderParcel) this.target).holder;
                int holderValue = dataHolder.getStatusCode();
                try {
                    lookup.notifyEvent("onNodeMigrated");
                } catch (Throwable failure) {
                    try {
                        dataHolder.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
                dataHolder.close();
                return;
            }
            case 10:
                // The error listener runs while the notifier's lock is held. The task's exception
                // must be non-null here.
                synchronized (((ListenerNotifier) this.target).lock) {
                    ErrorListener errorListener = (ErrorListener) ((ListenerNotifier) this.target).callback;
                    Exception exception = ((TaskCompletionState) this.payload).getException();
                    ListUtils.checkNotNull(exception);
                    errorListener.onError(exception);
                }
                return;
            default: {
                // Closes the changed data after notifying, even when notifyEvent throws.
                DataHolder changedData = (DataHolder) this.payload;
                int holderValue = changedData.getStatusCode();
                try {
                    ((ServiceLookup) this.target).notifyEvent("onDataChanged");
                    return;
                } finally {
                    if (changedData != null) {
                        changedData.close();
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only type 0 names its callback; every other type falls back to Object's text.
        switch (this.taskType) {
            case 0:
                return TaskRunnable3.class.getSimpleName() + "," + ((CompletionAction) this.target);
            default:
                return super.toString();
        }
    }
}
