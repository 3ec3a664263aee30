/*
 * Collects static helpers that always throw, plus a listener selected by kind that pads a view by
 * its window insets and logs errors under the WEAR category. Each helper builds its message from
 * the given parts and never returns. onApplyWindowInsets ignores kind, while onError branches on
 * it.
 */
package unnamed;

// Build copy: the stream-extractor factory (createExtractors, kinds 0 and 18 and its default), the
// media-library event and track-group hooks (accept, apply, with the Callback, SegmentConsumer and
// Transform roles) and failChecked are left out (whole file in pending/leftout/unnamed): their classes are
// not in the first commit and no app file calls them. Kinds 22-26 (error logging, insets) stay.

import android.view.View;

public final class Checks implements ErrorListener, androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Set once in the constructor; only onError reads it, and 22, 23 and 24 have their own
     * branches.
     */
    public final int kind;

    public Checks(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(Object message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        throw new IllegalStateException(String.valueOf(message));
    }

    public static void failNegativeSize(int index, int index2) {
        // The first int only sizes the builder; the message shows index2 alone, e.g. "serialized
        // size must be non-negative, was -5".
        throw new IllegalStateException(new StringBuilder(index).append((Object) "serialized size must be non-negative, was ").append(index2).toString());
    }

    public static void failIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void failWithCause(Object obj, Object obj2, Object obj3, Throwable th) {
        // The parts are joined with no separators, and th is kept as the cause.
        throw new IllegalStateException(new StringBuilder().append(obj).append(obj2).append(obj3).toString(), th);
    }

    public static void failAssertion(Object obj, String str) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    public static void failNull(String str) {
        throw new NullPointerException(str);
    }

    public static void failIndex(String str, int index, Object obj, int index2) {
        // Joins str, index, obj and index2 in that order with nothing between them, so any
        // separators must already be inside str and obj.
        throw new IndexOutOfBoundsException(new StringBuilder(str).append(index).append(obj).append(index2).toString());
    }

    public static void failRuntime(String str, Object obj, Throwable th) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
    }

    public static void failBuilder(StringBuilder sb, Object obj) {
        // The caller's builder is modified before the throw.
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

    private final void ignoreFailure(Exception exception) {

    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        // Takes the insets for type mask 519, pads all four sides by them, and returns the same
        // insets so they are not consumed.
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
            // Every kind other than 22, 23 and 24 logs the alarm message; a null exception message
            // is printed as "null".
            default:
                FileLogger.log(LogCategory.WEAR, "alarm putDataItem failed: " + exception.getMessage());
                return;
        }
    }
}
