package unnamed;

/** A state change posted to run later (DispatchTask3 opcode 10 applies it). */
public abstract class StateTask {
    public abstract void run();

    public static void apply(StateTask task) {
        task.run();
    }
}
