/*
 * Decides, for each video frame, whether and when to release it, by turning the presentation and
 * playback positions into an early time and then into a system-clock release time.
 * resolveReleaseAction reads the flags that start, setSurface, setReleaseMode, armDeadline and
 * setPlaybackRate maintain, and shares the VolumeState sampler, whose last and previous frame
 * fields carry timing from one call to the next. start must run before the cadence and vsync path
 * can be taken: it sets started, records the start time, and creates the display vsync helper on
 * first use and registers it. isDeadlinePending and armDeadline manage a wall-clock deadline that
 * also gates the immediate-release branch.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

/** Custom frame-release loop plus Choreographer vsync snapping. */
public final class FrameReleaseController {

	public final ReadingKey frameTimingListener;
	public final long timeoutMs;
	public final VolumeState vsyncSampler;
	public int releaseMode;
	public long firstReleaseTimeUs;
	public long deadlineMs;
	public boolean frameDropped;
	public boolean pendingRenderFlag;
	public boolean started;
	public boolean surfaceValid;
	public long startRealtimeUs;
	public float playbackRate;
	public HandlerFactory clock;

	public FrameReleaseController(Context context, ReadingKey frameTimingListener, long timeoutMs) {
		this.frameTimingListener = frameTimingListener;
		this.timeoutMs = timeoutMs;
		vsyncSampler = new VolumeState(context);
		releaseMode = 0;
		// -9223372036854775807L marks an unset value; the first position seen after start is
		// stored here by resolveReleaseAction.
		firstReleaseTimeUs = -9223372036854775807L;
		deadlineMs = -9223372036854775807L;
		playbackRate = 1f;
		clock = HandlerFactory.DEFAULT;
	}

	/**
	 * Decides what to do with a frame. Returns an action code from 0 to 5 and
	 * stores the early time and the release time in {@code releaseTimingOut}.
	 * -9223372036854775807L marks an unset time.
	 */
	public final int resolveReleaseAction(
			long presentationTimeUs,
			long positionUs,
			long elapsedRealtimeUs,
			long outputStreamStartPositionUs,
			boolean isLastFrame,
			boolean neverDrop,
			long frameDurationNs,
			long frameIndex,
			ReleaseTiming releaseTimingOut) {
		// Both outputs are cleared first, so an early return leaves the release time unset.
		releaseTimingOut.earlyUs = -9223372036854775807L;
		releaseTimingOut.releaseTimeNs = -9223372036854775807L;

		if (started && firstReleaseTimeUs == -9223372036854775807L) {
			firstReleaseTimeUs = positionUs;
		}

		// Example: presentation 1,100,000, position 1,000,000 and rate 2 give 50,000; if started
		// and 5ms have passed since elapsedRealtimeUs was sampled, the next step brings it to
		// 45,000.
		long earlyUs = (long) ((presentationTimeUs - positionUs) / (double) playbackRate);
		if (started) {
			earlyUs -= MathUtils.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
		}
		releaseTimingOut.earlyUs = earlyUs;

		// A last frame returns 3 before any surface or timing check unless neverDrop is set.
		if (isLastFrame && !neverDrop) {
			return 3;
		}

		// Without a valid surface the listener is asked with its last argument true; when it
		// declines, a started frame less than 30ms early returns 3, otherwise frameDropped is set,
		// which later lets isDeadlinePending report true when ready.
		if (!surfaceValid) {
			if (!frameTimingListener.shouldRelease(earlyUs, positionUs, neverDrop, true)) {
				if (started && releaseTimingOut.earlyUs < 30000) {
					return 3;
				}
				frameDropped = true;
				return 5;
			}
			return 4;
		}

		boolean immediateAction;
		// The release-mode switch is consulted only while no deadline is armed or the deadline was
		// armed for render; any other armed deadline forces the timed path.
		if (deadlineMs == -9223372036854775807L || pendingRenderFlag) {
			switch (releaseMode) {
				case 0:
					immediateAction = started;
					break;
				case 1:
					immediateAction = true;
					break;
				case 2:
					immediateAction = positionUs >= outputStreamStartPositionUs;
					break;
				// Mode 3 releases at once only after playback has moved past the first recorded
				// position, the frame is more than 30ms late and over 100ms have passed since
				// start.
				case 3: {
					long sinceStartUs = MathUtils.msToUs(SystemClock.elapsedRealtime()) - startRealtimeUs;
					immediateAction = started
							&& firstReleaseTimeUs != -9223372036854775807L
							&& firstReleaseTimeUs != positionUs
							&& earlyUs < -30000
							&& sinceStartUs > 100000;
					break;
				}
				default:
					Checks.fail();
					return 0;
			}
		} else {
			immediateAction = false;
		}
		if (immediateAction) {
			return 0;
		}

		// The timed path needs a started controller and a position different from the first one
		// recorded; otherwise the frame waits with code 5.
		if (started && positionUs != firstReleaseTimeUs) {
			long nowNs = System.nanoTime();
			VolumeState sampler = vsyncSampler;
			long adjustedReleaseTimeNs = releaseTimingOut.earlyUs * 1000L + nowNs;
			long lastPresentationTimeUs = sampler.lastPresentationTimeUs;
			// Last-frame values shift into the previous slots only when the presentation time
			// changes, so repeated calls for the same frame compare against the same earlier
			// frame.
			if (presentationTimeUs != lastPresentationTimeUs) {
				sampler.previousFrameIndex = sampler.lastFrameIndex;
				sampler.previousReleaseTimeNs = sampler.lastReleaseTimeNs;
				sampler.previousPresentationTimeUs = lastPresentationTimeUs;
				sampler.previousVsyncOffsetNs = sampler.vsyncOffsetNs;
			}
			// Keep the release time on the cadence expected from the previous frame,
			// unless it drifted more than 20ms from it.
			long previousFrameIndex = sampler.previousFrameIndex;
			if (previousFrameIndex != -1L) {
				float elapsedNs;
				float speed;
				// Elapsed time since the previous frame comes from the index gap times the frame
				// duration when that duration is known, else from the presentation-time gap, and
				// is then divided by playback speed.
				if (frameDurationNs != -9223372036854775807L) {
					elapsedNs = (frameIndex - previousFrameIndex) * frameDurationNs;
					speed = sampler.playbackSpeed;
				} else {
					elapsedNs = (presentationTimeUs - sampler.previousPresentationTimeUs) * 1000L;
					speed = sampler.playbackSpeed;
				}
				long scaledElapsedNs = (long) (elapsedNs / speed);
				long expectedReleaseTimeNs = sampler.previousReleaseTimeNs + scaledElapsedNs;
				// Example: a previous release at 100,000,000ns plus an expected 33,000,000ns gives
				// 133,000,000ns; a computed 140,000,000ns is within 20ms and is replaced by
				// 133,000,000ns, while 160,000,000ns resets the adjustment and keeps its own
				// value.
				if (Math.abs(adjustedReleaseTimeNs - expectedReleaseTimeNs) <= 20000000L) {
					adjustedReleaseTimeNs = expectedReleaseTimeNs;
				} else {
					sampler.resetAdjustment();
				}
			}
			sampler.lastFrameIndex = frameIndex;
			sampler.lastReleaseTimeNs = adjustedReleaseTimeNs;
			sampler.lastPresentationTimeUs = presentationTimeUs;

			// Snap the release time to the display's vsync grid.
			DisplayVsyncHelper helper = sampler.displayHelper;
			if (helper != null) {
				long vsyncTimeNs = helper.lastVsyncTimeNs;
				long vsyncDurationNs = sampler.displayHelper.vsyncDurationNs;
				if (vsyncTimeNs != -9223372036854775807L && vsyncDurationNs != -9223372036854775807L) {
					// Integer division truncates toward zero, so this grid point can fall on
					// either side of the release time; the following branch orders previous and
					// next so they bracket it.
					long nextVsyncNs = (adjustedReleaseTimeNs - vsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + vsyncTimeNs;
					long previousVsyncNs;
					if (adjustedReleaseTimeNs <= nextVsyncNs) {
						previousVsyncNs = nextVsyncNs - vsyncDurationNs;
					} else {
						previousVsyncNs = nextVsyncNs;
						nextVsyncNs += vsyncDurationNs;
					}
					long toNextNs = nextVsyncNs - adjustedReleaseTimeNs;
					long sincePreviousNs = adjustedReleaseTimeNs - previousVsyncNs;
					long differenceNs = Math.abs(toNextNs - sincePreviousNs);
					// Within a quarter vsync of the midpoint a quarter-vsync bias is applied,
					// reusing the previous frame's bias when it had one; between a quarter and a
					// half the bias is zero; further out the previous frame's bias is kept.
					if (differenceNs < vsyncDurationNs / 2L) {
						long quarterVsyncNs = vsyncDurationNs / 4L;
						if (differenceNs < quarterVsyncNs) {
							long previousOffsetNs = sampler.previousVsyncOffsetNs;
							if (previousOffsetNs != 0L) {
								sampler.vsyncOffsetNs = previousOffsetNs;
							} else {
								sampler.vsyncOffsetNs = toNextNs < sincePreviousNs ? -quarterVsyncNs : quarterVsyncNs;
							}
						} else {
							sampler.vsyncOffsetNs = 0L;
						}
					} else {
						sampler.vsyncOffsetNs = sampler.previousVsyncOffsetNs;
					}
					// Example: vsync at 0, duration 16,000,000ns and release 40,000,000ns give
					// previous 32,000,000 and next 48,000,000, each 8,000,000 away; with no
					// earlier bias the offset is +4,000,000, so 12,000,000 >= 8,000,000 picks
					// 32,000,000, and subtracting 80% of the duration yields 19,200,000ns.
					adjustedReleaseTimeNs = (toNextNs + sampler.vsyncOffsetNs >= sincePreviousNs ? previousVsyncNs : nextVsyncNs)
							- vsyncDurationNs * 80L / 100L;
				}
			}
			releaseTimingOut.releaseTimeNs = adjustedReleaseTimeNs;
			// The early time is recomputed from the snapped release time, so the listener and the
			// thresholds below see the snapped wait.
			long adjustedEarlyUs = releaseTimingOut.earlyUs = (adjustedReleaseTimeNs - nowNs) / 1000L;
			boolean deadlineNear = deadlineMs != -9223372036854775807L && !pendingRenderFlag;
			if (frameTimingListener.shouldRelease(adjustedEarlyUs, positionUs, neverDrop, deadlineNear)) {
				return 4;
			}
			long finalEarlyUs = releaseTimingOut.earlyUs;
			// More than 30ms late and droppable returns 3 while a non-render deadline is armed,
			// else 2; up to 50ms early returns 1, and anything earlier waits with 5.
			if (finalEarlyUs < -30000L && !neverDrop) {
				return deadlineNear ? 3 : 2;
			}
			if (finalEarlyUs <= 50000L) {
				return 1;
			}
		}

		return 5;
	}

	/**
	 * When ready in mode 3, or after a frame was dropped with no surface, the deadline is cleared
	 * and true returned; otherwise true means an armed deadline has not yet passed, and a passed
	 * one is cleared.
	 */
	public final boolean isDeadlinePending(boolean ready) {
		if (ready
				&& (releaseMode == 3 || (frameDropped && !surfaceValid))) {
			deadlineMs = -9223372036854775807L;
			return true;
		}
		if (deadlineMs == -9223372036854775807L) {
			return false;
		}
		if (SystemClock.elapsedRealtime() < deadlineMs) {
			return true;
		}
		deadlineMs = -9223372036854775807L;
		return false;
	}

	/**
	 * A non-positive timeout leaves the deadline unset, so isDeadlinePending returns false unless
	 * its ready case applies.
	 */
	public final void armDeadline(boolean forRender) {
		pendingRenderFlag = forRender;
		deadlineMs =
				timeoutMs > 0 ? (SystemClock.elapsedRealtime() + timeoutMs) : -9223372036854775807L;
	}

	public final void start() {
		started = true;
		startRealtimeUs = MathUtils.msToUs(SystemClock.elapsedRealtime());
		VolumeState sampler = vsyncSampler;
		sampler.started = true;
		sampler.resetAdjustment();
		// The helper is built once; if Choreographer.getInstance throws, it stays null and is not
		// retried because the initialized flag is still set. API 33 and later get a different
		// helper class.
		if (!sampler.displayHelperInitialized) {
			DisplayManager displayManager = (DisplayManager) sampler.context.getSystemService("display");
			DisplayVsyncHelper created = null;
			createHelper: {
				if (displayManager != null) {
					Choreographer choreographer;
					try {
						choreographer = Choreographer.getInstance();
					} catch (RuntimeException e) {
						android.util.Log.w("FrameReleaseController", "Vsync sampling disabled due to platform error", e);
						break createHelper;
					}
					created = Build.VERSION.SDK_INT >= 33
							? new DisplayVsyncHelperApi33(choreographer, displayManager)
							: new DisplayVsyncHelperLegacy(choreographer, displayManager);
				}
			}
			sampler.displayHelper = created;
			sampler.displayHelperInitialized = true;
		}
		DisplayVsyncHelper helper = sampler.displayHelper;
		if (helper != null) {
			helper.register();
		}
		sampler.updateFrameRate(false);
	}

	public final void setReleaseMode(int releaseMode) {
		// Incoming modes map 0 to 1 and 1 to 0; 2 only lowers the current mode to at most 2. Other
		// values fail the check and skip the adjustment reset.
		switch (releaseMode) {
			case 0:
				this.releaseMode = 1;
				break;
			case 1:
				this.releaseMode = 0;
				break;
			case 2:
				this.releaseMode = Math.min(this.releaseMode, 2);
				break;
			default:
				Checks.fail();
				return;
		}
		vsyncSampler.resetAdjustment();
	}

	public final void setSurface(Surface surface) {
		surfaceValid = surface != null;
		frameDropped = false;
		VolumeState sampler = vsyncSampler;
		if (sampler.surface != surface) {
			sampler.releaseSurface();
			sampler.surface = surface;
			sampler.updateFrameRate(true);
		}
		// A surface change lowers modes 2 and 3 to 1, alongside the frameDropped reset above.
		releaseMode = Math.min(releaseMode, 1);
	}

	public final void setPlaybackRate(float playbackRate) {
		Guard.require(playbackRate > 0.0F);
		// An unchanged rate returns early, so the sampler's frame rate is not recomputed.
		if (playbackRate == this.playbackRate) {
			return;
		}
		this.playbackRate = playbackRate;
		VolumeState sampler = vsyncSampler;
		sampler.playbackSpeed = playbackRate;
		sampler.updateFrameRate(false);
	}
}
