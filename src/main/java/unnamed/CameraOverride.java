package unnamed;

/**
 * Turns a use case's options into the capture options of its requests; subclasses add
 * device-specific settings after the common ones.
 */
public abstract class CameraOverride {
    public void applyConfig(UseCaseOptions config, ProcedureRunner runner) {
        runner.addOptions(new Parameters(ImmutableOptions.from(config)));
    }
}
