package unnamed;

/**
 * A camera use case with the config it was built from (capture type, stabilization and rotation
 * options are read from it).
 */
public abstract class MeteringUseCase {
    public final UseCaseConfigBase config;

    protected MeteringUseCase(UseCaseConfigBase config) {
        this.config = config;
    }
}
