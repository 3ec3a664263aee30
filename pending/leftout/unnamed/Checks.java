/*
 * Collects static helpers that always throw, plus a small callback class whose int kind selects
 * the behaviour of createExtractors and onError. Each helper builds its message from the parts it
 * is given and never returns, so a caller can end a failing branch with one. One instance can act
 * as media callback, window-insets listener and error listener. accept, apply and
 * onApplyWindowInsets ignore kind.
 */
package unnamed;

import android.view.View;

public final class Checks implements Callback, SegmentConsumer, Transform, ErrorListener, androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Set once in the constructor; 0 and 18 have their own branches in createExtractors, 22 to 24
     * in onError, and any other value takes each method's default branch.
     */
    public final int kind;

    public Checks(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void failNegativeSize(int index, int index2) {
        // The first int only sets the StringBuilder's initial capacity and never appears in the
        // text; for index2 of -5 the message reads "serialized size must be non-negative, was -5".
        throw new IllegalStateException(new StringBuilder(index).append((Object) "serialized size must be non-negative, was ").append(index2).toString());
    }

    public static void failIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void failWithCause(Object obj, Object obj2, Object obj3, Throwable th) {
        // The three parts are joined with no separators, and th becomes the cause.
        throw new IllegalStateException(new StringBuilder().append(obj).append(obj2).append(obj3).toString(), th);
    }

    public static void failAssertion(Object obj, String str) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    public static void failNull(String str) {
        throw new NullPointerException(str);
    }

    public static void failIndex(String str, int index, Object obj, int index2) {
        throw new IndexOutOfBoundsException(new StringBuilder(str).append(index).append(obj).append(index2).toString());
    }

    public static void failRuntime(String str, Object obj, Throwable th) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
    }

    public static void failBuilder(StringBuilder sb, Object obj) {
        // The caller's builder is left modified before the throw.
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void failWrapped(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void failAssertionValue(Object obj) {
        throw new AssertionError(obj);
    }

    public static void failState(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString().toString());
    }

    public static void failUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void failArgument(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString().toString());
    }

    public static void failChecked(String str) throws CheckFailureException {
        throw new CheckFailureException(str);
    }

    private final void ignoreFailure(Exception exception) {

    }

    @Override
    public void accept(Object obj) {
        PendingEvent event = (PendingEvent) obj;
        // getClass() acts as a null check, so a null payload throws NullPointerException; an
        // argument that is not a PendingEvent fails the cast first.
        event.payload.getClass();
    }

    @Override
    public Object apply(Object obj) {
        return ((TrackGroup) obj).format;
    }

    @Override
    public MediaExtractor[] createExtractors() {
        switch (this.kind) {
            case 0:
                return new MediaExtractor[]{new SimpleExtractor()};
            case 18:
                // Kind 18 builds a PipelineExtractor over a fresh Sink started at 0 and an
                // IndexEntry made from 0 and the empty list.
                Sink sink = new Sink(0L);
                SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
                IndexEntry entry = new IndexEntry(0, EmptyImmutableList.EMPTY);
                return new MediaExtractor[]{new PipelineExtractor(1, Extractor.DEFAULT, sink, entry)};
            default:
                // Every kind other than 0 and 18, negative ones included, gets a NoopExtractor;
                // each branch returns a new one-element array on every call.
                return new MediaExtractor[]{new NoopExtractor()};
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        // Pads all four sides by the insets for type mask 519 and returns the same insets object,
        // so they are not consumed.
        androidx.core.graphics.Insets insets = windowInsetsCompat.getInsets(519);
        insets.getClass();
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsetsCompat;
    }

    @Override
    public void onError(Exception exception) {
        switch (this.kind) {
            case 22:
                // Kind 22 drops the error without logging.
                break;
            case 23:
                FileLogger.log(LogCategory.WEAR, "capability query failed: " + exception.getMessage());
                return;
            case 24:
                FileLogger.log(LogCategory.WEAR, "shift protocol send failed: " + exception.getMessage());
                return;
            // Every kind except 22, 23 and 24 logs the alarm message, so a new kind needs its own
            // case to log different text.
            default:
                FileLogger.log(LogCategory.WEAR, "alarm putDataItem failed: " + exception.getMessage());
                return;
        }
    }
}
