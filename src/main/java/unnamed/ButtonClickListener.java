package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the pull review, the dashboard layout editor and the "New preset" dialog.
 * On a PullReviewFragment, kind 0 goes back to the pulls list, 1 shares the recording's CSV, 2
 * plays or pauses the cursor, 3 sets or clears the A mark and 4 opens the review menu. On a
 * GaugeLayoutEditor, kind 0 switches the page background between the default and an image, 1
 * picks a gauge of the page to edit and 2 adds a page. The three-argument form is the dialog's
 * "Create" button, which creates the preset named in the field from the active one.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final DriveFragment drive;
    public final EditText input;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.drive = null;
        this.input = null;
    }

    public ButtonClickListener(AlertDialog dialog, DriveFragment drive, EditText input) {
        this.owner = dialog;
        this.kind = -1;
        this.drive = drive;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        if (owner instanceof PullReviewFragment) {
            onReviewClick((PullReviewFragment) owner);
        } else if (owner instanceof GaugeLayoutEditor) {
            onEditorClick((GaugeLayoutEditor) owner);
        } else {
            createPreset((AlertDialog) owner);
        }
    }

    private void onReviewClick(PullReviewFragment review) {
        switch (kind) {
            case 0: {
                // The list opens the review in its own (the garage's) fragment manager, beside it.
                for (Fragment list : review.getParentFragmentManager().getFragments()) {
                    if (list instanceof PullsListFragment && ((PullsListFragment) list).reviewFragment == review) {
                        ((PullsListFragment) list).closeReview();
                    }
                }
                return;
            }
            case 1:
                EcuPulseUtils.startCoroutineDeferred(LifecycleOwnerKt.getLifecycleScope(review.getViewLifecycleOwner()), null, null,
                        new AdapterConnectTask(0, review.csvFile, review.requireContext(), review, null), 3);
                return;
            case 2: {
                if (review.playJob != null) {
                    review.stopPlayback();
                    return;
                }
                TuningAnalysis data = review.pullData;
                ReviewSeekBar track = review.trackStack;
                if (data == null || track == null) {
                    return;
                }
                SeriesBundle series = track.currentSeries();
                int last = series != null ? series.size - 1 : 0;
                float start = last > 0 ? (float) track.cursorIndex / last : 0f;
                // Playing from the end starts over from the beginning.
                if (start >= 1f) {
                    start = 0f;
                }
                long duration = Math.max(1L, (long) (data.duration * 1000f));
                review.playJob = EcuPulseUtils.startCoroutineDeferred(LifecycleOwnerKt.getLifecycleScope(review.getViewLifecycleOwner()), null, null,
                        new CursorAnimationJob(start, duration, review, null), 3);
                review.playButton.setText("\u275a\u275a");
                return;
            }
            case 3: {
                ReviewSeekBar track = review.trackStack;
                if (track == null) {
                    return;
                }
                track.markIndex = track.markIndex >= 0 ? -1 : track.cursorIndex;
                track.invalidate();
                review.updateMarkButton();
                review.updateCaption();
                return;
            }
            default:
                new AlertDialog.Builder(review.requireContext(), 0).setTitle("Review details and actions")
                        .setItems(new String[]{"SAVED MARKERS", "CHOOSE RECORDED PULL", "CHANNEL QUALITY", "COMPARE RECORDINGS", "HELP"},
                                new DialogClickHandler2(review, 0))
                        .setNegativeButton("Close", null)
                        .show();
        }
    }

    private void onEditorClick(GaugeLayoutEditor editor) {
        switch (kind) {
            case 0: {
                PresetStore settings = editor.getSettings();
                if ("image".equals(settings.getBackgroundMode(editor.currentPreset))) {
                    settings.setBackgroundMode(editor.currentPreset, "default");
                    editor.updateBgLabel();
                } else {
                    // The editor's launcher is StandardContracts(1) (open document), whose input is the MIME type list.
                    editor.resultLauncher.launch(new String[]{"image/*"});
                }
                return;
            }
            case 1: {
                List page = (List) editor.pages.get(editor.currentPage);
                ArrayList labels = new ArrayList();
                for (Object cell : page) {
                    labels.add(GaugeLayoutEditor.describeCell((DriveCell) cell));
                }
                if (labels.isEmpty()) {
                    editor.showToast("This page has no gauges");
                    return;
                }
                new AlertDialog.Builder(editor.requireContext(), 0).setTitle("Gauge actions")
                        .setItems((CharSequence[]) labels.toArray(new String[0]), (dialog, which) -> editor.showGaugeMenu(which))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            }
            default:
                editor.pages.add(new ArrayList());
                editor.currentPage = editor.pages.size() - 1;
                editor.rebuildPagesBar();
                editor.markDirty();
        }
    }

    private void createPreset(AlertDialog dialog) {
        PresetStore store = drive.getLayoutViewModel();
        try {
            String name = store.validateName(input.getText().toString(), null);
            DrivePreset preset = store.duplicatePreset(store.getActivePreset(), name);
            store.setActivePreset(preset);
            drive.currentPage = 0;
            drive.rebuildPager();
            dialog.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // The dialog stays open with the reason on the field.
            input.setError(e.getMessage());
        }
    }
}
