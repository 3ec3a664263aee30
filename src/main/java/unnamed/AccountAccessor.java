package unnamed;

/** The account accessor under the name AccountInfoParcel uses; the same interface as ConfigMarker. */
public interface AccountAccessor extends ConfigMarker {
}
