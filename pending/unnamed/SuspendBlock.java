package unnamed;

/**
 * invoke takes the continuation first and the argument second.
 */
public interface SuspendBlock {
    Object invoke(s70 continuation, Object obj);

    Object invokeSuspend(Object obj);
}
