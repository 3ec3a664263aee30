package unnamed;

/**
 * Declares no members. All behaviour comes from NoOpWrapperBase.
 */
public final class NoOpWrapper extends NoOpWrapperBase
{
}
