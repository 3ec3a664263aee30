/*
 * Builds the recordings screen in code: a top bar with the title and a close button, an
 * empty-state text, and a RecyclerView that takes the remaining height. After the view exists,
 * onViewCreated launches RecordingsLoadTask, which clears stale sidecars, loads the recordings and
 * hands them to showRecordings. showRecordings replaces the list, notifies the adapter and toggles
 * the empty text. Both faces load lazily on their first getValue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The list of saved recordings (EcuPulse_*.mp4 in MediaStore), newest first, shown in the video
 * screen's recordings container. A tap hands the recording to onRecordingClick; the close button
 * calls onClose.
 */
public final class RecordingsListFragment extends BaseFragment {
    /** Set by the host each time the fragment is attached; they are not kept in its arguments. */
    public ItemSelectionListener onRecordingClick;
    /**
     * Called from RecordingsCloseListener. When it is null, the close button does nothing.
     */
    public ValueSupplier onClose;
    /**
     * RecordingsLoadTask reads the recordings through this object's loadLyrics.
     */
    public final LrcParser repository = new LrcParser();
    /**
     * The title face (kind 0) and the body face (kind 1) load on the first getValue. That call
     * needs the fragment attached, because the supplier calls requireContext.
     */
    public final SynchronizedLazy titleTypeface = new SynchronizedLazy(new RecordingsTypefaceSupplier(this, 0));
    public final SynchronizedLazy bodyTypeface = new SynchronizedLazy(new RecordingsTypefaceSupplier(this, 1));
    /**
     * showRecordings replaces this list rather than editing it. It starts empty so the list has no
     * rows before the first load.
     */
    public List recordings = new ArrayList();
    /**
     * Null until onCreateView runs. showRecordings checks it, and emptyView, before use.
     */
    public ViewTypeAdapter adapter;
    public TextView emptyView;

    /** The owner that row work is tied to: the list's view, so it ends with the view. */
    public final LifecycleOwner getLifecycleOwner() {
        return this.getViewLifecycleOwner();
    }

    public final int dp(float value) {
        // Truncates to whole pixels: 14 dp at density 2.75 is 38.5, which gives 38.
        return (int) (this.getResources().getDisplayMetrics().density * value);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = this.requireContext();
        EmberPalette palette = ThemeHolder.currentPalette();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(palette.background);

        LinearLayout topBar = new LinearLayout(ctx);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(this.dp(14.0f), this.dp(10.0f), this.dp(6.0f), this.dp(10.0f));
        TextView title = new TextView(ctx);
        title.setText("RECORDINGS");
        title.setTypeface(AppGlobals.withWeight((Typeface) this.titleTypeface.getValue(), 900));
        title.setTextSize(13.0f);
        title.setLetterSpacing(0.06f);
        title.setTextColor(palette.textPrimary);
        // Zero width with weight 1 lets the title take all the space left of the close button.
        topBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView closeBtn = new TextView(ctx);
        closeBtn.setText("✕");
        closeBtn.setTextSize(18.0f);
        closeBtn.setGravity(Gravity.CENTER);
        // Makes the close glyph's touch area at least 44 dp on each side, whatever size the glyph
        // itself is.
        closeBtn.setMinWidth(this.dp(44.0f));
        closeBtn.setMinHeight(this.dp(44.0f));
        closeBtn.setTextColor(palette.textPrimary);
        closeBtn.setClickable(true);
        closeBtn.setOnClickListener(new RecordingsCloseListener(this));
        topBar.addView(closeBtn);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView empty = new TextView(ctx);
        empty.setText("NO RECORDINGS YET");
        empty.setTypeface(AppGlobals.withWeight((Typeface) this.bodyTypeface.getValue(), 400));
        empty.setTextSize(11.0f);
        empty.setTextColor(palette.textSecondary);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, this.dp(24.0f), 0, this.dp(24.0f));
        // Hidden until a load finds no recordings.
        empty.setVisibility(View.GONE);
        this.emptyView = empty;
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // Built with this fragment and kept in this field, so that showRecordings can notify it
        // after each swap of the list.
        this.adapter = new ViewTypeAdapter(0, this);
        list.setAdapter(this.adapter);
        // Zero height with weight 1 makes the list fill the height that the bar and the empty text
        // leave.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        Context appCtx = this.requireContext().getApplicationContext();
        // Runs on the view lifecycle owner's scope, so each new view starts its own load.
        BuildersKt.launch(CollectionUtils.lifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingsLoadTask(this, appCtx));
    }

    /** Shows the loaded recordings, or the empty text when there are none. */
    public final void showRecordings(List items) {
        this.recordings = items;
        // Before onCreateView these views are null, so only the list is stored.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.emptyView != null) {
            // The empty text shows only for an empty list: 0 items gives VISIBLE, 3 gives GONE.
            this.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
