package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ecupulse.app.ui.ember.ConnectionDotView;

/** One row of the CONNECT screen's LINK STATE card: a link phase with its dot and texts. */
public final class PhaseRow {
    public final ConnectionPhase phase;
    public final View row;
    public final ConnectionDotView dot;
    public final TextView stateLabel;
    public final TextView detailLabel;
    /** The text shown when the phase has nothing more specific to say. */
    public final String detail;

    public PhaseRow(ConnectionPhase phase, View row, ConnectionDotView dot, TextView stateLabel, TextView detailLabel, String detail) {
        this.phase = phase;
        this.row = row;
        this.dot = dot;
        this.stateLabel = stateLabel;
        this.detailLabel = detailLabel;
        this.detail = detail;
    }
}
