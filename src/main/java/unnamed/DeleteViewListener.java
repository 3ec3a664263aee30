/*
 * On a long press, shows a confirmation dialog titled with the item's quoted name. Its Delete
 * button gets a DialogActionListener (selector 3) built from the fragment, the item and the
 * adapter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DeleteViewListener implements View.OnLongClickListener {

    public final PullReviewFragment fragment;
    public final QueryOptions item;
    public final TuningAnalysis adapter;

    public DeleteViewListener(PullReviewFragment fragment, QueryOptions item, TuningAnalysis adapter) {
        this.fragment = fragment;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        PullReviewFragment fragmentRef = this.fragment;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentRef.requireContext(), 0);

        QueryOptions currentItem = this.item;
        String title = "Delete view \"" + currentItem.name + "\"?";

        AlertDialog.Builder confirm = builder.setTitle(title);
        confirm.setPositiveButton("Delete", new DialogActionListener(fragmentRef, currentItem, this.adapter, 3));
        confirm.create().show();

        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
