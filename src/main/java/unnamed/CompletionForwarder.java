package unnamed;

/** Runs when the source completes: hands its converted value, or its failure, on to the completion. */
public final class CompletionForwarder implements Runnable {

    private final ListenableSource source;
    private final CompletionSource completion;
    private final Converter converter;

    public CompletionForwarder(ListenableSource source, CompletionSource completion, Converter converter) {
        this.source = source;
        this.completion = completion;
        this.converter = converter;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = source.get();
        } catch (Exception e) {
            completion.trySetException(e);
            return;
        }
        completion.setResult(converter.convert(value));
    }
}
