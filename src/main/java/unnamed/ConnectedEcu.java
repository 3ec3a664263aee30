package unnamed;

/** Connected to the simulated ECU of demo mode. */
public final class ConnectedEcu extends ActiveProfileState {
    public static final ConnectedEcu INSTANCE = new ConnectedEcu();

    private ConnectedEcu() {
    }

    @Override
    public String toString() {
        return "Demo";
    }
}
