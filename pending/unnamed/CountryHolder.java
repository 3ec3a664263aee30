package unnamed;

/** Holds the network type and country state that CountryUpdater refreshes. */
public final class CountryHolder {
    public final CountryState state;

    public CountryHolder(CountryState state) {
        this.state = state;
    }
}
