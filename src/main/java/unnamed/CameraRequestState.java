/*
 * Holds one request's exposure, focus, white-balance and flash modes, their metering regions and
 * lock flags, all fixed once constructed.
 */
package unnamed;

import java.util.List;

/**
 * The 3A settings a camera request carries; a null field leaves the camera's own value.
 */
public final class CameraRequestState {
    public final AeMode ae;
    public final AfMode af;
    public final AwbMode awb;
    public final FlashMode flash;
    /**
     * The region lists are raw, so their element type goes unchecked.
     */
    public final List aeRegions;
    public final List afRegions;
    public final List awbRegions;
    /**
     * Boxed so a lock can be null as well as true or false.
     */
    public final Boolean aeLock;
    public final Boolean afLock;
    public final Boolean awbLock;

    public CameraRequestState(AeMode ae, AfMode af, AwbMode awb, FlashMode flash, List aeRegions, List afRegions,
                              List awbRegions, Boolean aeLock, Boolean afLock, Boolean awbLock) {
        this.ae = ae;
        this.af = af;
        this.awb = awb;
        this.flash = flash;
        // Stores the caller's list itself, so later changes to it show through here.
        this.aeRegions = aeRegions;
        this.afRegions = afRegions;
        this.awbRegions = awbRegions;
        this.aeLock = aeLock;
        this.afLock = afLock;
        this.awbLock = awbLock;
    }
}
