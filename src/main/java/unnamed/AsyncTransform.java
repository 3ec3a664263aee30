package unnamed;

/** The next asynchronous step of a future chain, under the name the dispatchers implement it by. */
public interface AsyncTransform extends Action {
}
