/*
 * Decides whether an audio Format passes selection, reading shared state from the TrackSelector:
 * its tunnelingEnabled flag, the eventDispatcher holder whose value is an Android Spatializer, and
 * the capabilities that supply AudioAttributes. The test only narrows when
 * preferences.allowAudioDescriptions is set, tunneling is not on, and the format has more than two
 * channels; every other format is accepted. In that narrowed case a format passes in two ways. It
 * can be one of four listed encodings with no active holder on SDK 32 or later. Or the Spatializer
 * can report that a PCM format with the derived channel mask can be spatialized.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;
import android.os.Build;

import java.util.Objects;

public final class AudioPassthroughPredicate implements Predicate {
    public final TrackSelector trackSelector;
    public final TrackPreferences preferences;

    public AudioPassthroughPredicate(TrackSelector trackSelector, TrackPreferences preferences) {
        this.trackSelector = trackSelector;
        this.preferences = preferences;
    }

    @Override
    public final boolean apply(Object item) {
        Format format = (Format) item;
        TrackSelector selector = this.trackSelector;
        // Throws NullPointerException here if the selector is null, before any of its fields are
        // read.
        selector.getClass();
        if (this.preferences.allowAudioDescriptions) {
            Boolean tunnelingEnabled = selector.tunnelingEnabled;
            // A null flag counts as off, so only an explicit true skips the channel test and
            // accepts the format.
            if (tunnelingEnabled == null || !tunnelingEnabled) {
                int channelCount = format.channelCount;
                String mimeType = format.mimeType;
                // A count of -1, or of at most two channels, skips to the final return true.
                if (channelCount != -1 && channelCount > 2) {
                    if (mimeType != null) {
                        switch (mimeType) {
                            case "audio/eac3-joc":
                            case "audio/ac3":
                            case "audio/ac4":
                            case "audio/eac3":
                                // On SDK 32 and later with an active holder, these encodings are
                                // not accepted outright; break leads them into the same
                                // spatializer test as other formats. For example, six-channel
                                // "audio/ac3" on SDK 31 returns true here.
                                if (Build.VERSION.SDK_INT >= 32) {
                                    ReceiverHolder holder = selector.eventDispatcher;
                                    if (holder != null && holder.active) {
                                        break;
                                    }
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    // Below SDK 32, or with a missing or inactive holder, or with a spatializer
                    // that is unavailable or disabled, the format reaches return false.
                    if (Build.VERSION.SDK_INT >= 32) {
                        ReceiverHolder holder = selector.eventDispatcher;
                        if (holder != null && holder.active) {
                            Spatializer spatializer = (Spatializer) holder.value;
                            if (spatializer != null && spatializer.isAvailable()) {
                                Spatializer spatializer1 = (Spatializer) selector.eventDispatcher.value;
                                if (spatializer1 != null && spatializer1.isEnabled()) {
                                    ReceiverHolder holder1 = selector.eventDispatcher;
                                    AudioAttributesHolder audioAttributes = selector.capabilities;
                                    Spatializer spatializer2 = (Spatializer) holder1.value;
                                    boolean canBeSpatialized;
                                    if (spatializer2 != null && holder1.active && spatializer2.isAvailable()) {
                                        Spatializer spatializer3 = (Spatializer) holder1.value;
                                        if (spatializer3 != null && spatializer3.isEnabled()) {
                                            // Some encodings have their count remapped before a
                                            // mask is built: "audio/eac3-joc" 16 becomes 12,
                                            // "audio/ac4" 18 or 21 becomes 24, and "audio/iamf" -1
                                            // becomes 6.
                                            int channels = format.channelCount;
                                            if (Objects.equals(mimeType, "audio/eac3-joc")) {
                                                if (channels == 16) {
                                                    channels = 12;
                                                }
                                            } else if (Objects.equals(mimeType, "audio/iamf")) {
                                                if (channels == -1) {
                                                    channels = 6;
                                                }
                                            } else if (Objects.equals(mimeType, "audio/ac4")) {
                                                if (channels == 18 || channels == 21) {
                                                    channels = 24;
                                                }
                                            }
                                            int channelMask = format.channelMask;
                                            // channels differs from channelCount only when a remap
                                            // above happened, so a remapped count always gets a
                                            // mask from MathUtils.channelMaskFor instead of the
                                            // format's own; a format mask of -1 also takes that
                                            // path.
                                            if (channelMask == -1 || channels != channelCount) {
                                                channelMask = MathUtils.channelMaskFor(channels);
                                            }
                                            // A zero mask skips the Spatializer query and leaves
                                            // canBeSpatialized false, which rejects the format.
                                            if (channelMask != 0) {
                                                AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
                                                int sampleRate = format.sampleRate;
                                                // A sample rate of -1 is left unset on the builder.
                                                if (sampleRate != -1) {
                                                    builder.setSampleRate(sampleRate);
                                                }
                                                Spatializer spatializer4 = (Spatializer) holder1.value;
                                                spatializer4.getClass();
                                                // Pairs the selector's AudioAttributes with the
                                                // built AudioFormat; a true answer accepts the
                                                // format at the check below.
                                                canBeSpatialized = ((Spatializer) spatializer4).canBeSpatialized(audioAttributes.getAudioAttributes(), builder.build());
                                            } else {
                                                canBeSpatialized = false;
                                            }
                                        } else {
                                            canBeSpatialized = false;
                                        }
                                    } else {
                                        canBeSpatialized = false;
                                    }
                                    if (canBeSpatialized) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
