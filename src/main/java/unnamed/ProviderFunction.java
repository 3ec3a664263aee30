package unnamed;

/**
 * The last step of the camera provider's start: once the shared initialization finished, its
 * value is turned into the provider that use cases bind through.
 */
public final class ProviderFunction implements ClickListener {
    public final ValueConverter provider;

    public ProviderFunction(ValueConverter provider) {
        this.provider = provider;
    }

    @Override
    public Object transform(Object input) {
        return provider.invoke(input);
    }
}
