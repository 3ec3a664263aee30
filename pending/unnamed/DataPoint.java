package unnamed;

public final class DataPoint {
}
