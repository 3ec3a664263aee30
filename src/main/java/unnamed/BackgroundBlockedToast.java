/*
 * Collects boolean flow values and shows a long toast in the activity for each true one. Kind 0
 * gives the background logging warning and any other kind gives the watch sync warning. False
 * values show nothing, and emit returns Unit without suspending.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.widget.Toast;

import com.ecupulse.app.MainActivity;

public final class BackgroundBlockedToast implements FlowCollector {
    public final int kind;

    public final MainActivity activity;

    public BackgroundBlockedToast(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int type = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                // The cast unboxes the value, so a null emission throws instead of being ignored.
                if ((Boolean) value) {
                    Toast.makeText(activity, "Android blocked background logging. Keep EcuPulse visible until this recording is saved.", Toast.LENGTH_LONG).show();
                }
                return unit;
            default:

                if ((Boolean) value) {
                    Toast.makeText(activity, "Android blocked background watch sync. Keep EcuPulse visible while using the watch.", Toast.LENGTH_LONG).show();
                }
                return unit;
        }
    }
}
