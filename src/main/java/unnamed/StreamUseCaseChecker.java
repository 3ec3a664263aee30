package unnamed;

/** Checks one camera's advertised stream use cases; characteristics is that camera's. */
public final class StreamUseCaseChecker {
    public final CharacteristicsSource characteristics;

    public StreamUseCaseChecker(CharacteristicsSource characteristics) {
        this.characteristics = characteristics;
    }
}
