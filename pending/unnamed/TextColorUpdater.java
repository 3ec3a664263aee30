package unnamed;

import android.widget.TextView;

/**
 * classId picks the colour: ids 1 and 4 use the secondary colour, all others the primary.
 */
public final class TextColorUpdater implements q01 {
    public final int classId;
    public final TextView textView;

    public TextColorUpdater(TextView textView, int i) {
        this.classId = i;
        this.textView = textView;
    }

    @Override
    public final Object a() {
        // Colours are read from the theme on each call, so calling again after a theme change
        // applies the new colour.
        switch (this.classId) {
            case 0:
                hq2 stateFlowImpl = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().primaryColor);
                return b33.a;
            case 1:
                hq2 stateFlowImpl2 = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().secondaryColor);
                return b33.a;
            case 2:
                hq2 stateFlowImpl3 = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().primaryColor);
                return b33.a;
            case 3:
                hq2 stateFlowImpl4 = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().primaryColor);
                return b33.a;
            case 4:
                hq2 stateFlowImpl5 = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().secondaryColor);
                return b33.a;
            default:
                hq2 stateFlowImpl6 = AppTheme2.INSTANCE;
                this.textView.setTextColor(AppTheme2.colors().primaryColor);
                return b33.a;
        }
    }
}
