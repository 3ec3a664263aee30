/*
 * Supplier that reads a DriveFragment by kind. Kind 0 gives the ring view's knock chip bottom in
 * pixels while the ring is visible, and null otherwise. Any other kind wraps the fragment's preset
 * source in a new PresetStore.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import java.util.Map;

public final class ViewStateSupplier implements ValueSupplier {

	public final int kind;

	public final DriveFragment fragment;

	public ViewStateSupplier(DriveFragment fragment, int kind) {

		this.kind = kind;

		this.fragment = fragment;

	}

	public final Object get() {

		int kind = this.kind;

		DriveFragment fragment = this.fragment;

		switch (kind) {

		case 0:

			Float f = null;

			View view = fragment.ringView;

			// Visibility 0 is View.VISIBLE. INVISIBLE or GONE leave the result null.
			if (view != null && view.getVisibility() == 0) {

				KnockRingView ringView = fragment.ringView;

				// The field is read again here. If it is null, an uninitialized-property error
				// naming "ring" is thrown.
				if (ringView == null) {

					Intrinsics.throwUninitializedPropertyAccessException("ring");

					throw null;

				}

				f = ringView.getKnockChipBottomPx();

			}

			return f;

		default:

			Map map = DriveFragment.STATE_MAP;

			return new PresetStore(fragment.getPresetSource());

		}

	}

}
