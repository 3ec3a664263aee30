package unnamed;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import java.util.List;

/**
 * Hears the system's recording configurations change and notes whether this stream's recording is
 * being silenced by the system (another app took the microphone).
 */
public class AudioRecordingCallback extends AudioManager.AudioRecordingCallback {
    public final AudioStreamState stream;
    public volatile boolean silenced;

    public AudioRecordingCallback(AudioStreamState stream) {
        this.stream = stream;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        int sessionId = stream.audioRecord.getAudioSessionId();
        for (AudioRecordingConfiguration config : configs) {
            if (config.getClientAudioSessionId() == sessionId) {
                silenced = AndroidCompat.isClientSilenced(config);
                return;
            }
        }
    }
}
