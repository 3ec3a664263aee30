package unnamed;

/** The static properties of one camera (CameraCharacteristicsReader reads them). */
public interface CharacteristicsSource {
}
