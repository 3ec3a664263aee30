/*
 * Forwards audio device add and remove events from the platform to an AudioRouteManager, which is
 * asked to refresh after each event. On removal, the manager's active device is cleared first when
 * it is among the removed ones.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioRouteCallback extends AudioDeviceCallback {
    public final AudioRouteManager manager;

    public AudioRouteCallback(AudioRouteManager audioRouteManager) {
        this.manager = audioRouteManager;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        this.manager.refresh();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        AudioRouteManager audioRouteManager = this.manager;
        AudioDeviceInfo audioDeviceInfo = audioRouteManager.activeDevice;
        String platformTag = PlatformUtil.tag;
        // Forget the active device if it is among the removed ones.
        int i = 0;
        int length = audioDeviceInfoArr.length;
        while (true) {
            if (i >= length) {
                break;
            } else if (Objects.equals(audioDeviceInfoArr[i], audioDeviceInfo)) {
                audioRouteManager.activeDevice = null;
                break;
            } else {
                i++;
            }
        }
        // The refresh comes after the clearing, so it already sees activeDevice as null.
        audioRouteManager.refresh();
    }
}
