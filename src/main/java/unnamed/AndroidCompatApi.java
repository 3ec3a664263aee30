/*
 * Static pass-throughs to newer Android platform calls. Callers can hold platform objects such as
 * LocaleManager or OnBackInvokedDispatcher as plain Object and have them cast here.
 * buildCodecCapabilities copies an EncoderProfiles into app-level audio and video profile lists.
 * getTenBitDynamicRangeProfile maps a camera's recommended ten-bit profile value to a
 * DynamicRangeKind through a lookup map.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.media.EncoderProfiles;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers around newer platform APIs.
 */
public abstract class AndroidCompatApi {

    public static OnBackInvokedDispatcher findBackDispatcher(Toolbar toolbar) {
        // Returns whatever dispatcher the platform finds for the toolbar, with nothing cached
        // here.
        return toolbar.findOnBackInvokedDispatcher();
    }

    /**
     * Copies every audio profile and then every video profile field by field, keeping the
     * platform's list order; empty profile lists give empty result lists.
     */
    public static CodecCapabilities buildCodecCapabilities(EncoderProfiles encoderProfiles) {
        final int duration = encoderProfiles.getDefaultDurationSeconds();
        final int format = encoderProfiles.getRecommendedFileFormat();

        final List<EncoderProfiles.AudioProfile> audioProfiles = encoderProfiles.getAudioProfiles();
        final ArrayList<AudioProfileInfo> audioResults = new ArrayList<>();
        for (EncoderProfiles.AudioProfile audioProfile : audioProfiles) {
            audioResults.add(new AudioProfileInfo(
                    audioProfile.getCodec(),
                    audioProfile.getMediaType(),
                    audioProfile.getBitrate(),
                    audioProfile.getSampleRate(),
                    audioProfile.getChannels(),
                    audioProfile.getProfile()));
        }

        final List<EncoderProfiles.VideoProfile> videoProfiles = encoderProfiles.getVideoProfiles();
        final ArrayList<VideoProfileInfo> videoResults = new ArrayList<>();
        for (EncoderProfiles.VideoProfile videoProfile : videoProfiles) {
            videoResults.add(new VideoProfileInfo(
                    videoProfile.getCodec(),
                    videoProfile.getMediaType(),
                    videoProfile.getBitrate(),
                    videoProfile.getFrameRate(),
                    videoProfile.getWidth(),
                    videoProfile.getHeight(),
                    videoProfile.getProfile(),
                    videoProfile.getBitDepth(),
                    videoProfile.getChromaSubsampling(),
                    videoProfile.getHdrFormat()));
        }

        return CodecCapabilities.create(duration, format, audioResults, videoResults);
    }

    public static PackageInfo getAppPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        // Looks up the calling app's own package with no extra flags, and a missing package
        // reaches the caller as NameNotFoundException.
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getSuperParcelable(Bundle bundle) {
        // Reads the Parcelable stored under the key "super" through the typed lookup.
        return bundle.getParcelable("super", Parcelable.class);
    }

    /**
     * Map a {@link Long} profile value to {@link DynamicRangeKind} using pre-computed values.
     */
    public static DynamicRangeKind getTenBitDynamicRangeProfile(CharacteristicsSource cameraCharacteristics) {
        final CameraCharacteristics.Key<Long> DYNAMIC_RANGE_PROFILES = CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE;

        // The argument must actually be a CameraCharacteristicsReader, or this cast fails.
        final CameraCharacteristicsReader args = (CameraCharacteristicsReader) cameraCharacteristics;
        DynamicRangeKind profile = null;
        // A null characteristic skips the map lookup, and the method returns null.
        Object profileLong = args.get(DYNAMIC_RANGE_PROFILES);

        // A value with no entry in profileByLong also yields null, so callers handle null in both
        // cases.
        if (profileLong != null)
            // Get profile from the map based upon the long value
            profile = (DynamicRangeKind) DynamicRangeProfileMap.profileByLong.get((Long) profileLong);


        return profile;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    /**
     * This method and setSelectedChildViewEnabled read and write the same AbsListView flag.
     */
    public static boolean isSelectedChildViewEnabled(android.widget.AbsListView childSelectionHost) {
        return childSelectionHost.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static LocaleList getApplicationLocales2(Object appLocaleManager) {
        // The argument must be a LocaleManager or the cast throws ClassCastException;
        // setApplicationLocales2 has the same requirement.
        return ((LocaleManager) appLocaleManager).getApplicationLocales();
    }

    public static void setApplicationLocales2(Object obj, LocaleList localeList) {
        ((LocaleManager) obj).setApplicationLocales(localeList);
    }

    public static void setSelectedChildViewEnabled(android.widget.AbsListView childSelectionHost, boolean z) {
        childSelectionHost.setSelectedChildViewEnabled(z);
    }

    // Callback dispatcher

    public static void registerBackCallback(Object obj, BackCallbackDispatcher forwarding) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, forwarding);
    }

    /**
     * Unregistering needs the same callback instance that was passed to registerBackCallback.
     */
    public static void unregisterBackCallback(Object obj, BackCallbackDispatcher forwarding) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback(forwarding);
    }
}
