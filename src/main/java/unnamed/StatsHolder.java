package unnamed;

/** A fresh, empty holder of camera statistics (ConfigFactory kind 2). */
public final class StatsHolder {
}
