/*
 * Declares the operations a video sink offers its caller: lifecycle calls (start, stop, flush,
 * reset, release), per-frame and per-stream input with an effects list, output surface and scaling
 * settings, and a render call taking a position and an elapsed real time. The interface holds no
 * state or default behavior, so every rule on call order lies with its implementations.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public interface VideoSink {

    void start();

    boolean isEnded();

    void stop();

    void setOutputSurface(Surface surface, SurfaceSize size);

    void setRendererListener(VideoRendererListener listener);

    boolean renderFrame(long timestampUs, PairedReading frame);

    boolean supportsFormat(SampleFormat format);

    Surface getInputSurface();

    void setPendingEos(boolean pendingEos);

    void setEffects(List effects);

    void idleUntilWork();

    void render(long positionUs, long elapsedRealtimeUs) throws SinkRenderException;

    void setEnabled(boolean enabled);

    boolean flush(boolean resetPosition);

    void release();

    void changeInputStream(SampleFormat format, long startPositionUs, int inputType, List effects);

    void bindRenderNotifier(MediaSampleSink sink);

    void reset();

    void recycleVideoFrame(long timestampUs);

    void clearOutputSurface();

    boolean isInitialized();

    void signalEndOfInput();

    void setVideoScalingMode(int mode);

    void setVideoFrameRate(float rate);
}
