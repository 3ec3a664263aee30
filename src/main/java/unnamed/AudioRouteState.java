/*
 * Mutable routing selection tied to a Format host. A new state starts with DEFAULT mode, cursor 0
 * and both indexes at -1, and the copy constructor duplicates every field.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {
    public AudioDeviceInfo device;
    public int lastIndex;
    public boolean muted;
    public boolean active;
    public AudioAttributesHolder mode;
    public final Format host;
    public int cursor;
    public int selectedIndex;

    public AudioRouteState(Format format) {
        this.host = format;
        this.mode = AudioAttributesHolder.DEFAULT;
        this.cursor = 0;
        this.selectedIndex = -1;
        this.lastIndex = -1;
    }

    /**
     * Shallow copy: host, mode and device are shared references, so reassigning a field of the
     * copy never changes the source.
     */
    public AudioRouteState(AudioRouteState audioRouteState) {
        this.host = audioRouteState.host;
        this.mode = audioRouteState.mode;
        this.device = audioRouteState.device;
        this.active = audioRouteState.active;
        this.cursor = audioRouteState.cursor;
        this.selectedIndex = audioRouteState.selectedIndex;
        this.muted = audioRouteState.muted;
        this.lastIndex = audioRouteState.lastIndex;
    }
}
