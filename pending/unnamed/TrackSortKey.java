/*
 * Orders keys by format support first and breaks ties on the default flag, which is bit 0 of the
 * group flags. compareTo returns only the sign of the chained comparison.
 */
package unnamed;

public final class TrackSortKey implements Comparable {
    public final boolean isSupported;
    public final boolean isDefault;

    public TrackSortKey(int rendererIndex, ErrorContext groupInfo) {
        this.isDefault = (groupInfo.flags & 1) != 0;
        this.isSupported = RendererSupport.isFormatSupportedNow(rendererIndex, false);
    }

    @Override
    public final int compareTo(Object o) {
        TrackSortKey other = (TrackSortKey) o;
        return Comparison.DEFAULT
                .compareBooleans(this.isSupported, other.isSupported)
                .compareBooleans(this.isDefault, other.isDefault)
                .sign();
    }
}
