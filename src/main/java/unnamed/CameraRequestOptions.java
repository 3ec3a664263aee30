/*
 * Holds the camera's requested AE, AF, AWB, flash, region and lock settings as one
 * CameraRequestState in an atomic holder, and turns the latest state into CaptureRequest key-value
 * pairs. update merges only the fields a caller supplies into the current state and retries with
 * compare-and-set, so concurrent updates are not lost. toCaptureRequestMap reads one snapshot and
 * emits a key only for each field that has been set.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CameraRequestOptions {
    /**
     * Every field starts null, so a fresh instance yields an empty capture map.
     */
    public final AtomicStateHolder stateFlow = CollectionUtils.stateOf(new CameraRequestState(null, null, null, null, null, null, null, null, null, null));

    /**
     * Each bit of i, from 1 for aeMode up to 512 for the third lock, discards the matching
     * argument as if it were null. For example, i = 3 ignores aeMode and afMode and keeps their
     * current values. A null argument keeps the current value, so once a field has been set it
     * cannot be cleared back to null through this method.
     */
    public static void update(CameraRequestOptions cameraTuning, AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode, List list, List list2, List list3, Boolean bool, Boolean bool2, Boolean bool3, int i) {
        AeMode aeMode2 = (i & 1) != 0 ? null : aeMode;
        AfMode afMode2 = (i & 2) != 0 ? null : afMode;
        AwbMode awbMode2 = (i & 4) != 0 ? null : awbMode;
        FlashMode flashMode2 = (i & 8) != 0 ? null : flashMode;
        List aeRegionList = (i & 16) != 0 ? null : list;
        List afRegionList = (i & 32) != 0 ? null : list2;
        List awbRegionList = (i & 64) != 0 ? null : list3;
        Boolean bool4 = (i & 128) != 0 ? null : bool;
        Boolean bool5 = (i & 256) != 0 ? null : bool2;
        Boolean bool6 = (i & 512) != 0 ? null : bool3;
        AtomicStateHolder atomicStateHolder = cameraTuning.stateFlow;
        // Builds the merged state from the value read at the top and publishes it only if the
        // holder still holds that same object. If another update won the race, the loop rereads
        // the state and merges again.
        while (true) {
            Object value = atomicStateHolder.a;
            CameraRequestState cameraRequestState = (CameraRequestState) value;
            AeMode aeMode3 = aeMode2 == null ? cameraRequestState.ae : aeMode2;
            AfMode afMode3 = afMode2 == null ? cameraRequestState.af : afMode2;
            AwbMode awbMode3 = awbMode2 == null ? cameraRequestState.awb : awbMode2;
            FlashMode flashMode3 = flashMode2 == null ? cameraRequestState.flash : flashMode2;
            // An empty region list keeps the current regions.
            List list5 = (aeRegionList != null && !aeRegionList.isEmpty()) ? aeRegionList : cameraRequestState.aeRegions;
            List list6 = (afRegionList != null && !afRegionList.isEmpty()) ? afRegionList : cameraRequestState.afRegions;
            List list7 = (awbRegionList != null && !awbRegionList.isEmpty()) ? awbRegionList : cameraRequestState.awbRegions;
            // Locks follow the same rule: null leaves the lock as it is, while an explicit false
            // releases it.
            Boolean bool7 = bool4 == null ? cameraRequestState.aeLock : bool4;
            Boolean bool8 = bool5 == null ? cameraRequestState.afLock : bool5;
            Boolean bool9 = bool6 == null ? cameraRequestState.awbLock : bool6;
            cameraRequestState.getClass();
            if (atomicStateHolder.compareAndSetValue(value, new CameraRequestState(aeMode3, afMode3, awbMode3, flashMode3, list5, list6, list7, bool7, bool8, bool9))) {
                return;
            }
        }
    }

    public final LinkedHashMap toCaptureRequestMap() {
        // Reads the holder once so that every key comes from the same state, even if update runs
        // at the same time.
        CameraRequestState cameraRequestState = (CameraRequestState) this.stateFlow.a;
        cameraRequestState.getClass();
        // LinkedHashMap keeps insertion order: the AE, AF, AWB and flash modes, then the three
        // region arrays, then the AE and AWB locks.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        AeMode aeMode = cameraRequestState.ae;
        if (aeMode != null) {
            // Each mode enum carries the integer that the camera2 key expects, stored boxed.
            int i = aeMode.value;
            CaptureRequest.Key key = CaptureRequest.CONTROL_AE_MODE;
            key.getClass();
            linkedHashMap.put(key, Integer.valueOf(i));
        }
        AfMode afMode = cameraRequestState.af;
        if (afMode != null) {
            int i2 = afMode.value;
            CaptureRequest.Key key2 = CaptureRequest.CONTROL_AF_MODE;
            key2.getClass();
            linkedHashMap.put(key2, Integer.valueOf(i2));
        }
        AwbMode awbMode = cameraRequestState.awb;
        if (awbMode != null) {
            int i3 = awbMode.value;
            CaptureRequest.Key key3 = CaptureRequest.CONTROL_AWB_MODE;
            key3.getClass();
            linkedHashMap.put(key3, Integer.valueOf(i3));
        }
        FlashMode flashMode = cameraRequestState.flash;
        if (flashMode != null) {
            int i4 = flashMode.value;
            CaptureRequest.Key key4 = CaptureRequest.FLASH_MODE;
            key4.getClass();
            linkedHashMap.put(key4, Integer.valueOf(i4));
        }
        // A region list is either null or non-empty, because update never stores an empty list. It
        // is copied into a MeteringRectangle array, the value type these keys take.
        Collection collection = cameraRequestState.aeRegions;
        if (collection != null) {
            CaptureRequest.Key key5 = CaptureRequest.CONTROL_AE_REGIONS;
            key5.getClass();
            linkedHashMap.put(key5, collection.toArray(new MeteringRectangle[0]));
        }
        Collection collection2 = cameraRequestState.afRegions;
        if (collection2 != null) {
            CaptureRequest.Key key6 = CaptureRequest.CONTROL_AF_REGIONS;
            key6.getClass();
            linkedHashMap.put(key6, collection2.toArray(new MeteringRectangle[0]));
        }
        Collection collection3 = cameraRequestState.awbRegions;
        if (collection3 != null) {
            CaptureRequest.Key key7 = CaptureRequest.CONTROL_AWB_REGIONS;
            key7.getClass();
            linkedHashMap.put(key7, collection3.toArray(new MeteringRectangle[0]));
        }
        Boolean bool = cameraRequestState.aeLock;
        if (bool != null) {
            CaptureRequest.Key key8 = CaptureRequest.CONTROL_AE_LOCK;
            key8.getClass();
            linkedHashMap.put(key8, bool);
        }
        Boolean bool2 = cameraRequestState.awbLock;
        if (bool2 != null) {
            CaptureRequest.Key key9 = CaptureRequest.CONTROL_AWB_LOCK;
            key9.getClass();
            linkedHashMap.put(key9, bool2);
        }
        return linkedHashMap;
    }
}
