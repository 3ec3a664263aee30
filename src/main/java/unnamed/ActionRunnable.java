/*
 * Starts recording for an OverlayVideoEncoder on the calling thread. It builds and starts an H.264
 * encoder, keeps that encoder's input surface on the target, opens a MediaMuxer on the output file
 * and resets the muxing state. When enabled is set, it also starts an AAC encoder and the
 * microphone. Every action value takes this path, and any failure is passed to fail, so run itself
 * does not throw.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

// Build copy: actions 0-2 (a media player's flag event, camera mirroring and a result handler's
// flag: library internals that nothing in the app builds) are left out; only the encoder start that
// BurnInRecorder posts stays. The whole class stands in pending/leftout/unnamed/ActionRunnable.java.
public final class ActionRunnable implements Runnable {
   public final int action;
   public final Object target;
   public final boolean enabled;

   public ActionRunnable(int action, Object target, boolean enabled) {
      this.action = action;
      this.target = target;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      switch(this.action) {
      default:
         OverlayVideoEncoder output = (OverlayVideoEncoder)this.target;
         // A released encoder is left untouched, so a start posted after release does nothing.
         if (!output.released.get()) {
            try {
               int videoWidth = output.width;
               int videoHeight = output.height;
               MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
               int format = 2130708361;
               videoFormat.setInteger("color-format", format);
               // 4 Mbit/s at 30 frames per second, with a key frame every second.
               videoFormat.setInteger("bitrate", 4000000);
               videoFormat.setInteger("frame-rate", 30);
               videoFormat.setInteger("i-frame-interval", 1);
               MediaCodec videoCodec = MediaCodec.createEncoderByType("video/avc");
               try {
                  videoCodec.configure(videoFormat, null, null, 1);
                  output.inputSurface = videoCodec.createInputSurface();
                  videoCodec.start();
               } catch (Exception videoEx) {
                  videoCodec.release();
                  throw videoEx;
               }
               output.videoCodec = videoCodec;
               String outputPath = output.outputFile.getAbsolutePath();
               int muxerFormat = 0;
               output.muxer = new MediaMuxer(outputPath, muxerFormat);
               // Track indexes of -1 and a base time of -1 mark that nothing has been added or
               // written yet, so a restart begins from an empty muxing state.
               output.videoTrack = -1;
               output.audioTrack = -1;
               output.pendingSamples.clear();
               output.pendingBytes = 0;
               output.sampleCounts.clear();
               output.lastTimestamps.clear();
               output.baseTimeUs = -1L;
               output.started = false;
               if (this.enabled) {
                  int minBuffer = AudioRecord.getMinBufferSize(44100, 16, 2);
                  if (minBuffer <= 0) {
                     String message = "Microphone format unavailable";
                     throw new IllegalStateException(message);
                  }

                  // The chunk is twice the minimum buffer, with a floor of 4410 bytes. For
                  // example, a minimum of 1920 gives 3840, which is raised to 4410, and the
                  // recorder buffer is twice the chunk, 8820.
                  int chunkSize = minBuffer * 2;
                  if (chunkSize < 4410) {
                     chunkSize = 4410;
                  }

                  output.audioChunkSize = chunkSize;
                  MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
                  int bitrate = 128000;
                  audioFormat.setInteger("bitrate", bitrate);
                  format = 2;
                  audioFormat.setInteger("aac-profile", format);
                  MediaCodec audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                  audioCodec.configure(audioFormat, null, null, 1);
                  audioCodec.start();
                  output.audioCodec = audioCodec;
                  output.audioSamplesWritten = 0L;
                  AudioRecord audioRecord = new AudioRecord(1, 44100, 16, 2, output.audioChunkSize * 2);
                  // Any state other than 1 is treated as an initialization failure, and the
                  // recorder is released before the throw.
                  if (audioRecord.getState() != 1) {
                     audioRecord.release();
                     throw new IllegalStateException("AudioRecord failed to initialize");
                  }

                  output.audioRecord = audioRecord;
                  audioRecord.startRecording();
                  if (audioRecord.getRecordingState() != 3) {
                     throw new IllegalStateException("Microphone did not start");
                  }
               }

               // running is set before the audio task is posted, and that task is posted only for
               // audio-enabled starts.
               output.running.set(true);
               if (this.enabled && output.running.get()) {
                  output.audioHandler.post(new DispatchTask3(12, output));
               }
            } catch (Exception ex) {
               // Audio resources are released before the failure is reported, whichever step
               // threw.
               output.releaseAudio();
               output.fail(ex);
            }
         }
      }

   }
}
