package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Video with the burned-in overlay (job 19): the encoder holds samples back until the muxer has
 * every track, then writes them in time order and drops samples older than their track's last.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayEncoderMuxingTest {

    private static void sample(OverlayVideoEncoder encoder, int track, String data, long timeUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, data.length(), timeUs, 0);
        encoder.onEncodedSample(track, ByteBuffer.wrap(data.getBytes()), info);
    }

    @Test
    public void samplesWaitForBothTracksAndAreWrittenInTimeOrder() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "burn.mp4");
        OverlayVideoEncoder encoder = new OverlayVideoEncoder(out, 1280, 720, 0, null);
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        encoder.muxer = muxer;
        encoder.hasAudio = true;
        encoder.videoTrack = muxer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720));
        sample(encoder, encoder.videoTrack, "B", 2_000);
        sample(encoder, encoder.videoTrack, "A", 1_000);
        encoder.startMuxerIfReady();
        // The audio track is still missing, so nothing is written yet.
        assertFalse(encoder.started);
        assertEquals(2, encoder.pendingSamples.size());

        encoder.audioTrack = muxer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44_100, 1));
        encoder.startMuxerIfReady();
        assertTrue(encoder.started);
        sample(encoder, encoder.videoTrack, "C", 500);
        sample(encoder, encoder.videoTrack, "D", 3_000);
        muxer.stop();

        assertArrayEquals("ABD".getBytes(), Files.readAllBytes(out.toPath()));
        assertEquals(Long.valueOf(3), encoder.sampleCounts.get(encoder.videoTrack));
    }

    @Test
    public void stalledTracksStopTheEncoderAtTheBufferCap() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stall.mp4");
        OverlayVideoEncoder encoder = new OverlayVideoEncoder(out, 1280, 720, 90, null);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 5 * 1024 * 1024, 0, 0);
        encoder.onEncodedSample(0, ByteBuffer.allocate(5 * 1024 * 1024), info);
        try {
            encoder.onEncodedSample(0, ByteBuffer.allocate(5 * 1024 * 1024), info);
            fail("a second 5 MiB sample passes the 8 MiB cap");
        } catch (IllegalStateException expected) {
            assertEquals("Encoder tracks stalled", expected.getMessage());
        }
        assertEquals(1, encoder.pendingSamples.size());
    }
}
