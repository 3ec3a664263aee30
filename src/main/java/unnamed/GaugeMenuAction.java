/*
 * Runs one of six actions on a gauge of the layout editor's current page, picked by mode. Mode 0
 * opens a cell search, 1 a numeral color picker, 2 a gauge style picker and 3 a rename prompt.
 * Mode 4 toggles the gauge's column span in place, and any other value offers a swap with another
 * gauge. Each branch looks the gauge up by index with getOrNull and does nothing when it is
 * absent. The dialog branches only show choices; their listeners receive the editor, the index and
 * the gauge so they can act when the user picks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GaugeMenuAction implements ValueSupplier {

    /**
     * Selects the branch of get(); every value outside 0 to 4 reaches the swap branch.
     */
    public final int mode;
    public final GaugeLayoutEditor session;
    /**
     * The gauge itself is looked up each time get() runs, so it reflects the page at that moment.
     */
    public final int gaugeIndex;

    public GaugeMenuAction(GaugeLayoutEditor session, int gaugeIndex, int mode) {
        this.mode = mode;
        this.session = session;
        this.gaugeIndex = gaugeIndex;
    }

    // Runs the gauge menu action chosen by mode for the gauge at gaugeIndex on the current page.
    @Override
    public final Object get() {
        int mode = this.mode;
        // Stays null; only mode 2's unmatched branch returns it, and every other path returns
        // Unit.INSTANCE.
        Unit result = null;
        int gaugeIndex = this.gaugeIndex;
        GaugeLayoutEditor session = this.session;

        Unit unitValue = Unit.INSTANCE;

        switch (mode) {
            case 0:

                // Modes 0 to 4 read the current page with get, so an out-of-range currentPage
                // throws; only a missing gauge is tolerated.
                DriveCell gauge0 = (DriveCell) CollectionUtils2.getOrNull(gaugeIndex, (List) session.pages.get(session.currentPage));
                if (gauge0 != null) {
                    session.showCellSearch(new CellSearchAction(session, gaugeIndex, gauge0), new ParameterSetter(session, gaugeIndex, gauge0));
                }

                return unitValue;

            case 1:

                final GaugeLayoutEditor outerEditor = this.session;
                List currentPage = (List) outerEditor.pages.get(outerEditor.currentPage);
                final int outerGaugeIndex = gaugeIndex;
                final DriveCell outerGauge = (DriveCell) CollectionUtils2.getOrNull(outerGaugeIndex, currentPage);
                if (outerGauge != null) {
                    // The gauge's okColor key picks the theme to preselect; if that theme is not
                    // in entries, indexOf gives -1 and no item starts checked.
                    String currentColor = outerGauge.okColor;
                    GaugeTheme selectedTheme = ThemeAccentLookup.forKey(currentColor).theme;
                    AlertDialog.Builder builder = new AlertDialog.Builder(outerEditor.requireContext(), 0)
                            .setTitle("Numeral color — " + GaugeLayoutEditor.gaugeTitle(outerGauge));

                    // Dialog positions follow the GaugeTheme.entries order. The listener receives the
                    // same list, so it can map a chosen position back to its theme.
                    List themeList = GaugeTheme.entries;
                    ArrayList themeNames = new ArrayList(CollectionUtils.collectionSizeOrDefault(themeList, 10));
                    Iterator themeIterator = themeList.iterator();
                    while (themeIterator.hasNext()) {
                        GaugeTheme theme = (GaugeTheme) themeIterator.next();
                        themeNames.add(theme.label);
                    }

                    // toArray with a String[] gives a String[], which is a valid CharSequence[]
                    // for the dialog.
                    CharSequence[] choiceArray = (CharSequence[]) themeNames.toArray(new String[0]);
                    int defaultIndex = themeList.indexOf(selectedTheme);
                    builder.setSingleChoiceItems(choiceArray, defaultIndex, new GaugeEditListener(themeList, outerEditor, outerGaugeIndex, outerGauge, 0));
                    builder.create().show();
                }

                return unitValue;

            case 2:

                DriveCell gauge2 = (DriveCell) CollectionUtils2.getOrNull(gaugeIndex, (List) session.pages.get(session.currentPage));
                if (gauge2 != null) {
                    Collection styleChoices = ListUtils.listOf(new String[]{"Follow preset", "Digital", "Radial dial"});

                    Boolean analogFlag = gauge2.analog;
                    int initialChoice;

                    // Maps the three-state analog flag to positions in styleChoices: null is 0
                    // "Follow preset", false is 1 "Digital" and true is 2 "Radial dial". The list
                    // order and this mapping must change together.
                    if (analogFlag == null) {
                        initialChoice = 0;
                    } else {
                        boolean analogValue = analogFlag.equals(Boolean.FALSE);
                        if (analogValue) {
                            initialChoice = 1;
                        } else {
                            boolean analogTrue = analogFlag.equals(Boolean.TRUE);
                            if (analogTrue) {
                                initialChoice = 2;
                            } else {
                                Preconditions.noWhenBranchMatched();
                                return result;
                            }
                        }
                    }

                    AlertDialog.Builder styleDialog = new AlertDialog.Builder(session.requireContext(), 0)
                            .setTitle("Gauge style — " + GaugeLayoutEditor.gaugeTitle(gauge2));

                    CharSequence[] styleItems = (CharSequence[]) styleChoices.toArray(new String[0]);
                    // The same listener class is built with selector 1 here and with selector 0 in
                    // the swap branch, with a different third argument in each.
                    styleDialog.setSingleChoiceItems(styleItems, initialChoice, new DialogChoiceListener(session, gaugeIndex, gauge2, 1));
                    styleDialog.create().show();
                }

                return unitValue;

            case 3:
                final GaugeLayoutEditor renameEditor = this.session;
                List renameList = (List) renameEditor.pages.get(renameEditor.currentPage);
                final int renameIndex = gaugeIndex;
                final DriveCell renameCell = (DriveCell) CollectionUtils2.getOrNull(renameIndex, renameList);
                if (renameCell != null) {
                    EditText labelInput = new EditText(renameEditor.requireContext());
                    String currentLabel = renameCell.labelOverride;
                    // A null override shows an empty field with the computed gauge title as hint,
                    // so the default label is visible without being typed in.
                    if (currentLabel == null) {
                        currentLabel = "";
                    }
                    labelInput.setText(currentLabel);
                    labelInput.setHint(GaugeLayoutEditor.gaugeTitle(renameCell));
                    labelInput.setSingleLine();
                    AlertDialog.Builder renameDialog = new AlertDialog.Builder(renameEditor.requireContext(), 0)
                            .setTitle("Rename label");
                    FrameLayout frame = new FrameLayout(renameEditor.requireContext());
                    // Side padding of dp(20) and top padding of dp(4) keep the input away from the
                    // dialog edges.
                    frame.setPadding(renameEditor.dp(20), renameEditor.dp(4), renameEditor.dp(20), 0);
                    frame.addView(labelInput, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    AlertDialog.Builder withView = renameDialog.setView(frame);
                    // The listener keeps the EditText itself and reads its text only when OK is
                    // pressed; only that button has a listener.
                    withView.setPositiveButton("OK", new GaugeEditListener(labelInput, renameEditor, renameIndex, renameCell, 1));
                    withView.create().show();
                }
                return unitValue;

            case 4:

                ArrayList pages0 = session.pages;
                DriveCell gauge4 = (DriveCell) CollectionUtils2.getOrNull(gaugeIndex, (List) pages0.get(session.currentPage));
                if (gauge4 != null) {
                    int newColSpan;
                    int currentColSpan = gauge4.colSpan;
                    // Toggles between one and two columns: a span of 2 or more becomes 1 and
                    // anything below 2 becomes 2, so a span of 3 collapses to 1.
                    if (currentColSpan >= 2) {
                        newColSpan = 1;
                    } else {
                        newColSpan = 2;
                    }
                    // The copy carries newColSpan and replaces the original at the same index of
                    // the current page's list; markDirty follows so the change is noted.
                    DriveCell updatedGauge = DriveCell.copy(gauge4, 0, 0, newColSpan, 0, null, null, null, 2039);
                    ((List) pages0.get(session.currentPage)).set(gaugeIndex, updatedGauge);
                    session.markDirty();
                }
                return unitValue;

            default:
                ArrayList pages1 = session.pages;
                // Unlike modes 0 to 4, this branch reads the page with getOrNull too, returning
                // quietly when either the page or the gauge is missing.
                List currentPageList = (List) CollectionUtils2.getOrNull(session.currentPage, pages1);
                if (currentPageList == null) {
                    return unitValue;
                }

                DriveCell sourceGauge = (DriveCell) CollectionUtils2.getOrNull(gaugeIndex, currentPageList);
                if (sourceGauge == null) {
                    return unitValue;
                }

                // Collects every index of the page except the gauge's own, boxed as they come from
                // the range; with three gauges and gaugeIndex 1 the list is [0, 2].
                IntRange pageRange = CollectionsKt.getIndices(currentPageList);
                ArrayList otherIndices = new ArrayList();
                IntIterator rangeIterator = pageRange.iterator();
                while (true) {
                    if (!rangeIterator.hasNext()) {
                        break;
                    }
                    Object element = rangeIterator.next();
                    int index = ((Number) element).intValue();
                    if (index != gaugeIndex) {
                        otherIndices.add(element);
                    }
                }

                // A page holding only this gauge leaves nothing to swap with, so a toast is shown
                // instead of the dialog.
                if (otherIndices.isEmpty()) {
                    session.showToast("Add another gauge before swapping positions.");
                } else {
                    AlertDialog.Builder swapDialog = new AlertDialog.Builder(session.requireContext(), 0)
                            .setTitle("Swap ".concat(GaugeLayoutEditor.describeCell(sourceGauge)));

                    // Labels follow otherIndices order, so dialog position p means the gauge at
                    // otherIndices[p]; the listener receives that list to map the choice back.
                    ArrayList labels = new ArrayList(CollectionUtils.collectionSizeOrDefault(otherIndices, 10));
                    Iterator labelIterator = otherIndices.iterator();
                    while (labelIterator.hasNext()) {
                        Number labelIndex = (Number) labelIterator.next();
                        DriveCell target = (DriveCell) currentPageList.get(labelIndex.intValue());
                        labels.add(GaugeLayoutEditor.describeCell(target));
                    }

                    CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                    swapDialog.setItems(items, new DialogChoiceListener(session, gaugeIndex, otherIndices, 0));
                    // Cancel has no listener, so it only dismisses. setItems makes a tap pick an
                    // item at once, with no confirm button.
                    swapDialog.setNegativeButton("Cancel", null);
                    swapDialog.show();
                }
                return unitValue;
        }
    }
}
