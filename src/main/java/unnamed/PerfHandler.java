package unnamed;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback of the PERF screen by kind: 0 the open run was deleted and 1 the run detail is done
 * (both close the detail, which reloads the history), 2 the RECORD VIDEO WITH RUN switch changed
 * (saved as overlay_config video_with_perf_run).
 */
public final class PerfHandler implements ItemSelectionListener, Function0<Object> {
    public final PerfFragment fragment;
    public final int kind;

    public PerfHandler(PerfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        PerfFragment owner = fragment;
        if (kind == 2) {
            boolean checked = Boolean.TRUE.equals(value);
            SharedPreferences prefs = owner.requireContext().getApplicationContext().getSharedPreferences("overlay_config", 0);
            prefs.edit().putBoolean("video_with_perf_run", checked).apply();
            FileLogger.log(LogCategory.UI, "Perf run video=" + checked);
        } else {
            owner.hideDetail();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        return invoke(null);
    }
}
