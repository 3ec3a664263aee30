package unnamed;

/**
 * A wire-format message. Each message class answers its own operations in dynamicMethod, picked
 * by number (its initialisation state, its schema info, a new instance, a builder, the default
 * instance, its parser).
 */
public abstract class Message2 {

    public abstract Object dynamicMethod(int methodToInvoke, Message2 arg);
}
