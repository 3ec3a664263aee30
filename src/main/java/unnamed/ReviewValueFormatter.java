/*
 * Builds a "label: value unit" line for one lane at a fixed sample index, using the lane's key to
 * find both the series values and the unit.
 */
package unnamed;

import com.ecupulse.app.R;

import java.util.Locale;
import java.util.Map;

public final class ReviewValueFormatter implements Payload {
    public final SeriesBundle data;
    public final int index;
    public final Map units;
    public final ReviewSeekBar view;

    public ReviewValueFormatter(SeriesBundle seriesBundle, int i, Map map, ReviewSeekBar reviewSeekBar) {
        this.data = seriesBundle;
        this.index = i;
        this.units = map;
        this.view = reviewSeekBar;
    }

    @Override
    public final Object invoke(Object obj) {
        Lane lane = (Lane) obj;
        lane.getClass();
        float[] fArr = (float[]) this.data.valuesBySeries.get(lane.key);
        Float valueAt = fArr != null ? ByteArrayUtils.valueAt(fArr, this.index) : null;
        String concat;
        // NaN fails this comparison and infinities exceed Float.MAX_VALUE, so both fall through to
        // the missing-value text, as do an absent series and a null value.
        if (valueAt != null && Math.abs(valueAt.floatValue()) <= Float.MAX_VALUE) {
            // Three significant digits with a US decimal point, so 12.345 gives "12.3"; without a
            // unit the value keeps its trailing space.
            String formatted = String.format(Locale.US, "%.3g", valueAt);
            String unit = (String) this.units.get(lane.key);
            concat = StringParts.concat(formatted, " ", unit == null ? "" : unit);
        } else {
            concat = this.view.getContext().getString(R.string.review_value_missing);
        }
        return StringParts.concat(lane.label, ": ", concat);
    }
}
