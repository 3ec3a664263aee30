package unnamed;

/** Turns a completed source's value into the value handed on to the task. */
public interface Converter {

    Object convert(Object value);
}
