/*
 * A one-time observer: on the first resume it posts EmojiInitTask(2) to the main thread with a 500
 * ms delay, then removes itself from the lifecycle so later resumes post nothing.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitOnResume implements LifecycleCallbacks {
    public final AppLifecycle lifecycle;

    public EmojiInitOnResume(EmojiCompatInitializer emojiCompatInitializer, AppLifecycle appLifecycle) {
        this.lifecycle = appLifecycle;
    }

    @Override
    public final void onResume(LifecycleHolder lifecycleHolder) {
        Handler mainHandler;
        // On API 28 and up the handler comes from HandlerHelper.fromLooper; below that a plain
        // Handler is built on the main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            Looper mainLooper = Looper.getMainLooper();
            mainHandler = HandlerHelper.fromLooper(mainLooper);
        } else {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new EmojiInitTask(2), 500L);
        this.lifecycle.removeObserver(this);
    }
}
