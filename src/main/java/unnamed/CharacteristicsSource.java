package unnamed;

/** The static properties of one camera (CharacteristicsReader2 reads them). */
public interface CharacteristicsSource {
}
