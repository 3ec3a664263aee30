package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One entry of the vehicle catalogue (ObdProfiles): an ECU family with its make, the diagnostic
 * protocols it speaks, the adapters that reach it, and the labels shown for it.
 */
public final class VehicleProfile {
    public final VehicleFamily family;
    public final String displayName;
    public final VehicleMake make;
    public final Set supportedProtocols;
    public final DiagnosticProtocol defaultProtocol;
    /** Adapters that can reach the family; empty accepts any adapter. */
    public final Set adapters;
    public final String years;
    public final String label;
    /** Tuning platforms known for the family; none in the catalogue lists any. */
    public final List tuners;

    /**
     * defaultsMask is the original constructor's default-argument mask; the members it leaves out
     * (tuners) take their defaults.
     */
    public VehicleProfile(VehicleFamily family, String displayName, VehicleMake make, Set supportedProtocols, DiagnosticProtocol defaultProtocol, Set adapters, String years, String label, int defaultsMask) {
        this.family = family;
        this.displayName = displayName;
        this.make = make;
        this.supportedProtocols = supportedProtocols;
        this.defaultProtocol = defaultProtocol;
        this.adapters = adapters;
        this.years = years;
        this.label = label;
        this.tuners = Collections.emptyList();
    }

    @Override
    public String toString() {
        return "VehicleProfile(family=" + family + ", displayName=" + displayName + ", make=" + make + ")";
    }
}
