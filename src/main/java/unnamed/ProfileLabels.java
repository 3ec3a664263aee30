package unnamed;

/** The car's name that the watch shows beside a connected or stale link. */
public final class ProfileLabels {
    private ProfileLabels() {
    }

    /**
     * The car's profile name when it has one, else the maker and year decoded from the VIN, else
     * the ECU id; null when nothing names the car.
     */
    public static String pickNamed(TrackDescriptor identity, String profileName) {
        if (profileName != null && !profileName.trim().isEmpty()) {
            return profileName;
        }
        String vin = TrackDescriptor.normalize(identity.vin);
        if (vin != null) {
            VinInfo info = VinDecoder.decode(vin);
            if (info != null && info.make != null) {
                return info.year != null ? info.year + " " + info.make : info.make;
            }
        }
        return TrackDescriptor.normalize(identity.ecuId);
    }
}
