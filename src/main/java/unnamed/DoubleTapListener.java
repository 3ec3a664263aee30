/*
 * Gesture listener whose onDoubleTap null-checks the event and returns true, so every double tap
 * counts as handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	public final CameraFactoryImpl host;

	public DoubleTapListener(CameraFactoryImpl host) {

		super();

		this.host = host;

	}

	public final boolean onDoubleTap(MotionEvent motionEvent) {

		// getClass() throws NullPointerException if the event is null.
		motionEvent.getClass();

		motionEvent.getX();

		motionEvent.getY();

		return true;

	}

}
