package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The watch sync's two-argument actions, picked by kind. Kind 0 writes one alarm data item (the
 * alarm gate's owner) and calls the gate's done callback once the write finishes, failed or not.
 * Kind 1 schedules the throttled sender's flush after a delay and hands back its cancel handle.
 */
public final class WearWriter implements Function2 {
    public final WearSyncHelper owner;
    public final int kind;

    public WearWriter(WearSyncHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        if (kind == 0) {
            writeAlarm((PutDataMapRequest) first, (ValueSupplier) second);
            return Unit.INSTANCE;
        }
        long delayMs = ((Number) first).longValue();
        Function0 task = (Function0) second;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = task::invoke;
        handler.postDelayed(runnable, Math.max(0L, delayMs));
        return (CancelHandle) () -> handler.removeCallbacks(runnable);
    }

    private void writeAlarm(PutDataMapRequest request, ValueSupplier done) {
        try {
            PutDataRequest item = request.asPutDataRequest();
            item.setUrgent();
            Wearable.getDataClient(owner.app).putDataItem(item)
                    .addOnFailureListener(new Checks(25)::onError)
                    .addOnCompleteListener(task -> done.get());
        } catch (Exception e) {
            FileLogger.log(LogCategory.WEAR, "alarm putDataItem failed: " + e.getMessage());
            done.get();
        }
    }
}
