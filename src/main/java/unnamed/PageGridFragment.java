/*
 * Builds the view for one page of a parent DriveFragment's grid of gauge cells. onCreateView picks
 * the page named by the "page" argument and, if every cell fits its grid, compacts it by dropping
 * unused rows and columns and widening cells into free columns. Each cell then becomes a widget
 * chosen by its kind and placed at its cell position. The page's holder is registered in the
 * parent's frameListeners under the page number and given the parent's last reading, if any.
 * onDestroyView removes that entry only when it still points at this fragment's view.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PageGridFragment extends BaseFragment {
    @Override // unnamed.BaseFragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must be a DriveFragment, since the cast fails for any other parent; having no
        // parent leads to the errors at the end.
        BaseFragment fragment = (BaseFragment) this.getParentFragment();
        if (fragment != null) {
            DriveFragment driveFragment = (DriveFragment) fragment;
            int page = requireArguments().getInt("page");
            List pages = driveFragment.pageList;
            // Clamping keeps an out-of-range page number usable: with three pages, page 5 shows
            // index 2.
            DriveGrid gridPage = (DriveGrid) pages.get(EcuPulseUtils.coerceIn(page, 0, ListUtils.lastIndex(pages)));
            int rows = gridPage.rows;
            int columns = gridPage.columns;
            List<DriveCell> cells = (List<DriveCell>) gridPage.cells;
            boolean allInBounds = true;
            for (DriveCell cell : cells) {
                // A cell is in bounds when it starts at a non-negative slot, spans at least one
                // slot each way and ends inside the grid; a single bad cell skips compaction, so
                // the page is shown as stored.
                if (cell.col < 0 || cell.row < 0 || cell.colSpan < 1 || cell.rowSpan < 1
                        || cell.col + cell.colSpan > columns || cell.row + cell.rowSpan > rows) {
                    allInBounds = false;
                    break;
                }
            }
            if (!cells.isEmpty() && allInBounds) {
                // Drop rows and columns that no cell covers, then widen cells into free columns
                boolean[] usedRows = new boolean[rows];
                boolean[] usedColumns = new boolean[columns];
                for (DriveCell cell : cells) {
                    int rowEnd = cell.row + cell.rowSpan;
                    for (int r = cell.row; r < rowEnd; r++) {
                        usedRows[r] = true;
                    }
                    int columnEnd = cell.col + cell.colSpan;
                    for (int c = cell.col; c < columnEnd; c++) {
                        usedColumns[c] = true;
                    }
                }
                // Each slot maps to the number of used slots before it. With rows 0 and 2 of 3
                // used, row 0 maps to 0 and row 2 to 1; cells start only on used rows, so their
                // new start is always a real packed row.
                int[] rowIndex = new int[rows];
                int usedRowCount = 0;
                for (int r = 0; r < rows; r++) {
                    rowIndex[r] = usedRowCount;
                    if (usedRows[r]) {
                        usedRowCount++;
                    }
                }
                int[] columnIndex = new int[columns];
                int usedColumnCount = 0;
                for (int c = 0; c < columns; c++) {
                    columnIndex[c] = usedColumnCount;
                    if (usedColumns[c]) {
                        usedColumnCount++;
                    }
                }
                ArrayList<DriveCell> packed = new ArrayList<>(cells.size());
                for (DriveCell cell : cells) {
                    // Cells are copied with their start moved to the packed row and column; a cell
                    // covers only used slots, so its span still fits the packed grid.
                    packed.add(DriveCell.copy(cell, columnIndex[cell.col], rowIndex[cell.row], 0, 0, null, null, null, 2041));
                }
                // Index of the cell covering each grid slot, -1 where free
                int[][] owners = new int[usedRowCount][];
                for (int r = 0; r < usedRowCount; r++) {
                    int[] line = new int[usedColumnCount];
                    for (int c = 0; c < usedColumnCount; c++) {
                        line[c] = -1;
                    }
                    owners[r] = line;
                }
                int cellIndex = 0;
                // Later cells overwrite earlier ones where they overlap, so each slot holds the
                // highest index among the cells covering it.
                for (DriveCell cell : packed) {
                    if (cellIndex < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    int rowEnd = cell.row + cell.rowSpan;
                    for (int r = cell.row; r < rowEnd; r++) {
                        int columnEnd = cell.col + cell.colSpan;
                        for (int c = cell.col; c < columnEnd; c++) {
                            owners[r][c] = cellIndex;
                        }
                    }
                    cellIndex++;
                }
                // Cells are widened rightwards in the order set by the two CellComparator keys;
                // each pass claims the column just past the right edge while canClaimColumn allows
                // it and grows colSpan by one.
                for (Number number : (List<? extends Number>) CollectionsKt.sortedWith(CollectionsKt.getIndices(packed),
                        ComparisonsKt.compareBy(new CellComparator(0, packed), new CellComparator(1, packed)))) {
                    int index = number.intValue();
                    while (CellPacking.canClaimColumn(usedColumnCount, owners, packed.get(index),
                            packed.get(index).col + packed.get(index).colSpan)) {
                        CellPacking.claimColumn(packed, owners, index, packed.get(index).col + packed.get(index).colSpan);
                        packed.set(index, DriveCell.copy(packed.get(index), 0, 0, packed.get(index).colSpan + 1, 0,
                                null, null, null, 2039));
                    }
                }
                int packedCount = packed.size();
                // A second pass in list order widens cells leftwards by claiming the column before
                // the left edge, so col 2 with span 1 becomes col 1 with span 2.
                for (int index = 0; index < packedCount; index++) {
                    while (CellPacking.canClaimColumn(usedColumnCount, owners, packed.get(index), packed.get(index).col - 1)) {
                        CellPacking.claimColumn(packed, owners, index, packed.get(index).col - 1);
                        packed.set(index, DriveCell.copy(packed.get(index), packed.get(index).col - 1, 0,
                                packed.get(index).colSpan + 1, 0, null, null, null, 2037));
                    }
                }
                gridPage = new DriveGrid(usedColumnCount, usedRowCount, packed);
            }
            GridOverlayLayout layout = new GridOverlayLayout(driveFragment.requireContext());
            layout.setColumnCount(gridPage.columns);
            layout.setRowCount(gridPage.rows);
            layout.setChromeAlpha(driveFragment.gaugeAlpha);
            List<DriveCell> list = (List<DriveCell>) gridPage.cells;
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
            for (DriveCell driveCell : list) {
                int ordinal = driveCell.kind.ordinal();
                // Kind ordinals 0, 1, 2, 3, 11 and 14 get their own widgets, with 0 and 1 sharing
                // GaugeRenderer in different modes; every other kind falls back to CellRenderer.
                ViewProvider widget = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 11 ? ordinal != 14 ? new CellRenderer(driveFragment, driveCell) : new ChromeGauge(driveFragment, driveCell) : new PowerEstimateGauge(driveFragment, driveCell) : new ReadoutWidget(driveFragment, driveCell) : new AfrGaugeController(driveFragment, driveCell) : new GaugeRenderer(driveFragment, driveCell, 0) : new GaugeRenderer(driveFragment, driveCell, 1);
                layout.addView(widget.getView(), new CellLayoutParams(driveCell.col, driveCell.row, driveCell.colSpan, driveCell.rowSpan));
                arrayList.add(widget);
            }
            PageHolder pageHolder = new PageHolder(layout, arrayList);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setAlpha(driveFragment.surfaceAlpha);
            // A view created again for the same page replaces the earlier holder under that page
            // number.
            driveFragment.frameListeners.put(page, pageHolder);
            Reading reading = driveFragment.lastFrame;
            if (reading != null) {
                pageHolder.update(reading.snapshot());
            }
            return layout;
        }
        // Without a parent, the error text tells apart a fragment attached straight to a host from
        // one not attached at all.
        if (getAttachedHost() != null) {
            throw new IllegalStateException("Fragment " + this + " is not a child Fragment, it is directly attached to " + getAttachedHost());
        }
        Preconditions.throwStateError("Fragment ", this, " is not attached to any Fragment or host");
        return null;
    }

    @Override // unnamed.BaseFragment
    public final void onDestroyView() {
        BaseFragment fragment = (BaseFragment) this.getParentFragment();
        if (!(fragment instanceof DriveFragment)) {
            fragment = null;
        }
        DriveFragment driveFragment = (DriveFragment) fragment;
        if (driveFragment != null) {
            int page = requireArguments().getInt("page");
            View view = getView();
            HashMap frameListeners = driveFragment.frameListeners;
            PageHolder pageHolder = (PageHolder) frameListeners.get(page);
            // Removing only when the stored layout is this view leaves a newer view of the same
            // page registered.
            if ((pageHolder != null ? pageHolder.layout : null) == view) {
                frameListeners.remove(Integer.valueOf(page));
            }
        }
        super.onDestroyView();
    }
}
