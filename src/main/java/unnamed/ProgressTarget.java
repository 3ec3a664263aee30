package unnamed;

/** An object that shows a progress value. */
public interface ProgressTarget {
}
