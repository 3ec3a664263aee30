/*
 * Supplies a value chosen by kind each time get is called. The kinds cover fixed constants,
 * millisecond readings of the monotonic clock, and tables that pair video MIME types with profile
 * lists under six codec keys. They also cover audio MIME lists, lists of camera surface
 * configuration groups, a brand check, settings screens, and document screens that load a text
 * asset. Nothing is cached: each kind that uses a constructor builds a new object on every call.
 */
package unnamed;

import kotlin.Unit;
import android.os.Build;
import android.os.Bundle;



import com.ecupulse.app.EcuPulseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigFactory implements ValueSupplier {
    /**
     * Fixed at construction. It picks the branch of get, and any value that is not listed falls to
     * the default branch.
     */
    public final int kind;

    public ConfigFactory(int i) {
        this.kind = i;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        int i = this.kind;
        // PRIV is the format used by the kind 10 configurations.
        CaptureFormat captureFormat = CaptureFormat.PRIV;
        switch (i) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                SynchronizedLazy quirkValue = BackportedFixQuirk.a;
                return new StatsHolder();
            case 3:
                return new ClockProvider();
            case 4:
                // Milliseconds from System.nanoTime, which only measures elapsed time:
                // 5,250,000,000 ns becomes 5250, and the figure has no relation to wall-clock
                // time. Kinds 5 and 13 return the same kind of reading.
                return Long.valueOf(System.nanoTime() / 1000000);
            case 5:
                return Long.valueOf(System.nanoTime() / 1000000);
            case 6:
                String mimeVideoPrimary = CodecProfiles.MIME_VIDEO_PRIMARY;
                // Each table maps a group number to an inner map. The get-then-put steps create
                // the inner map once and hand that same map to PermissionSet, so the added rules
                // land inside the table.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Integer valueOf = Integer.valueOf(0);
                Object obj = linkedHashMap.get(valueOf);
                if (obj == null) {
                    obj = new LinkedHashMap();
                    linkedHashMap.put(valueOf, obj);
                }
                // Group 0 of the primary table takes seven MIME types with the AVC profile list.
                new PermissionSet(0, (Map) obj).addRules(ByteArrayUtils.toList(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", CodecProfiles.MIME_VIDEO_PRIMARY, CodecProfiles.MIME_VIDEO_D, CodecProfiles.MIME_VIDEO_E, CodecProfiles.MIME_VIDEO_F}), (List) CodecProfiles.AVC_PROFILES.getValue());
                Integer valueOf2 = Integer.valueOf(1);
                Object obj2 = linkedHashMap.get(valueOf2);
                if (obj2 == null) {
                    obj2 = new LinkedHashMap();
                    linkedHashMap.put(valueOf2, obj2);
                }
                // Group 1 of the primary table takes the two VP8 MIME types with the VP8 profile
                // list.
                new PermissionSet(1, (Map) obj2).addRules(ByteArrayUtils.toList(new String[]{"video/x-vnd.on2.vp8", CodecProfiles.MIME_VIDEO_VP8}), (List) CodecProfiles.VP8_PROFILES.getValue());
                kotlin.Pair pairOfKeys = new kotlin.Pair(CodecKeys.PRIMARY, new ClusterMap(linkedHashMap));
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                Object obj3 = linkedHashMap2.get(valueOf);
                if (obj3 == null) {
                    obj3 = new LinkedHashMap();
                    linkedHashMap2.put(valueOf, obj3);
                }
                new PermissionSet(0, (Map) obj3).addRules(ByteArrayUtils.toList(new String[]{CodecProfiles.MIME_VIDEO_PRIMARY, CodecProfiles.MIME_VIDEO_E, CodecProfiles.MIME_VIDEO_F}), (List) CodecProfiles.AVC_PROFILES.getValue());
                // The secondary table has only group 0, holding three of the MIME types used in
                // the primary table.
                kotlin.Pair pairOfKeys2 = new kotlin.Pair(CodecKeys.SECONDARY, new ClusterMap(linkedHashMap2));
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                Object obj4 = linkedHashMap3.get(valueOf);
                if (obj4 == null) {
                    obj4 = new LinkedHashMap();
                    linkedHashMap3.put(valueOf, obj4);
                }
                new PermissionSet(0, (Map) obj4).addRules(ByteArrayUtils.toList(new String[]{CodecProfiles.MIME_VIDEO_PRIMARY, CodecProfiles.MIME_VIDEO_E, CodecProfiles.MIME_VIDEO_F}), (List) CodecProfiles.AVC_PROFILES.getValue());
                Object obj5 = linkedHashMap3.get(valueOf2);
                if (obj5 == null) {
                    obj5 = new LinkedHashMap();
                    linkedHashMap3.put(valueOf2, obj5);
                }
                // The tertiary table matches the secondary one in group 0 and adds a single VP8
                // MIME type under group 1.
                new PermissionSet(1, (Map) obj5).addRules(ListUtils.of(CodecProfiles.MIME_VIDEO_VP8), (List) CodecProfiles.VP8_PROFILES.getValue());
                kotlin.Pair pairOfKeys3 = new kotlin.Pair(CodecKeys.TERTIARY, new ClusterMap(linkedHashMap3));
                LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                Object obj6 = linkedHashMap4.get(valueOf);
                if (obj6 == null) {
                    obj6 = new LinkedHashMap();
                    linkedHashMap4.put(valueOf, obj6);
                }
                new PermissionSet(0, (Map) obj6).addRules(ByteArrayUtils.toList(new String[]{CodecProfiles.MIME_VIDEO_PRIMARY, CodecProfiles.MIME_VIDEO_E}), (List) CodecProfiles.AVC_PROFILES.getValue());
                // The quaternary table keeps two MIME types in group 0. The last two keys get
                // empty cluster maps, so the returned map always holds six keys.
                return CollectionUtils.mapOf(pairOfKeys, pairOfKeys2, pairOfKeys3, new kotlin.Pair(CodecKeys.QUATERNARY, new ClusterMap(linkedHashMap4)), new kotlin.Pair(CodecKeys.QUINARY, CodecProfiles.emptyClusterMap()), new kotlin.Pair(CodecKeys.SENARY, CodecProfiles.emptyClusterMap()));
            case 7:
                // Kinds 7 and 8 return fixed audio MIME lists of three and two entries.
                return ByteArrayUtils.toList(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            case 8:
                return ByteArrayUtils.toList(new String[]{"audio/vorbis", CodecProfiles.MIME_AUDIO_EXTRA});
            case 9:
                int i2 = EcuPulseApp.DEFAULT_MODE;
                // Kind 9 yields null.
                return null;
            case 10:
                SynchronizedLazy lazyValue = SurfaceConfigSets.primaryLimits;
                // The list is built in append order. It starts with single PRIV streams at 1080p
                // and 720p 16:9. Then come the groups from buildConfigs for 1080p against maximum,
                // UHD, 1440p and 1080p, and for 720p against maximum, UHD and 1080p. Last come the
                // groups for XVGA and 1080p 4:3 against the 4:3 maximum.
                ArrayList arrayList = new ArrayList();
                ConfigGroup configGroup = new ConfigGroup();
                ConfigSink configSink = SurfaceConfig.defaultConfig;
                ResolutionQuality captureResolution = ResolutionQuality.S1080P_16_9;
                configGroup.add(CameraFactoryImpl.createConfig(captureFormat, captureResolution, SurfaceConfig.defaultConfig));
                arrayList.add(configGroup);
                ConfigGroup configGroup2 = new ConfigGroup();
                ResolutionQuality captureResolution2 = ResolutionQuality.S720P_16_9;
                configGroup2.add(CameraFactoryImpl.createConfig(captureFormat, captureResolution2, SurfaceConfig.defaultConfig));
                arrayList.add(configGroup2);
                ResolutionQuality captureResolution3 = ResolutionQuality.MAXIMUM_16_9;
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution, captureResolution3));
                ResolutionQuality captureResolution4 = ResolutionQuality.UHD;
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution, captureResolution4));
                ResolutionQuality captureResolution5 = ResolutionQuality.S1440P_16_9;
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution, captureResolution5));
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution, captureResolution));
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution2, captureResolution3));
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution2, captureResolution4));
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution2, captureResolution));
                ResolutionQuality captureResolution6 = ResolutionQuality.X_VGA;
                ResolutionQuality captureResolution7 = ResolutionQuality.MAXIMUM_4_3;
                arrayList.addAll(SurfaceConfigSets.buildConfigs(captureResolution6, captureResolution7));
                arrayList.addAll(SurfaceConfigSets.buildConfigs(ResolutionQuality.S1080P_4_3, captureResolution7));
                return arrayList;
            case 11:
                CaptureFormat captureFormat2 = CaptureFormat.PRIV;
                // configGroup3 is passed with PRIV 1080p configs to CompatUtil. The group returned
                // by addAndCreate then receives PRIV 1080p and 1440p entries before it is
                // appended. The next two groups pair PRIV 1080p with PRIV UHD and with YUV 1080p.
                ArrayList arrayList2 = new ArrayList();
                ConfigGroup configGroup3 = new ConfigGroup();
                ConfigSink configSink2 = SurfaceConfig.defaultConfig;
                ResolutionQuality captureResolution8 = ResolutionQuality.S1080P_16_9;
                ConfigSink configSink3 = SurfaceConfig.defaultConfig;
                CompatUtil.addFormattedPair(configGroup3, CameraFactoryImpl.createConfig(captureFormat2, captureResolution8, configSink3), CaptureFormat.PRIV, captureResolution8, configSink3);
                ConfigGroup configGroup4 = CompatUtil.addAndCreate(arrayList2, configGroup3);
                CaptureFormat captureFormat3 = CaptureFormat.PRIV;
                ResolutionQuality captureResolution9 = ResolutionQuality.S1080P_16_9;
                ConfigSink configSink4 = SurfaceConfig.defaultConfig;
                configGroup4.add(CameraFactoryImpl.createConfig(captureFormat3, captureResolution9, configSink4));
                ResolutionQuality captureResolution10 = ResolutionQuality.S1440P_16_9;
                configGroup4.add(CameraFactoryImpl.createConfig(captureFormat3, captureResolution10, configSink4));
                arrayList2.add(configGroup4);
                ConfigGroup configGroup5 = new ConfigGroup();
                CaptureFormat captureFormat4 = CaptureFormat.PRIV;
                ResolutionQuality captureResolution11 = ResolutionQuality.S1080P_16_9;
                ConfigSink configSink5 = SurfaceConfig.defaultConfig;
                configGroup5.add(CameraFactoryImpl.createConfig(captureFormat4, captureResolution11, configSink5));
                configGroup5.add(CameraFactoryImpl.createConfig(captureFormat4, ResolutionQuality.UHD, configSink5));
                arrayList2.add(configGroup5);
                ConfigGroup configGroup6 = new ConfigGroup();
                CaptureFormat captureFormat5 = CaptureFormat.PRIV;
                ResolutionQuality captureResolution12 = ResolutionQuality.S1080P_16_9;
                ConfigSink configSink6 = SurfaceConfig.defaultConfig;
                configGroup6.add(CameraFactoryImpl.createConfig(captureFormat5, captureResolution12, configSink6));
                CaptureFormat captureFormat6 = CaptureFormat.YUV;
                ResolutionQuality captureResolution13 = ResolutionQuality.S1080P_16_9;
                ConfigSink configSink7 = SurfaceConfig.defaultConfig;
                // Every ConfigSink in this branch is SurfaceConfig.defaultConfig, so reusing
                // configSink5 from the previous group yields the same sink.
                CompatUtil.addFormattedPair(configGroup6, CameraFactoryImpl.createConfig(captureFormat6, captureResolution13, configSink7), CaptureFormat.PRIV, captureResolution12, configSink5);
                arrayList2.add(configGroup6);
                return arrayList2;
            case 12:
                // An exact, case-sensitive match on Build.BRAND; any other spelling gives false.
                return Boolean.valueOf(Build.BRAND.equals("google"));
            case 13:
                return Long.valueOf(System.nanoTime() / 1000000);
            case 14:
                // Kinds 14 to 27 each return a new instance of a settings category's screen.
                // Kinds 15 and 16 both give VehicleSetupFragment.
                return new ConnectFragment();
            case 15:
                return new VehicleSetupFragment();
            case 16:
                return new VehicleSetupFragment();
            case 17:
                return new PresetSaver();
            case 18:
                return new EcuDefinitionsFragment();
            case 19:
                return new AlarmListFragment();
            case 20:
                return new WidebandAfrFragment();
            case 21:
                return new FormulaEditorFragment();
            case 22:
                return new AppearanceFragment();
            case 23:
                return new VoiceControlsFragment();
            case 24:
                return new WatchSyncFragment();
            case 25:
                return new CarProfilesFragment();
            case 26:
                return new KnockGuideFragment();
            case 27:
                return new SupportFragment();
            case 28:
                // Kind 28 and the default branch build the same document screen. They differ only
                // in the title and asset name placed in its arguments before it is returned.
                TextDocumentFragment textDocumentFragment = new TextDocumentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "PRIVACY POLICY");
                bundle.putString("asset", "privacy_policy.txt");
                textDocumentFragment.setArguments(bundle);
                return textDocumentFragment;
            // Catches every kind not listed above, including negative values and anything past 28.
            default:
                TextDocumentFragment textDocumentFragment2 = new TextDocumentFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "THIRD-PARTY NOTICES");
                bundle2.putString("asset", "third_party_notices.txt");
                textDocumentFragment2.setArguments(bundle2);
                return textDocumentFragment2;
        }
    }
}
