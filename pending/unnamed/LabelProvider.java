package unnamed;

/**
 * Formats labels for parameter ids and exposes a stream of label changes.
 */
public interface LabelProvider {

    String format(ParameterId id);

    LabelStream labelChanges();
}
