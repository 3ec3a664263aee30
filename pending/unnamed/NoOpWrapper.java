package unnamed;

/**
 * Declares no members. All behaviour comes from wg1.
 */
public final class NoOpWrapper extends wg1
{
}
