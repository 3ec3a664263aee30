package unnamed;

/** The best time of one split or interval over the car's complete runs, and the run that set it. */
public final class BestResult {
    public final String name;
    public final double value;
    public final String runId;
    /** The run's label for an interval; null for a split. */
    public final String label;

    public BestResult(String name, double value, String runId, String label) {
        this.name = name;
        this.value = value;
        this.runId = runId;
        this.label = label;
    }
}
