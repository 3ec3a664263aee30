/*
 * Most of the work is the capture-capability build. It starts from the holder's quality provider
 * and, in the standard mode, probes every quality level for encoder profiles. If none of them
 * validate, it falls back to a fixed level list. It then wraps the provider in validation,
 * layering and matching stages and pairs the result with the holder's supported ranges. The
 * constructor used fixes what each field means, and the second constructor always selects the
 * capability build.
 */
package unnamed;

import kotlin.Unit;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds one of three deferred actions chosen by kind and runs it when get is called.
 */
public final class CaptureTask implements ValueSupplier {
    // 0 plays an alarm, 1 builds the capture capabilities, any other value selects a preset.
    public final int kind;
    public final Object arg1;
    public final Object target;
    public final int value;

    /**
     * General constructor: target is the object acted on, the serializable is the payload passed
     * to it, and the int is the numeric argument.
     */
    public CaptureTask(Object target, Serializable serializable, int i, int i2) {
        this.kind = i2;
        this.target = target;
        this.arg1 = serializable;
        this.value = i;
    }

    public CaptureTask(CameraIdHolder cameraIdHolder, int value, Observer2 observer2) {
        this.kind = 1;
        this.target = cameraIdHolder;
        this.value = value;
        this.arg1 = observer2;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        switch (this.kind) {
            // The stored value is passed on one lower, so a value of 1 reaches speakOrBeep as 0.
            case 0:
                ((AlarmSoundPlayer) this.target).speakOrBeep((String) this.arg1, this.value - 1);
                break;
            case 1:
                CameraIdHolder cameraIdHolder = (CameraIdHolder) this.target;
                int i = this.value;
                Observer2 observer2 = (Observer2) this.arg1;
                cameraIdHolder.getClass();
                CameraIdHolder holder = (CameraIdHolder) cameraIdHolder;
                // Only a value of exactly 2 selects mode 2; every other value, including 0, is
                // treated as mode 1.
                int i2 = i == 2 ? 2 : 1;
                observer2.getClass();
                QualityProvider provider = holder.getQualityProvider();
                Objects.requireNonNull(provider);
                // Mode 2 skips profile probing entirely and uses the raw provider, or the empty
                // provider when the holder does not support advanced mode.
                if (i2 == 2) {
                    provider = holder.isAdvancedModeSupported() ? provider : QualityProvider.EMPTY;
                } else {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // Maps each usable level's video resolution to that level.
                    TreeMap treeMap = new TreeMap(new BoolComparator(false));
                    QualityLevel lowLevel = QualityLevel.LOW;
                    Iterator it = new ArrayList(QualityLevel.ALL_LEVELS).iterator();
                    while (it.hasNext()) {
                        QualityLevel qualityLevel = (QualityLevel) it.next();
                        CollectionUtils.checkState("Currently only support ConstantQuality", qualityLevel instanceof QualityLevel);
                        EncoderProfiles profiles = provider.getProfiles(qualityLevel.profileIdFor(i2));
                        // Levels with no profiles for this mode's profile id are skipped.
                        if (profiles == null) {
                            continue;
                        }
                        profiles.toString();
                        ValidatedProfiles profilesValidated = null;
                        // A level counts as usable only when it has at least one video profile, so
                        // a level with audio profiles alone is dropped. The first video profile,
                        // and the first audio profile if there is one, become its defaults.
                        if (!profiles.getVideoProfiles().isEmpty()) {
                            int duration = profiles.getDefaultDuration();
                            int format = profiles.getFormat();
                            List audioProfiles = profiles.getAudioProfiles();
                            List videoProfiles = profiles.getVideoProfiles();
                            CollectionUtils.checkArgument("Should contain at least one VideoProfile.", !videoProfiles.isEmpty());
                            VideoProfileInfo videoProfile = (VideoProfileInfo) videoProfiles.get(0);
                            AudioProfileInfo audioProfile = null;
                            if (!audioProfiles.isEmpty()) {
                                audioProfile = (AudioProfileInfo) audioProfiles.get(0);
                            }
                            // Both lists are copied before they are wrapped, so later changes to
                            // the source lists do not reach the ValidatedProfiles.
                            profilesValidated = new ValidatedProfiles(duration, format, Collections.unmodifiableList(new ArrayList(audioProfiles)),
                                    Collections.unmodifiableList(new ArrayList(videoProfiles)), audioProfile, videoProfile);
                        }
                        if (profilesValidated == null) {
                            Objects.toString(qualityLevel);
                        } else {
                            treeMap.put(profilesValidated.videoProfile.getResolution(), qualityLevel);
                            linkedHashMap.put(qualityLevel, profilesValidated);
                        }
                    }
                    if (!linkedHashMap.isEmpty()) {
                        ArrayDeque arrayDeque = new ArrayDeque(linkedHashMap.values());
                        ValidatedProfiles reading = (ValidatedProfiles) arrayDeque.peekFirst();
                        ValidatedProfiles reading2 = (ValidatedProfiles) arrayDeque.peekLast();
                    }
                    // When no level produced validated profiles, the provider is replaced by a
                    // fallback given the levels high, medium and low, in that order.
                    if (new ArrayList(linkedHashMap.keySet()).isEmpty()) {
                        List fallbackLevels = ListUtils.listOf(new QualityLevel[]{QualityLevel.HIGH, QualityLevel.MEDIUM, QualityLevel.LOW});
                        provider = new FallbackQualityProvider(holder, fallbackLevels, observer2);
                    }
                    RuleSet rules = EventHub.RULES;
                    rules.getClass();
                    // Whichever provider survives is wrapped first in validation and then in a
                    // layering stage, and both use the same rule set.
                    LayeredQualityProvider layered = new LayeredQualityProvider(new ValidatedQualityProvider(provider, rules, holder, observer2), rules);
                    Set set = (Set) holder.getSupportedRanges();
                    set.getClass();
                    if (!set.isEmpty()) {
                        Iterator it2 = set.iterator();
                        // One range with encoding 3 and bit depth 10 adds the extra provider layer.
                        while (it2.hasNext()) {
                            RangeSpec range = (RangeSpec) it2.next();
                            if (range.encoding == 3 && range.bitDepth == 10) {
                                // This wraps the existing chain once more, and the break stops it
                                // from being wrapped again for a later matching range.
                                layered = new LayeredQualityProvider(layered, observer2);
                                break;
                            }
                        }
                    }
                    // The returned provider is the matching wrapper around the layered chain, and
                    // it is built anew on every call.
                    provider = new MatchedQualityProvider(layered, holder, rules);
                }
                // Both modes return the holder's supported ranges unchanged, together with the
                // chosen provider and mode.
                Set d = holder.getSupportedRanges();
                d.getClass();
                return new CaptureCapabilities(provider, i2, d);
            default:
                ((GaugeLayoutEditor) this.target).setPreset((DrivePreset) ((ArrayList) this.arg1).get(this.value));
                break;
        }
        // The alarm and preset actions return Unit; only the capability build returns a real
        // result.
        return Unit.INSTANCE;
    }
}
