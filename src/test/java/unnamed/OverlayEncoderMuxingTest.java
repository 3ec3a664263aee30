package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Video with the burned-in overlay: the encoder holds samples back until the muxer has
 * every track, then writes them in time order and drops samples older than their track's last; it
 * fits each camera frame into the video, and a stop lets queued frames go without drawing them.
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

    @Test
    public void cameraFrameIsTurnedUprightScaledAndCentredInTheVideo() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fit.mp4");
        // A 4:3 frame in a 16:9 landscape video: scaled by 1.125, with 240 px bars left and right.
        OverlayVideoEncoder landscape = new OverlayVideoEncoder(out, 1920, 1080, 0, null);
        landscape.updateSurfaceSize(1280, 960);
        float[] corners = {0, 0, 1280, 960};
        landscape.matrix.mapPoints(corners);
        assertArrayEquals(new float[]{240, 0, 1680, 1080}, corners, 0.01f);

        // A phone held upright (rotation 90): the landscape sensor frame turns a quarter and fills
        // the portrait video, its top-left corner landing top-right.
        OverlayVideoEncoder portrait = new OverlayVideoEncoder(out, 720, 1280, 90, null);
        portrait.updateSurfaceSize(1280, 720);
        float[] turned = {0, 0, 1280, 720};
        portrait.matrix.mapPoints(turned);
        assertArrayEquals(new float[]{720, 0, 0, 1280}, turned, 0.01f);
    }

    @Test
    public void frameQueuedBeforeTheStopIsSkippedButFreesItsSlot() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stop.mp4");
        OverlayVideoEncoder encoder = new OverlayVideoEncoder(out, 1280, 720, 0, null);
        encoder.running.set(true);
        // The analysis callback lets at most two frames wait on the video thread.
        encoder.nextId.incrementAndGet();
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        DrawTask draw = new DrawTask(encoder, new Surface(new SurfaceTexture(0)), frame, "RPM 3000", "12:00", "REC", null);

        encoder.signalEndOfInputStream();
        draw.run();

        assertTrue(frame.isRecycled());
        assertEquals(0, encoder.nextId.get());
        assertNull(encoder.error.get());
    }
}
