/*
 * Tracks the active camera controller and handles requests to cancel focus and metering; the
 * constructor reads the camera's maximum AF, AE and AWB region counts and its available AE and AF
 * modes from the camera characteristics. reset() fails any earlier pending cancel result, records
 * a new one, enqueues a request on the scheduler and links the new result to the controller's
 * empty result. accept(ResultFactory) must have supplied a non-null controller first; otherwise
 * reset() fails the new result at once. accept(Set) walks the given use cases and builds a
 * width-to-height Rational for each analysis use case that has a resolution.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FocusMeteringController implements ResettableSink, SetCallback {

    public final CameraContext cameraContext;
    public final RequestScheduler requestScheduler;

    /**
     * Set only by accept(ResultFactory); while it is null, reset() treats the camera as inactive.
     */
    public ResultFactory controller;
    /**
     * Result of the latest reset(); the next reset() fails it before replacing it, so only one
     * cancel is pending at a time.
     */
    public PendingResult pendingCancel;

    @Override
    public final void reset() {
        PendingResult deferred;
        // Created before the branch so both the active and the inactive path report through the
        // same result.
        PendingResult cancelDeferred = new PendingResult();
        ResultFactory cameraController = this.controller;
        if (cameraController != null) {
            PendingResult pendingCancel = this.pendingCancel;
            if (pendingCancel != null) {
                // The earlier caller receives a failure instead of being left waiting forever.
                PaintFactory.fail("Cancelled by another cancelFocusAndMetering()", pendingCancel);
            }
            this.pendingCancel = cancelDeferred;
            RequestScheduler scheduler = this.requestScheduler;
            // waits until no other thread holds the scheduler's lock
            synchronized (scheduler.lock) {
            }
            scheduler.enqueueRequest();
            // The new cancel result is tied to the result of the controller's createEmpty()
            // through CollectionUtils.propagate.
            CollectionUtils.propagate(cameraController.createEmpty(), cancelDeferred);
        } else {
            deferred = cancelDeferred;
            PaintFactory.fail("Camera is not active.", deferred);
        }
    }

    @Override
    public final void accept(Set set) {
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            // The cast throws ClassCastException if the set holds anything that is not a
            // MeteringUseCase.
            MeteringUseCase meteringUseCase = (MeteringUseCase) iterator.next();
            // Use cases of any other type are skipped.
            if (meteringUseCase instanceof AnalysisUseCase) {
                AnalysisUseCase analysisUseCase = (AnalysisUseCase) meteringUseCase;
                Size resolution = analysisUseCase.getResolution();
                if (resolution != null) {
                    // A 640x480 resolution, for example, gives new Rational(640, 480).
                    new Rational(resolution.getWidth(), resolution.getHeight());
                }
            }
        }
    }

    @Override
    public final void accept(ResultFactory controller) {
        this.controller = controller;
    }

    public FocusMeteringController(CameraContext cc, EcuLink writeCoordinator, RequestScheduler mc, MainThreadScope mdv, MelExtractorBridge meRegulationBridge) {
        // These getClass() calls throw NullPointerException on null arguments; writeCoordinator
        // and meRegulationBridge are not checked.
        cc.getClass();
        mc.getClass();
        mdv.getClass();
        this.cameraContext = cc;
        this.requestScheduler = mc;
        CharacteristicsSource characteristicsSource = cc.characteristics;
        CameraCharacteristics.Key<Integer> CONTROL_MAX_REGIONS_AF = CameraCharacteristics.CONTROL_MAX_REGIONS_AF;
        CONTROL_MAX_REGIONS_AF.getClass();
        // The characteristics source must be a CameraCharacteristicsReader, or this cast throws
        // ClassCastException.
        CameraCharacteristicsReader characteristicsReader = (CameraCharacteristicsReader) characteristicsSource;
        characteristicsReader.getClass();
        Object obj = characteristicsReader.get(CONTROL_MAX_REGIONS_AF);
        // A key the camera does not report reads as 0, meaning zero regions supported.
        Integer maxAfRegions = (Integer) (obj == null ? 0 : obj);
        CameraCharacteristics.Key<Integer> CONTROL_MAX_REGIONS_AE = CameraCharacteristics.CONTROL_MAX_REGIONS_AE;
        CONTROL_MAX_REGIONS_AE.getClass();
        characteristicsReader.getClass();
        Object obj2 = characteristicsReader.get(CONTROL_MAX_REGIONS_AE);
        Integer maxAeRegions = (Integer) (obj2 == null ? 0 : obj2);
        CameraCharacteristics.Key<Integer> CONTROL_MAX_REGIONS_AWB = CameraCharacteristics.CONTROL_MAX_REGIONS_AWB;
        CONTROL_MAX_REGIONS_AWB.getClass();
        characteristicsReader.getClass();
        Object obj3 = characteristicsReader.get(CONTROL_MAX_REGIONS_AWB);
        Integer maxAwbRegions = (Integer) (obj3 == null ? 0 : obj3);
        CharacteristicsSource.instance.getClass();
        CameraUtils.validate(characteristicsSource);
        CameraCharacteristics.Key CONTROL_AE_AVAILABLE_MODES = CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES;
        CONTROL_AE_AVAILABLE_MODES.getClass();
        // Null when the camera does not report AE modes, and then no list is built.
        int[] availableAeModes = (int[]) ((CameraCharacteristicsReader) characteristicsSource).get(CONTROL_AE_AVAILABLE_MODES);
        if (availableAeModes != null) {
            ArrayList availableAeModesList = new ArrayList(availableAeModes.length);
            int length = availableAeModes.length;
            for (int i = 0; i < length; i++) {
                List aeModes = AeMode.ALL_MODES;
                // Each raw int from the camera is converted with MiscUtils.toAeMode.
                availableAeModesList.add(MiscUtils.toAeMode(availableAeModes[i]));
            }
        }
        CharacteristicsSource characteristicsSource2 = this.cameraContext.characteristics;
        CameraCharacteristics.Key CONTROL_AF_AVAILABLE_MODES = CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES;
        CONTROL_AF_AVAILABLE_MODES.getClass();
        int[] availableAfModes = (int[]) ((CameraCharacteristicsReader) characteristicsSource2).get(CONTROL_AF_AVAILABLE_MODES);
        if (availableAfModes != null) {
            ArrayList availableAfModesList = new ArrayList(availableAfModes.length);
            int length2 = availableAfModes.length;
            for (int i2 = 0; i2 < length2; i2++) {
                int afModeValue = availableAfModes[i2];
                // Linear search of AfMode.VALUES for the entry whose value equals the raw int; if
                // none matches, null is added to the list.
                Iterator it = AfMode.VALUES.iterator();
                Object afMode;
                while (true) {
                    if (!it.hasNext()) {
                        afMode = null;
                        break;
                    }
                    afMode = it.next();
                    if (((AfMode) afMode).value == afModeValue) {
                        break;
                    }
                }
                availableAfModesList.add((AfMode) afMode);
            }
        }
    }
}
