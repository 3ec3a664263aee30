package unnamed;

/** A shared mutable boolean (a flag that a callback or loop sets and others read), false at first. */
public final class ActionFlag {
    public boolean value;
}
