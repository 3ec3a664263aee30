package androidx.camera.camera2.compat.quirk;

import unnamed.Element;

/**
 * A device quirk; the device quirk list (TelemetryHub) holds it on devices that need it, and its
 * presence switches the workaround on.
 */
public final class ExcludedSupportedSizesQuirk implements Element {
}
