package unnamed;

/** Stands for "no super state" in saved view states. */
public final class EmptySuperState extends SuperStateHolder {
}
