package unnamed;

/** The state of the link to the car: idle, connecting, connected (device or demo), stale, reconnecting or failed. */
public abstract class ActiveProfileState extends BaseState {
}
