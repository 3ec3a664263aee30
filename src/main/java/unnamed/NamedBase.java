package unnamed;

/** A metadata frame named by its id, such as "COMM" or "GEOB". */
public abstract class NamedBase {
    public final String id;

    public NamedBase(String id) {
        this.id = id;
    }
}
