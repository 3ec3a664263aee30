package unnamed;

/** A fresh clock source for the camera code (ConfigFactory kind 3). */
public final class ClockProvider {
}
