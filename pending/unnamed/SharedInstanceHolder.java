package unnamed;

public abstract class SharedInstanceHolder {
    /**
     * Volatile so other threads see a newly written value without locking.
     */
    public static volatile EventHub sharedInstance;

    static {
        ConfigHolder holder = ConfigHolder.INSTANCE;
        kotlin.coroutines.CoroutineContext context = MathUtil.defaultContext();
        HubCallback callback = new HubCallback(5);
        // Registration happens once, during class initialization.
        holder.config.register(context, new CallbackAdapter(1, callback));
    }
}
