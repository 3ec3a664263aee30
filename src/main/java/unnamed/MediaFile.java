package unnamed;

/**
 * A file in a GoPro camera's media list, as the GoPro media sheet (RunListFragment) lists it.
 * GoPro support is off in this build, so the list stays empty and no file is ever made.
 */
public final class MediaFile {
}
