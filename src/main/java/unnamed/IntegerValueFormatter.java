/*
 * Chart value formatter that labels each point with its y value rounded to a whole number in the
 * default locale. For example, 12.6 becomes "13", and a null entry is labelled "0".
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;

public final class IntegerValueFormatter extends ValueFormatter {

    @Override
    public final String getPointLabel(Entry entry) {
        String format = "%.0f";
        Object[] args = new Object[1];
        Float value;
        if (entry != null) {
            value = entry.getY();
        } else {
            value = Float.valueOf(0.0F);
        }

        args[0] = value;
        String label = String.format(format, Arrays.copyOf(args, args.length));
        return label;
    }
}
