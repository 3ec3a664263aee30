package unnamed;

/**
 * The GoPro camera session that the GoPro media sheet (RunListFragment) browses. GoPro support is
 * off in this build, so the sheet never gets one.
 */
public final class SessionController {
}
