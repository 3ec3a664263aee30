/*
 * Mutable snapshot of playback state: a MediaItem timeline, a period id object, a
 * LiveConfiguration manifest, loading and play flags, two indices and several microsecond
 * positions. The constructor installs the placeholder id and timeline. reset overwrites every
 * field at once and falls back to the placeholder timeline when given null. equals and hashCode
 * cover the same fourteen fields, so two snapshots after identical reset calls compare equal.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.MediaItem.LocalConfiguration;
import androidx.media3.common.MediaItem.RequestMetadata;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PlaybackInfo {

  /** Placeholder assigned to {@link #periodId} on reset. */
  public static final Object PLACEHOLDER_OBJECT = new Object();

  /** Item used when reset is given none. */
  public static final MediaItem PLACEHOLDER_TIMELINE;

  static {
    PositionHolder settingsBuilder = new PositionHolder();
    ImmutableListItr emptyValue = ImmutableList.EMPTY_ITR;
    RegularImmutableList emptyEntries = RegularImmutableList.EMPTY;
    List emptyList = Collections.emptyList();
    RegularImmutableList entries = RegularImmutableList.EMPTY;
    LiveConfiguration.Builder configBuilder = new LiveConfiguration.Builder();
    RequestMetadata defaults = RequestMetadata.EMPTY;
    Uri uri = Uri.EMPTY;
    // Uri.EMPTY is a non-null constant, so the placeholder always gets a LocalConfiguration. It is
    // built from that Uri, two nulls, empty lists and the sentinel -9223372036854775807L.
    LocalConfiguration localConfiguration =
        uri != null
            ? new LocalConfiguration(uri, null, null, emptyList, entries, -9223372036854775807L)
            : null;
    // Built once when the class loads and shared by every instance, so two fresh snapshots hold
    // the very same timeline object.
    PLACEHOLDER_TIMELINE =
        new MediaItem(
            "androidx.media3.common.Timeline",
            new PositionRecord(settingsBuilder),
            localConfiguration,
            new LiveConfiguration(configBuilder),
            TrackFormat.EMPTY,
            defaults);
    PaintFactory.register(1, 2, 3, 4, 5);
    PaintFactory.register(6, 7, 8, 9, 10);
    MathUtils.register(11);
    MathUtils.register(12);
    MathUtils.register(13);
    MathUtils.register(14);
  }

  public long bufferedPositionUs;
  public long totalBufferedDurationUs;
  public int periodIndex;
  /**
   * True only while manifest is non-null; reset copies manifest from its argument, which may be
   * null.
   */
  public final boolean hasManifest() {
    return manifest != null;
  }

  public boolean isLoading;
  public boolean playWhenReady;

  public LiveConfiguration manifest;
  public boolean pendingReset;

  public long requestedPositionUs;
  public int windowIndex;
  public long windowEndUs;

  public MediaItem timeline;

  public Object periodId;

  public long windowStartUs;
  public long contentPositionUs;

  /**
   * Starts with the placeholders but leaves every number at 0 and every flag false. reset differs:
   * it puts three positions at the sentinel.
   */
  public PlaybackInfo() {
    periodId = PLACEHOLDER_OBJECT;
    timeline = PLACEHOLDER_TIMELINE;
  }

  public final void reset(
      MediaItem timeline,
      boolean isLoading,
      boolean playWhenReady,
      LiveConfiguration manifest,
      long timeUs,
      long totalDurationUs) {
    this.periodId = PLACEHOLDER_OBJECT;
    this.timeline = timeline != null ? timeline : PLACEHOLDER_TIMELINE;
    if (timeline != null) {
      LocalConfiguration localConfiguration = timeline.localConfiguration;
    }
    // contentPositionUs, requestedPositionUs and totalBufferedDurationUs all take the sentinel one
    // above Long.MIN_VALUE, while bufferedPositionUs and both indices go to 0.
    this.contentPositionUs =
        -9223372036854775807L;
    this.requestedPositionUs = -9223372036854775807L;
    this.totalBufferedDurationUs = -9223372036854775807L;

    this.isLoading = isLoading;
    this.playWhenReady = playWhenReady;
    this.manifest = manifest;
    // The window bounds come straight from the arguments with no ordering check, so a timeUs above
    // totalDurationUs is stored as given.
    this.windowStartUs = timeUs;
    this.windowEndUs = totalDurationUs;
    this.periodIndex = 0;
    this.windowIndex = 0;
    this.bufferedPositionUs = 0L;
    this.pendingReset = false;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PlaybackInfo.class != o.getClass()) return false;
    PlaybackInfo other = (PlaybackInfo) o;
    return Objects.equals(periodId, other.periodId)
        && Objects.equals(timeline, other.timeline)

        && Objects.equals(manifest, other.manifest)
        && contentPositionUs == other.contentPositionUs
        && requestedPositionUs == other.requestedPositionUs
        && totalBufferedDurationUs == other.totalBufferedDurationUs
        && isLoading == other.isLoading
        && playWhenReady == other.playWhenReady
        && pendingReset == other.pendingReset
        && windowStartUs == other.windowStartUs
        && windowEndUs == other.windowEndUs
        && periodIndex == other.periodIndex
        && windowIndex == other.windowIndex
        && bufferedPositionUs == other.bufferedPositionUs;
  }

  @Override
  public final int hashCode() {
    // Assumes periodId and timeline are non-null, which the constructor and reset guarantee. A
    // null written directly to either field makes this throw NullPointerException. 217 is 7 times
    // 31.
    int hash = 217 + periodId.hashCode();
    hash = 31 * hash + timeline.hashCode();

    // 961 is 31 squared, so this step shifts the hash two places; a null manifest contributes 0.
    hash = 961 * hash + (manifest == null ? 0 : manifest.hashCode());
    // Each long folds its high 32 bits into its low ones, as Long.hashCode does.
    hash = 31 * hash + (int) (contentPositionUs ^ (contentPositionUs >>> 32));
    hash = 31 * hash + (int) (requestedPositionUs ^ (requestedPositionUs >>> 32));
    hash = 31 * hash + (int) (totalBufferedDurationUs ^ (totalBufferedDurationUs >>> 32));
    hash = 31 * hash + (isLoading ? 1 : 0);
    hash = 31 * hash + (playWhenReady ? 1 : 0);
    hash = 31 * hash + (pendingReset ? 1 : 0);
    hash = 31 * hash + (int) (windowStartUs ^ (windowStartUs >>> 32));
    hash = 31 * hash + (int) (windowEndUs ^ (windowEndUs >>> 32));
    hash = 31 * hash + periodIndex;
    hash = 31 * hash + windowIndex;
    hash = 31 * hash + (int) (bufferedPositionUs ^ (bufferedPositionUs >>> 32));
    return hash;
  }
}
