package unnamed;

/**
 * One part of a ProfileBundle.
 */
public final class TripletProfile {
}
