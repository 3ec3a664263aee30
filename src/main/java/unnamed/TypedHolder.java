package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * One value tagged with a kind that tells its use. Kind 13 is a cold flow whose value is the
 * block (collector, continuation) that emits into the collector; kind 16 shows and hides the soft
 * keyboard of its view; kind 6 decodes wideband serial text; kind 23 holds the comments of a
 * Vorbis comment header.
 */
public final class TypedHolder implements Flow, StreamDecoder {

    public final int kind;
    public final Object value;
    private StreamDecoder decoder;

    public TypedHolder(int kind) {
        this(kind, null);
    }

    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** Runs the block for this collector, as kotlinx's flow { } builder does. */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return FlowKt.flow((Function2) value).collect(collector, continuation);
    }

    /** Wideband text lines, one reading a line; an incomplete line waits for the next bytes. */
    @Override
    public List decode(byte[] data, int length) {
        if (decoder == null) {
            decoder = new SerialAfrParser(0);
        }
        return decoder.decode(data, length);
    }

    public void showIme() {
        View view = (View) value;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void hideIme() {
        View view = (View) value;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
