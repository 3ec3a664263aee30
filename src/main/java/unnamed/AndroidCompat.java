/*
 * Gathers one-line static wrappers, each forwarding to a single Android framework call on the
 * view, audio recorder, trace, theme, notification builder, popup window or service it is given.
 * The methods keep no state and do not call each other, so they can be used in any order. Each one
 * returns or throws whatever the wrapped call does.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Trace;
import android.view.View;
import android.view.WindowInsets;
import android.widget.PopupWindow;

/**
 * Abstract with only static members, so it works as a namespace and cannot be instantiated
 * directly.
 */
public abstract class AndroidCompat {
    public static void computeSystemWindowInsets(View view, Rect rect, Rect rect2) {
        // rect is both input and output: it goes in as the system window insets, the view splits
        // them, rect2 receives the part this view consumes, and rect is overwritten with the part
        // left over for views below.
        Insets insets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), rect2).getSystemWindowInsets();
        rect.set(insets.left, insets.top, insets.right, insets.bottom);
    }

    public static Insets createInsets(int i, int i2, int i3, int i4) {
        return Insets.of(i, i2, i3, i4);
    }

    public static AudioRecordingConfiguration getActiveRecordingConfiguration(AudioRecord recorder) {
        return recorder.getActiveRecordingConfiguration();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static boolean isClientSilenced(AudioRecordingConfiguration config) {
        return config.isClientSilenced();
    }

    public static boolean isTraceActive() {
        return Trace.isEnabled();
    }

    /**
     * Makes the same call as isTraceActive; both report whether system tracing is currently
     * enabled.
     */
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static final void registerLifecycleCallbacks(Activity activity, android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void registerRecordingCallback(AudioRecord recorder, java.util.concurrent.Executor executor, android.media.AudioManager.AudioRecordingCallback callback) {
        recorder.registerAudioRecordingCallback(executor, callback);
    }

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean z) {
        builder.setAllowSystemGeneratedContextualActions(z);
    }

    public static void setEpicenterBounds(PopupWindow helper, Rect bounds) {
        helper.setEpicenterBounds(bounds);
    }

    public static void setTraceCounter(String name, int value) {
        Trace.setCounter(name, value);
    }

    public static void startForegroundCompat(Service service, int i, Notification notification) {
        // Both foreground helpers pass the fixed service type value 16, so callers choose only the
        // notification id and the notification.
        service.startForeground(i, notification, 16);
    }

    public static void startForegroundWithType(Service service, int i, Notification notification) {
        service.startForeground(i, notification, 16);
    }

    public static void unregisterRecordingCallback(AudioRecord recorder, android.media.AudioManager.AudioRecordingCallback callback) {
        recorder.unregisterAudioRecordingCallback(callback);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on the same builder.
        builder.setBubbleMetadata(null);
    }

    public static void setNotContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void setClippedToScreen(PopupWindow helper) {
        helper.setIsClippedToScreen(true);
    }

    public static void disableTouchModal(PopupWindow window) {
        window.setTouchModal(false);
    }
}
