package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * classId 0 serves an ActivityResultRegistry registry; any other value serves a FragmentManager manager.
 */
public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int classId;
    public final Object host;
    public final String key;
    public final Object callback;
    public final Object dependency;

    public LifecycleObserverAdapter(Object obj, String str, Object obj2, Object obj3, int i) {
        this.classId = i;
        this.host = obj;
        this.key = str;
        this.callback = obj2;
        this.dependency = obj3;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        int i = this.classId;
        Object obj = this.dependency;
        Object obj2 = this.callback;
        String key = this.key;
        Object obj3 = this.host;
        switch (i) {
            case 0:
                ActivityResultContract contract = (ActivityResultContract) obj;
                ActivityResultCallback resultCallback = (ActivityResultCallback) obj2;
                ActivityResultRegistry registry = (ActivityResultRegistry) obj3;
                // ON_START registers the callback under key, ON_STOP only unregisters it,
                // ON_DESTROY calls registry.unregister(key), and other events are ignored.
                if (!Lifecycle.Event.ON_START.equals(lifecycleEvent)) {
                    if (Lifecycle.Event.ON_STOP.equals(lifecycleEvent)) {
                        registry.mKeyToCallback.remove(key);
                        return;
                    } else {
                        if (Lifecycle.Event.ON_DESTROY.equals(lifecycleEvent)) {
                            registry.unregister(key);
                            return;
                        }
                        return;
                    }
                }
                HashMap callbacks = registry.mKeyToCallback;
                Bundle bundle = registry.mPendingResults;
                HashMap pendingResults = registry.mParsedPendingResults;
                callbacks.put(key, new ActivityResultRegistry.CallbackAndContract(resultCallback, contract));
                // A pending result is removed before it is delivered, so it is handed over only
                // once.
                if (pendingResults.containsKey(key)) {
                    Object pending = pendingResults.get(key);
                    pendingResults.remove(key);
                    resultCallback.onActivityResult(pending);
                }
                // A bundled result is removed and then delivered through contract.parseResult; with the
                // pending-result branch above, one start can deliver twice.
                ActivityResult activityResult = (ActivityResult) bundle.getParcelable(key);
                if (activityResult != null) {
                    bundle.remove(key);
                    resultCallback.onActivityResult(contract.parseResult(activityResult.getResultCode(), activityResult.getData()));
                    return;
                }
                return;
            default:
                FragmentManager manager = (FragmentManager) obj3;
                Map results = manager.mResults;
                // On start, a stored result for key is delivered and then removed; on destroy,
                // this observer detaches itself and the key leaves manager.mResultListeners.
                if (lifecycleEvent == Lifecycle.Event.ON_START) {
                    Bundle result = (Bundle) results.get(key);
                    if (result != null) {
                        ((FragmentResultListener) obj2).onFragmentResult(key, result);
                        // Removal happens only after onFragmentResult returns, so the result stays if it throws.
                        results.remove(key);
                    }
                }
                if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                    ((Lifecycle) obj).removeObserver(this);
                    manager.mResultListeners.remove(key);
                    return;
                }
                return;
        }
    }
}
