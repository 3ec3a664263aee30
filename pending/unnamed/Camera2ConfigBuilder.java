/*
 * Assembles a camera session configuration from a use case's option source. fromConfig starts from
 * the source's stored session config or from defaults, merges device, session and capture
 * callbacks without duplicates, and layers option sets onto the shared capture request builder in
 * a fixed order, with the options collected from the source added last. addSurface and addOptions
 * extend the result afterwards, and build snapshots the accumulated lists together with the built
 * capture request into a FormatHolder. Callbacks from the stored config enter the lists before the
 * source's own ones.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.PreviewPixelHDRnetQuirk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class Camera2ConfigBuilder extends ConfigBuilderBase {
    /**
     * Returns null after reporting through Diagnostics.fail when the source has no option
     * unpacker; every other path returns a new builder.
     */
    public static Camera2ConfigBuilder fromConfig(ConfigSource src, Size size) {

        SessionOptions holder = (SessionOptions) src.retrieveOption(ConfigSource.UNPACKER_OPTION, null);
        if (holder == null) {
            String optionName = "Implementation is missing option unpacker for ";
            String errorMessage = src.toString();
            // The target name option, which falls back to the source's toString, is passed along
            // with the fixed message.
            Object option = src.retrieveOption(OptionKeys.TARGET_NAME, errorMessage);
            String errorMsg = (String) option;
            Diagnostics.fail(errorMsg, optionName);
            return null;
        }

        Camera2ConfigBuilder result = new Camera2ConfigBuilder();
        // Throws NullPointerException right away when size is null, before any state is built.
        size.getClass();
        FormatHolder appConfig = (FormatHolder) src.retrieveOption(ConfigSource.SESSION_CONFIG_OPTION, null);
        ConfigOptions defaultOptions = ConfigOptions.EMPTY;
        defaultOptions.getClass();
        // The template type starts from a default FormatHolder and is replaced by the stored
        // config's value when one exists.
        int templateType = FormatHolder.createDefault().streamConfig.templateType;
        ArrayList deviceCallbacks = result.deviceCallbacks;
        ArrayList sessionCallbacks = result.sessionCallbacks;
        ProcedureRunner surfaceBuilder = result.captureBuilder;

        if (appConfig != null) {
            StreamConfig templateSurfaceConfig = appConfig.streamConfig;
            templateType = templateSurfaceConfig.templateType;
            for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) appConfig.deviceCallbacks) {

                // The contains check keeps each callback once, even if the stored config lists it
                // twice.
                if (!deviceCallbacks.contains(callback)) {
                    deviceCallbacks.add(callback);
                }
            }
            for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) appConfig.sessionCallbacks) {

                if (!sessionCallbacks.contains(callback)) {
                    sessionCallbacks.add(callback);
                }
            }
            surfaceBuilder.addCaptureCallbacks(templateSurfaceConfig.captureCallbacks);
            // These options become the base of the mutable set created below; without a stored
            // config the base stays ConfigOptions.EMPTY.
            defaultOptions = templateSurfaceConfig.options;
        }

        surfaceBuilder.getClass();
        MutableOptions mutableOptions = MutableOptions.from(defaultOptions);
        // The format and max-capture values later in the method are inserted into this object, so
        // it must be in place before them.
        surfaceBuilder.options = mutableOptions;

        // Only SurfaceTarget sources are checked against the HDRnet quirk.
        boolean isPreview = src instanceof SurfaceTarget;
        if (isPreview) {
            Rational targetAspectRatio = AspectRatioSource.DEFAULT_RATIO;
            PreviewPixelHDRnetQuirk hdrQuirk = (PreviewPixelHDRnetQuirk) TelemetryHub.getAll().findItemOfExactType(PreviewPixelHDRnetQuirk.class);
            boolean needsHdrOverride = false;
            if (hdrQuirk != null) {
                Rational defaultAspectRatio = AspectRatioSource.DEFAULT_RATIO;
                Rational sizeAspectRatio = new Rational(size.getWidth(), size.getHeight());
                // Rational reduces its fraction, so a 1920x1080 size equals a 16:9 default and
                // skips the override, while 1920x1088 would get it. When the quirk is not found,
                // no override is applied.
                needsHdrOverride = !Intrinsics.areEqual(defaultAspectRatio, sizeAspectRatio) ? true : false;
            }
            // With the HDRnet quirk, sizes off the default aspect ratio get an explicit tonemap mode.
            if (needsHdrOverride) {
                MutableOptions hdrOverrideOptions = MutableOptions.create();
                CaptureRequest.Key<Integer> key = CaptureRequest.TONEMAP_MODE;
                key.getClass();
                // 2 is the value of CaptureRequest.TONEMAP_MODE_HIGH_QUALITY.
                Integer highQualityTonemap = 2;
                Option tonemapOption = CoroutineScopeUtils.captureRequestOption(key);
                hdrOverrideOptions.insert(tonemapOption, highQualityTonemap);
                ConfigOptions overrideConfig = ConfigOptions.from(hdrOverrideOptions);
                Parameters parameterOverrides = new Parameters(overrideConfig);
                // Added as its own parameter set, on top of the base options.
                surfaceBuilder.addOptions(parameterOverrides);
            }
        }

        new Parameters(src);
        Option option = Parameters.TEMPLATE_TYPE;
        // A template type set on the source wins. The value from the stored config or the default
        // fills in only when the source has none.
        Object templateTypeValue = src.retrieveOption(option, templateType);
        templateTypeValue.getClass();
        int template = ((Number) templateTypeValue).intValue();
        surfaceBuilder.templateType = template;
        Option deviceCallbackOption = Parameters.DEVICE_CALLBACK;
        CameraDevice.StateCallback deviceStateCallback = (CameraDevice.StateCallback) src.retrieveOption(deviceCallbackOption, null);
        // Null callbacks are skipped, and so are callbacks already taken from the stored config.
        if (deviceStateCallback != null && !deviceCallbacks.contains(deviceStateCallback)) {
            deviceCallbacks.add(deviceStateCallback);
        }
        Option sessionCallbackOption = Parameters.SESSION_CALLBACK;
        CameraCaptureSession.StateCallback sessionStateCallback = (CameraCaptureSession.StateCallback) src.retrieveOption(sessionCallbackOption, null);
        if (sessionStateCallback != null && !sessionCallbacks.contains(sessionStateCallback)) {
            sessionCallbacks.add(sessionStateCallback);
        }
        Option captureCallbackOption = Parameters.CAPTURE_CALLBACK;
        CameraCaptureSession.CaptureCallback captureCallback = (CameraCaptureSession.CaptureCallback) src.retrieveOption(captureCallbackOption, null);
        if (captureCallback != null) {
            // The same holder goes both to the request builder and to the result's capture
            // callback list.
            CaptureCallbackHolder captureCallbackHolder = new CaptureCallbackHolder(captureCallback);
            surfaceBuilder.addCaptureCallback(captureCallbackHolder);
            ArrayList captureCallbacks = result.captureCallbacks;
            if (!captureCallbacks.contains(captureCallbackHolder)) {
                captureCallbacks.add(captureCallbackHolder);
            }
        }
        int format = src.getFormat();
        // Zero counts as unset, so the format option is written only for a nonzero format.
        if (format != 0) {
            surfaceBuilder.getClass();
            if (format != 0) {
                MutableOptions formatOptions = (MutableOptions) surfaceBuilder.options;
                Option formatOption = ConfigSource.FORMAT_OPTION;
                Integer formatValue = Integer.valueOf(format);
                formatOptions.insert(formatOption, formatValue);
            }
        }
        int maxCaptures = src.getMaxCaptures();
        // Same rule as for the format: a zero max capture count leaves the options untouched.
        if (maxCaptures != 0) {
            surfaceBuilder.getClass();
            if (maxCaptures != 0) {
                MutableOptions maxCapturesOptions = (MutableOptions) surfaceBuilder.options;
                Option maxCapturesOption = ConfigSource.MAX_CAPTURES_OPTION;
                Integer maxCapturesValue = Integer.valueOf(maxCaptures);
                maxCapturesOptions.insert(maxCapturesOption, maxCapturesValue);
            }
        }

        // The physical camera id and the output config id share one fresh option set, which is
        // added even when both are absent.
        MutableOptions physicalCameraOptions = MutableOptions.create();
        Option physicalCameraIdOption = Parameters.PHYSICAL_CAMERA_ID;
        String physicalCameraId = (String) src.retrieveOption(physicalCameraIdOption, null);
        if (physicalCameraId != null) {
            physicalCameraOptions.insert(physicalCameraIdOption, physicalCameraId);
        }
        Option outputConfigIdOption = Parameters.OUTPUT_CONFIG_ID;
        Long outputConfigId = (Long) src.retrieveOption(outputConfigIdOption, null);
        if (outputConfigId != null) {
            physicalCameraOptions.insert(outputConfigIdOption, outputConfigId.longValue());
        }
        surfaceBuilder.addOptions(physicalCameraOptions);
        Collector optionsCollector = new Collector(1);

        // Visits the source's options with a ConfigAction bound to the collector; whatever it
        // collected is added after every earlier option set.
        src.visitOptions(new ConfigAction(optionsCollector, 0, src));

        ConfigOptions collectedConfig = ConfigOptions.from(optionsCollector.collected);
        ComponentList collectedOptions = new ComponentList(collectedConfig);
        surfaceBuilder.addOptions(collectedOptions);
        return result;
    }

    /**
     * Passes the options straight to the shared capture request builder that build later turns
     * into a request.
     */
    public final void addOptions(SourceResult option) {
        captureBuilder.addOptions(option);
    }

    /**
     * With a null dynamicRange, NullChecks.failNull is called and nothing is added. Otherwise the
     * entry goes to surfaceEntries and the surface goes to the builder's HashSet, so adding one
     * surface twice gives two entries but only one surface in the set.
     */
    public final void addSurface(DeferredSurface surface, DynamicRangeValue dynamicRange, int mode) {
        SurfaceEntryBuilder surfaceEntry = SurfaceEntry.builder(surface);
        if (dynamicRange != null) {
            surfaceEntry.dynamicRange = dynamicRange;
            surfaceEntry.mode = mode;
            SurfaceEntry specEntry = surfaceEntry.build();
            ArrayList surfaceEntries = this.surfaceEntries;
            surfaceEntries.add(specEntry);
            HashSet surfaces = (HashSet) captureBuilder.surfaces;
            surfaces.add(surface);
        } else {
            String dynamicRangeNullMessage = "Null dynamicRange";
            NullChecks.failNull(dynamicRangeNullMessage);
        }
    }

    /**
     * Each list is copied, so later changes to this builder do not reach the returned holder; the
     * capture request is built at this call.
     */
    public final FormatHolder build() {
        ArrayList surfaceEntryCopy = new ArrayList(surfaceEntries);
        ArrayList deviceCallbacksCopy = new ArrayList(deviceCallbacks);
        ArrayList sessionCallbacksCopy = new ArrayList(sessionCallbacks);
        ArrayList captureCallbacksCopy = new ArrayList(captureCallbacks);
        return new FormatHolder(surfaceEntryCopy, deviceCallbacksCopy, sessionCallbacksCopy, captureCallbacksCopy, captureBuilder.build(), errorListener, inputConfig, sessionType, postviewSurface);
    }
}
