package unnamed;

public abstract interface Provider {
    /**
     * MediaFileLoader.invoke casts its first argument to this type.
     */
    CoroutineContext2 getMetadata();
}
