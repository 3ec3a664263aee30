package unnamed;

import android.content.Context;

/** A status chip whose tone is given as a BadgeStyle (the same four tones as StatusTone, in the same order). */
public class BadgeView extends StatusChipView {

    public BadgeView(Context context) {
        super(context);
    }

    public final void setLabelAndStatus(String label, BadgeStyle style) {
        setLabelAndStatus(label, StatusTone.values()[style.ordinal()]);
    }

    public final void setBadge(String label, BadgeStyle style) {
        setLabelAndStatus(label, style);
    }
}
