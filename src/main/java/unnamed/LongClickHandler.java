/*
 * Handles long clicks for three screens, with kind choosing both the branch and how target and
 * payload are cast. Kind 0 opens an action dialog for a recording in the pulls list, kind 1 offers
 * overlay-alignment choices for a run, and any other value asks to delete a video preset. Every
 * branch returns true, so the long click is consumed even when no dialog appears.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ecupulse.app.R;

import java.io.File;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final BaseFragment target;
    public final Object payload;

    public LongClickHandler(BaseFragment target, final Object data, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = data;
    }

    @Override
    public boolean onLongClick(View v) {
        int i = this.kind;
        Object obj = this.payload;
        BaseFragment baseFragment = this.target;
        switch (i) {
            case 0:
                PullsListFragment pullsListFragment = (PullsListFragment) baseFragment;
                PullItem pullItem = (PullItem) obj;
                PullMetadata pullMetadata = pullItem.meta;
                // Items whose metadata is marked truncated go to showLogOptions instead of this
                // menu; an item with no metadata gets the menu.
                if (pullMetadata == null || !pullMetadata.truncated) {
                    Context context = pullsListFragment.requireContext();
                    EmberPalette emberPalette = ThemeHolder.current();
                    final LinearLayout linearLayout = Hashing.createLinearLayout(context, 1);
                    linearLayout.setPadding(pullsListFragment.dpToPx(20.0f), pullsListFragment.dpToPx(12.0f), pullsListFragment.dpToPx(20.0f), pullsListFragment.dpToPx(12.0f));
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, 0);
                    PullMetadata metadata = pullItem.meta;
                    File file = pullItem.file;
                    // The dialog is created before its buttons because each menu button and the
                    // delete action receive the dialog instance; the title falls back to the file
                    // name when there is no metadata.
                    final androidx.appcompat.app.AlertDialog create = alertDialogBuilder.setTitle(metadata != null ? metadata.name : file.getName()).setView(linearLayout).setNegativeButton("Cancel", null).create();
                    // The label depends on whether the file is already in the compare selection.
                    linearLayout.addView(PullsListFragment.createMenuButton(context, pullsListFragment, emberPalette, create, pullsListFragment.selection.contains(file) ? "UNSELECT FOR COMPARE" : "SELECT FOR COMPARE", new PullItemAction(pullsListFragment, pullItem, 0)));
                    linearLayout.addView(PullsListFragment.createMenuButton(context, pullsListFragment, emberPalette, create, "EXPORT RECORDING", new PullItemAction(pullsListFragment, pullItem, 1)));
                    // Deletion uses a hold-to-confirm control, added at 44 dp high with an 8 dp
                    // top margin, rather than a plain menu button.
                    HoldToConfirmButton holdToConfirmButton = new HoldToConfirmButton(context);
                    holdToConfirmButton.setLabel("HOLD TO DELETE");
                    holdToConfirmButton.setOnConfirmed(new DeleteConfirmAction(pullsListFragment, pullItem, create, 0));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pullsListFragment.dpToPx(44.0f));
                    layoutParams.topMargin = pullsListFragment.dpToPx(8.0f);
                    linearLayout.addView(holdToConfirmButton, layoutParams);
                    create.show();
                } else {
                    pullsListFragment.showLogOptions(pullItem);
                }
                return true;
            case 1:
                RunDetailFragment logScreen = (RunDetailFragment) baseFragment;
                final String name = (String) obj;
                final FileTarget fileTarget = new FileTarget(logScreen.requireContext());
                // getClass() throws NullPointerException on a null name or directory, so these
                // fail before any path is built.
                name.getClass();
                File file2 = (File) fileTarget.directory;
                file2.getClass();
                // Alignment data is read from a sidecar named after the run plus .gopro.json in
                // the FileTarget directory.
                File file3 = new File(file2, name + ".gopro.json");
                final GoProClipRef parse = file3.isFile() ? SessionMetadataParser.parseSession(FileUtils.readText(file3)) : null;
                // No dialog is shown when the sidecar is missing or parses to null, yet the click
                // is still consumed.
                if (parse != null) {
                    final RunDetailFragment logScreen2 = logScreen;
                    // The third item shows the current userTrimOffsetMs; DialogActionListener
                    // receives the parsed clip ref and the file target to act on the chosen index.
                    new AlertDialog.Builder(logScreen.requireContext()).setTitle("ALIGN OVERLAY · re-render to apply").setItems(new String[]{"Overlay 100 ms earlier (−)", "Overlay 100 ms later (+)", "Reset alignment (now " + parse.userTrimOffsetMs + " ms)"}, new DialogActionListener(parse, fileTarget, logScreen2, 5)).show();
                }
                return true;
            default:
                VideoRecordingFragment videoRecordingFragment = (VideoRecordingFragment) baseFragment;
                final String str = (String) obj;
                // Names found in buildPresetMap count as built-in and only get a short snackbar
                // refusing deletion.
                if (videoRecordingFragment.buildPresetMap().containsKey(str)) {
                    com.google.android.material.snackbar.Snackbar.make(videoRecordingFragment.root, videoRecordingFragment.getString(R.string.preset_cannot_delete_builtin), -1).show();
                } else {
                    final Context context2 = videoRecordingFragment.requireContext();
                    DispatchTask5 dispatchTask5 = new DispatchTask5(videoRecordingFragment, 15, str);
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(context2, 0);
                    alertDialogBuilder2.setTitle(R.string.preset_delete_title);
                    alertDialogBuilder2.setMessage(context2.getString(R.string.preset_delete_message, str));
                    // Deletion runs only through the positive button, which wraps the
                    // DispatchTask5 built for this preset name; Cancel just dismisses.
                    alertDialogBuilder2.setPositiveButton(R.string.preset_delete_button, new DialogClickHandler(4, dispatchTask5)).setNegativeButton("Cancel", null).show();
                }
                return true;
        }
    }
}
