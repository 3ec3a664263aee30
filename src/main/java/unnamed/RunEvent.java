package unnamed;

/**
 * An event of a timed run, produced by DragRunTracker from speed samples and shown by the PERF
 * screen: launch, rollout, splits, benchmarks, notices, resets and the finish.
 */
public abstract class RunEvent {
}
