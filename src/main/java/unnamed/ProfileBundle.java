/*
 * Groups one extended, one triplet and one trim profile in final fields; with no equals override,
 * two bundles are equal only when they are the same object.
 */
package unnamed;

/** Holds three related profile values together. */
public final class ProfileBundle {
    public final ExtendedProfile extended;
    public final TripletProfile triplet;
    public final TrimProfile trims;

    public ProfileBundle(ExtendedProfile extended, TripletProfile triplet, TrimProfile trims) {
        this.extended = extended;
        this.triplet = triplet;
        this.trims = trims;
    }
}
