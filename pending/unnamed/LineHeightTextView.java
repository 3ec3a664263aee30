package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ecupulse.app.R;

/**
 * Text view that also applies the line height named in a text appearance style, when a theme flag
 * allows it.
 */
public final class LineHeightTextView extends CompatTextView {

	/**
	 * Returns the first non-negative pixel size found at the given indexes and follows a theme
	 * attribute reference when one is found. The result is -1 if there are no indexes or none of
	 * them resolve.
	 */
	public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... indexes) {

		int dimensionPixelSize = -1;

		for (int i = 0; i < indexes.length && dimensionPixelSize < 0; i++) {

			int index = indexes[i];

			TypedValue typedValue = new TypedValue();

			// TypedValue type 2 is TYPE_ATTRIBUTE, whose data field holds the referenced attribute
			// id.
			if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {

				// The value is a theme attribute reference; resolve it through the theme.
				TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[] {

						typedValue.data

				});

				int resolved = themeArray.getDimensionPixelSize(0, -1);

				// The temporary array is recycled right after it is read.
				themeArray.recycle();

				dimensionPixelSize = resolved;

			} else {

				dimensionPixelSize = typedArray.getDimensionPixelSize(index, -1);

			}

		}

		return dimensionPixelSize;

	}

	@Override
	public final void setTextAppearance(Context context, int resId) {

		super.setTextAppearance(context, resId);

		if (EcuPulseUtils.resolveBoolAttr(context.getTheme(), R.attr.textAppearanceLineHeightEnabled, true)) {

			TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, StyleableAttrs.TEXT_APPEARANCE);

			// Style indexes 2 and 4 are tried in that order. Theme lookups use getContext(), not
			// the context argument.
			int lineHeight = resolveDimensionPixelSize(getContext(), typedArray, 2, 4);

			typedArray.recycle();

			// A result of -1 means neither index resolved, so the existing line height is left
			// alone.
			if (lineHeight >= 0) {

				setLineHeight(lineHeight);

			}

		}

	}

	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

	}
}
