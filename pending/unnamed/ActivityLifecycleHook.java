/*
 * Hands each activity to ActivityTracker.register when its creation callback fires.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleHook extends ActivityCallbacks {
   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      ActivityTracker.register(activity);
   }
}
