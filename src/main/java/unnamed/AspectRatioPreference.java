package unnamed;

/** Whether a resolution preference keeps to the aspect ratio of its target size. */
public enum AspectRatioPreference {
    PREFERRED
}
