package unnamed;

/**
 * The data a result carries along with its status.
 */
public interface ResultData extends Labeled {
}
