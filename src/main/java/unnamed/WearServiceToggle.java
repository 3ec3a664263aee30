/*
 * Flow collector that acts on a WearSyncHelper, with kind choosing the action for each emitted
 * value. Kind 0 signals a session stop while holding the helper's state lock. Kind 1 starts or
 * stops the wear foreground service. Kind 2 publishes an alarm. Any other kind stores the value as
 * sessionAllowed and sets recording to match. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;

import com.ecupulse.app.wear.WearSyncForegroundService;

public final class WearServiceToggle implements FlowCollector {
    public final int kind;
    public final WearSyncHelper owner;

    public WearServiceToggle(WearSyncHelper wearSyncHelper, int i) {
        this.kind = i;
        this.owner = wearSyncHelper;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                synchronized (this.owner.stateLock) {
                    this.owner.notifySessionStop();
                }
                return Unit.INSTANCE;
            case 1:
                // Kind 1 and the default kind need a non-null Boolean; null fails on unboxing, and
                // any other type fails the cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                WearSyncHelper wearSyncHelper = this.owner;
                Context context = wearSyncHelper.app;
                if (booleanValue) {
                    SyncUtils.startWearService(context);
                } else {
                    MutableStateFlow stateFlow = WearSyncForegroundService.runningState;
                    // The shared running flag is set to false before the stop request is sent.
                    stateFlow.setValue(Boolean.FALSE);
                    context.stopService(new Intent(context, WearSyncForegroundService.class));
                }
                return Unit.INSTANCE;
            case 2:
                this.owner.publishAlarm();
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                WearSyncHelper wearSyncHelper2 = this.owner;
                // sessionAllowed is updated first, then setRecording is given the same value.
                wearSyncHelper2.sessionAllowed = Boolean.valueOf(booleanValue2);
                wearSyncHelper2.setRecording(booleanValue2);
                return Unit.INSTANCE;
        }
    }
}
