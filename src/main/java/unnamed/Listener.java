package unnamed;

/** A consumer of {@link SizedImageProxy}. */
public interface Listener {

  /**
   * Declares no checked exceptions, so implementations must handle their own failures.
   */
  void onEvent(
      SizedImageProxy image
  );
}
