/*
 * Builds a full-screen dialog that edits the gauge grid of one dashboard preset, along with the
 * preset choice and its display toggles. onCreateView reads the screen orientation, the tablet
 * flag and the active preset, then calls reloadPages. reloadPages copies each resolved grid into
 * its own mutable list of cells in pages, and takes the column and row counts from the first grid.
 * rebuildGrid turns the current page into tiles and "+" placeholders; the tiles are kept in
 * gaugeViews in the same order as the page's cells, so one index serves findCellAt, showGaugeMenu
 * and swapCells. Edits change pages and then call markDirty, which sets hasUnsavedChanges for
 * confirmDiscard and redraws. gridFrame, pagesBar and presetPicker must be assigned before the
 * methods that read them run, or those methods throw.
 */
package unnamed;

import android.view.Gravity;
import kotlin.Pair;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Full-screen editor for the gauge layout of a dashboard preset: pages of gauge cells
 * laid out on a grid, preset selection and the preset's display toggles.
 */
public final class GaugeLayoutEditor extends BaseDialogFragment {

    /**
     * Reads settingsHolder, which builds its value on the first call and returns the same value
     * after that; the result is cast to PresetStore.
     */
    public final PresetStore getSettings() { return (PresetStore) settingsHolder.getValue(); }

    /**
     * Returns the lazily built body typeface that every label and button in the editor uses.
     */
    public final Typeface getTypeface() { return (Typeface) typeface.getValue(); }

    // ─── Editor state ──────────────────────────────────────────────────

    public final SynchronizedLazy settingsHolder = new SynchronizedLazy(new LayoutPresetAction(this, 4));

    /**
     * Only a default; onCreateView replaces it with the store's active preset, and setPreset
     * replaces it after that.
     */
    public DrivePreset currentPreset = DrivePreset.STREET_PULL;

    /**
     * Overwritten in onCreateView from the current configuration and passed to resolveGrids, so
     * the grids that are loaded depend on orientation.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    /**
     * Set in onCreateView when the smallest screen width is at least 600 dp; it is also passed to
     * resolveGrids.
     */
    public boolean isTablet = false;

    /**
     * Lets a row of controls scroll sideways when it is wider than the screen. fillViewport
     * stretches a narrower row to the full width, and the scrollbar stays visible rather than
     * fading. The action row, preset picker, toggle row and pages bar all use it.
     */
    public final HorizontalScrollView wrapHorizontalScroll(View child) {
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        scroll.setFillViewport(true);
        scroll.setScrollbarFadingEnabled(false);
        scroll.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    /** One list of gauge cells per page. */
    public final ArrayList pages = new ArrayList();

    /**
     * Defaults used when resolveGrids returns no grid. Otherwise both come from the first grid and
     * apply to every page.
     */
    public int columns = 4;
    public int rows = 2;

    /**
     * Holds the tiles of the current page in the order of that page's cells, so index i here is
     * cell i of the page. It is cleared and refilled by rebuildGrid.
     */
    public final ArrayList gaugeViews = new ArrayList();

    /**
     * One ChannelBinding (column, row, "+" view) for each grid cell that no gauge covers on the
     * current page; it is rebuilt together with gaugeViews.
     */
    public final ArrayList emptyCellViews = new ArrayList();

    public final SynchronizedLazy deferredResource = new SynchronizedLazy(new LayoutPresetAction(this, 7));

    public final SynchronizedLazy typeface = new SynchronizedLazy(new LayoutPresetAction(this, 9));

    /**
     * Lazily built typeface that onCreateView uses only for the header title.
     */
    public final SynchronizedLazy titleTypeface = new SynchronizedLazy(new LayoutPresetAction(this, 10));

    /**
     * Created as a field initializer, so the launcher is registered while the fragment is being
     * constructed, before any view exists.
     */
    public final androidx.activity.result.ActivityResultLauncher resultLauncher = registerForResult(new CallbackAdapter(24, this)::onImageImported, new StandardContracts(1));

    // ─── Views kept for state refresh ──────────────────────────────────
    public DismissListener dismissListener;
    /**
     * Assigned in onCreateView. updatePresetPicker throws if it is read before that.
     */
    public TextView presetPicker;
    /**
     * Kept so setPreset can move the switch to the new preset's analog setting.
     */
    public EmberSwitch analogToggle;
    /**
     * Null until onCreateView runs; updateBgLabel does nothing while it is null.
     */
    public TextView bgLabel;
    /**
     * Holds the grid host and the drag overlay above it. rebuildGrid and onCreateView throw if it
     * is unset.
     */
    public FrameLayout gridFrame;
    /**
     * Replaced by a new instance on every rebuildGrid, so views from an older grid are not kept
     * here.
     */
    public GridOverlayLayout gridHost;

    /**
     * Filled by rebuildPagesBar, which throws if this is still unset.
     */
    public LinearLayout pagesBar;

    /**
     * Index into pages. reloadPages keeps it within the page count, and setPreset resets it to 0.
     */
    public int currentPage = 0;

    /**
     * Set only by markDirty in this class; confirmDiscard uses it to decide whether to ask before
     * discarding.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * Rebuilds pages from the store for the current preset, orientation and tablet flag. It does
     * not touch any views, so callers follow it with rebuildGrid and rebuildPagesBar.
     */
    public final void reloadPages() {
        List<DriveGrid> grids = getSettings().resolveGrids(currentPreset, orientation, isTablet);

        // Only the first grid sets the dimensions. With an empty grid list the editor falls back
        // to 4 columns by 2 rows.
        DriveGrid first = (DriveGrid) CollectionUtils2.firstOrNull(grids);
        columns = first != null ? first.columns : 4;
        DriveGrid first2 = (DriveGrid) CollectionUtils2.firstOrNull(grids);
        rows = first2 != null ? first2.rows : 2;

        // Each page is a new ArrayList of the grid's cells, so replacing or removing an element
        // during editing leaves grid.cells as it was.
        pages.clear();
        for (DriveGrid grid : grids) {
            pages.add(new ArrayList(grid.cells));
        }
        // Guarantees at least one page, so pages.get(currentPage) in rebuildGrid and showGaugeMenu
        // always has a list to read.
        if (pages.isEmpty()) pages.add(new ArrayList());
        // Fits currentPage to the new page count with bounds 0 and pages.size() - 1. Because of
        // the fallback page, the upper bound is never below 0.
        currentPage = EcuPulseUtils.coerceInInt(currentPage, 0, pages.size() - 1);
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. For
     * example, 48 dp at density 2.75 gives 132 px.
     */
    public final int dp(int dp) {
        return (int)(((float) dp) * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a horizontal row made of a 48 dp switch and an upper-case caption. It returns the row
     * and the switch as a Pair so the caller can keep the switch for later updates, as it does for
     * analogToggle.
     */
    public static final Pair makeToggleRow(GaugeLayoutEditor editor, String label, boolean value, ItemSelectionListener onChange) {
        int toggleSize = editor.dp(48);
        EmberSwitch toggle = new EmberSwitch(editor.requireContext());
        toggle.setChecked(value);
        toggle.setOnCheckedChanged(onChange);
        // The caption is a separate TextView, so the label is also set as the switch's content
        // description for screen readers.
        toggle.setContentDescription(label);
        LinearLayout row = new LinearLayout(editor.requireContext());
        row.setOrientation(0);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(toggle, new LinearLayout.LayoutParams(toggleSize, toggleSize));
        TextView text = new TextView(editor.requireContext());
        text.setText(label);
        text.setTypeface(editor.getTypeface());
        text.setAllCaps(true);
        text.setTextSize(9.5f);
        text.setSingleLine(true);
        text.setLetterSpacing(0.12f);
        text.setTextColor(ThemeHolder.current().textFaint);
        text.setPadding(editor.dp(5), 0, editor.dp(12), 0);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Pair(row, toggle);
    }

    /**
     * Names a cell for titles. A PARAM cell uses its display name, then its parameter id, then the
     * literal "PARAMETER". Any other kind uses its enum constant name, so a RPM_HERO cell gives
     * "RPM_HERO".
     */
    public static String gaugeTitle(DriveCell cell) {
        switch (cell.kind) {
            case PARAM: {
                String name = cell.displayName;
                if (name == null) {
                    String key = cell.parameterId;
                    return key == null ? "PARAMETER" : key;
                }
                return name;
            }
            default:
                return cell.kind.name();
        }
    }

    /**
     * Runs afterDiscard at once when nothing is unsaved. Otherwise it shows a confirmation dialog:
     * the Discard button's listener receives afterDiscard, and Cancel only closes the dialog.
     */
    public static void confirmDiscard(GaugeLayoutEditor editor, ValueSupplier afterDiscard) {
        new ConfigFactory(1);
        if (!editor.hasUnsavedChanges) {
            afterDiscard.get();
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(editor.requireContext(), 0)
                .setTitle("Discard unsaved changes?");
        builder.setMessage(CompatUtil.concatThree("The ", editor.currentPreset.label, " layout has edits that were not saved."));
        builder.setPositiveButton("Discard", new DialogClickListener(editor, 3, afterDiscard));
        builder.setNegativeButton("Cancel", new NoOpDialogClickListener());
        builder.show();
    }

    /**
     * Builds a one-line description of a cell: the label override if there is one, otherwise the
     * title with underscores turned into spaces, then its 1-based position and its column-by-row
     * span. For example, RPM_HERO at col 0, row 1 with spans 2 and 1 gives "RPM HERO · row 2,
     * column 1 · 2 by 1".
     */
    public static String describeCell(DriveCell cell) {
        String customLabel = cell.labelOverride;
        return (customLabel == null ? StringUtils2.replace(gaugeTitle(cell), '_', ' ') : customLabel)
                + " \u00b7 row " + (cell.row + 1) + ", column " + (cell.col + 1)
                + " \u00b7 " + cell.colSpan + " by " + cell.rowSpan;
    }

    /** Keys (col * 1000 + row) of every grid cell covered by the page's gauges, except the one at excludeIndex. */
    public static HashSet occupiedCells(int excludeIndex, List page) {
        // Keys are Long values col * 1000 + row. Keys stay distinct only while row values stay
        // below 1000. Callers must query with a long, because an int key would be boxed as an
        // Integer and never match.
        HashSet occupied = new HashSet();
        int index = 0;
        for (Object element : page) {
            int nextIndex = index + 1;
            // index can only become negative after int overflow. In that case
            // ListUtils.throwIndexOverflow is called, and the throw after it marks the path as not
            // returning.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            DriveCell cell = (DriveCell) element;
            // excludeIndex lets a caller ignore one gauge's own cells, as showGaugeMenu does when
            // checking room to widen. Passing -1 counts every gauge.
            if (index != excludeIndex) {
                int colSpan = cell.colSpan;
                for (int cx = 0; cx < colSpan; cx++) {
                    int rowSpan = cell.rowSpan;
                    for (int cy = 0; cy < rowSpan; cy++) {
                        // For example, a gauge at col 1, row 0 spanning 2 columns and 1 row adds
                        // the keys 1000 and 2000.
                        long cellKey = (((long) (cell.col + cx)) * 1000) + ((long) (cell.row + cy));
                        occupied.add(cellKey);
                    }
                }
            }
            index = nextIndex;
        }
        return occupied;
    }

    /**
     * Hit-tests a point in gridHost coordinates against each tile's bounds and returns the index
     * of the first tile that contains it, or -1 if none does. Left and top edges count as inside
     * and right and bottom edges do not, so a shared edge belongs to the tile to the right or
     * below. The index matches the cell index on the current page.
     */
    public static final int findCellAt(GaugeLayoutEditor editor, float x, float y) {
        ArrayList views = editor.gaugeViews;
        int size = views.size();
        for (int i = 0; i < size; i++) {
            GridTileView view = (GridTileView) views.get(i);
            if (x >= ((float) view.getLeft()) && x < ((float) view.getRight()) && y >= ((float) view.getTop()) && y < ((float) view.getBottom())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes the dialog window full screen on the theme background, then hooks the back button
     * once.
     */
    @Override
    public final void onStart() {
        // Full-screen window on the active theme's background.
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(ThemeHolder.current().background));
            }
        }

        Dialog dialog2 = this.getDialog();
        LifecycleDialog lifecycleDialog = null;
        if (dialog2 instanceof LifecycleDialog) {
            lifecycleDialog = (LifecycleDialog) dialog2;
        }
        LifecycleDialog lifecycleDialog2 = lifecycleDialog;
        if (lifecycleDialog2 != null) {
            androidx.activity.OnBackPressedDispatcher pressedDispatcher = lifecycleDialog2.onBackPressedDispatcher;
            // The dismissListener null check means a callback is added only on the first onStart,
            // even though onStart runs again each time the dialog returns to the foreground.
            if (pressedDispatcher != null && this.dismissListener == null) {
                DismissListener dismissListener = new DismissListener(1, this, false);
                // Registering with this fragment as the lifecycle owner ties the callback to the
                // fragment's lifecycle.
                pressedDispatcher.addCallback(this, dismissListener);
                this.dismissListener = dismissListener;
            }
        }
    }

    /**
     * Shows "BG: IMAGE" only when the preset's background mode equals "image"; any other mode
     * shows "BG: DEFAULT".
     */
    public final void updateBgLabel() {
        TextView label = this.bgLabel;
        if (label != null) {
            label.setText(getSettings().getBackgroundMode(this.currentPreset).equals("image") ? "BG: IMAGE" : "BG: DEFAULT");
        }
    }

    /**
     * Writes the current preset's label into the picker through a formatted string resource. It
     * throws if presetPicker has not been assigned, so it can run only after onCreateView has set
     * it.
     */
    public final void updatePresetPicker() {
        TextView helper;
        TextView textView = this.presetPicker;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presetPicker");
            throw null;
        }
        if (textView != null) {
            helper = textView;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presetPicker");
            throw null;
        }
        String label = helper.getResources().getString(R.string.lint_ui_preset_picker, this.currentPreset.label);

        textView.setText(label);
    }

    /**
     * Rebuilds the current page's grid from nothing. It clears the frame and both view lists,
     * builds a new host with the tiles and the "+" placeholders, and then adds the host and a drag
     * overlay to gridFrame.
     */
    public final void rebuildGrid() {
        ViewGroup viewGroup = this.gridFrame;
        if (viewGroup == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridFrame");
            throw null;
        }
        viewGroup.removeAllViews();
        // Both lists are cleared together with the frame so that their indices never point at
        // views from a previous rebuild.
        this.gaugeViews.clear();
        this.emptyCellViews.clear();

        // Needs currentPage to be a valid index; reloadPages ensures at least one page exists and
        // keeps the index within range.
        List page = (List) this.pages.get(this.currentPage);
        GridOverlayLayout grid = new GridOverlayLayout(requireContext());
        grid.setColumnCount(this.columns);
        grid.setRowCount(this.rows);
        this.gridHost = grid;

        // Tiles are added in the page's cell order. findCellAt relies on this, because it returns
        // a position in gaugeViews that is used as a cell index.
        for (DriveCell cell : (List<DriveCell>) page) {
            GridTileView tile = new GridTileView(this, requireContext(), cell);
            ViewGroup viewGroup2 = this.gridHost;
            if (viewGroup2 != null) {
                viewGroup2.addView(tile, new CellLayoutParams(cell.col, cell.row, cell.colSpan, cell.rowSpan));
                this.gaugeViews.add(tile);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridHost");
                throw null;
            }
        }

        // "+" tap targets in the cells no gauge covers.
        HashSet occupied = occupiedCells(-1, page);
        int i = this.rows;
        for (int row = 0; row < i; row++) {
            int columns = this.columns;
            for (int col = 0; col < columns; col++) {
                // Uses the same long key formula as occupiedCells, so contains matches the stored
                // Long values.
                long cellKey = (((long) col) * 1000) + ((long) row);
                if (!occupied.contains(cellKey)) {
                    PlusIconView plus = new PlusIconView(this, requireContext());
                    ViewGroup viewGroup3 = this.gridHost;
                    if (viewGroup3 != null) {
                        // Each placeholder covers exactly one cell. For example, on a 4×2 grid
                        // holding one 2×1 gauge at (0,0), six placeholders are added.
                        viewGroup3.addView(plus, new CellLayoutParams(col, row, 1, 1));
                        this.emptyCellViews.add(new ChannelBinding(col, row, plus));
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridHost");
                        throw null;
                    }
                }
            }
        }

        ViewGroup viewGroup4 = this.gridFrame;
        if (viewGroup4 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridFrame");
            throw null;
        }
        GridOverlayLayout gridOverlayLayout = this.gridHost;
        if (gridOverlayLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridHost");
            throw null;
        }
        // The host is added before the overlay, so the overlay is drawn above it.
        viewGroup4.addView(gridOverlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Drag overlay above the grid.
        ViewGroup frame = this.gridFrame;
        if (frame != null) {
            // The overlay is added last, so it draws over the tiles and is offered touches before
            // them.
            frame.addView(new DragReorderView(this, requireContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridFrame");
            throw null;
        }
    }

    /**
     * Every edit that calls this redraws the whole grid. The pages bar is not rebuilt here.
     */
    public final void markDirty() {
        this.hasUnsavedChanges = true;
        rebuildGrid();
    }

    /**
     * Shows the action menu for gauge index on the current page and does nothing if no cell is
     * found at that index. labels and actions grow in step, so the position picked in the list
     * selects the matching GaugeMenuAction.
     */
    public final void showGaugeMenu(int index) {
        int page = this.currentPage;
        ArrayList pages = this.pages;
        DriveCell cell = (DriveCell) CollectionUtils2.getOrNull(index, (List) pages.get(page));
        if (cell != null) {
            ArrayList labels = new ArrayList();
            ArrayList actions = new ArrayList();
            labels.add("Change parameter");
            actions.add(new GaugeMenuAction(this, index, 0));
            labels.add("Numeral color\u2026");
            actions.add(new GaugeMenuAction(this, index, 1));
            ParameterKind type = cell.kind;
            // The gauge style entry is offered only for the RPM_HERO, BOOST and AFR kinds.
            if (type == ParameterKind.RPM_HERO || type == ParameterKind.BOOST || type == ParameterKind.AFR) {
                labels.add("Gauge style\u2026");
                actions.add(new GaugeMenuAction(this, index, 2));
            }
            labels.add("Rename label\u2026");
            actions.add(new GaugeMenuAction(this, index, 3));
            DriveCell current = (DriveCell) CollectionUtils2.getOrNull(index, (List) pages.get(this.currentPage));
            // Resizing is offered for one-row gauges that are wide already or have a free cell to their right.
            resize: {
                if (current != null && current.rowSpan == 1) {
                    if (current.colSpan < 2) {
                        int nextCol = current.col + 1;
                        // The gauge itself is excluded, so its own cells do not block it. For
                        // example, with 4 columns a gauge at col 3 gives nextCol 4, which is out
                        // of range, so no resize entry appears; a gauge at col 1, row 0 next to
                        // one at col 2 is blocked by key 2000. Gauges taller than one row never
                        // get the entry.
                        if (nextCol >= columns || occupiedCells(index, (List) pages.get(this.currentPage)).contains(nextCol * 1000L + current.row)) {
                            break resize;
                        }
                    }
                    // The label follows the current width: a gauge two or more columns wide offers
                    // shrinking, and a one-column gauge offers widening.
                    labels.add(cell.colSpan >= 2 ? "Shrink to 1\u00d71" : "Widen to 2\u00d71");
                    actions.add(new GaugeMenuAction(this, index, 4));
                }
            }
            // Swapping is offered only when the page has at least two gauges.
            if (((List) pages.get(this.currentPage)).size() > 1) {
                labels.add("Swap with another gauge\u2026");
                actions.add(new GaugeMenuAction(this, index, 5));
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), 0).setTitle(gaugeTitle(cell));
            builder.setItems((CharSequence[]) labels.toArray(new String[0]), new DialogClickHandler(1, actions));
            ListDialogClickListener removeListener = new ListDialogClickListener(this, index, 0);
            builder.setNeutralButton("Remove", removeListener);
            builder.setPositiveButton("Close", null);
            // -3 is the neutral button. show() has already created the buttons, so Remove can be
            // coloured with the theme's danger colour here.
            TextView removeButton = builder.show().getButton(-3);
            if (removeButton != null) {
                removeButton.setTextColor(ThemeHolder.current().danger);
            }
        }
    }

    /**
     * Refreshes the parent dashboard after the editor closes. This happens only when the parent is
     * a DriveFragment that is still added; any other parent is left alone.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        BaseFragment parent = (BaseFragment) this.getParentFragment();
        DriveFragment dashboard;
        if (parent instanceof DriveFragment) {
            dashboard = (DriveFragment) parent;
        } else {
            dashboard = null;
        }
        if (dashboard != null) {
            if (!dashboard.isAdded()) {
                return;
            }
            dashboard.reloadLayout();
            dashboard.rebuildViews();
            dashboard.getGaugeHost().refresh();
        }
    }

    /** Asks what a grid cell shows: a gauge type (onPicked) or a searched parameter (onSearch). */
    public final void showCellSearch(ItemSelectionListener onPicked, TripleFunction onSearch) {
        // Delegates straight to pickGaugeType with the same callbacks.
        pickGaugeType(onPicked, onSearch);
    }

    /**
     * Lists every ParameterKind except PARAM by its constant name and adds a search entry at the
     * end. Positions 0 to types.size() - 1 line up with types, and the search entry sits at
     * position types.size(). The types list and both callbacks go to DialogClickHandler3.
     */
    public final void pickGaugeType(ItemSelectionListener onPicked, TripleFunction onSearch) {
        ArrayList types = new ArrayList();
        for (ParameterKind type : ParameterKind.values()) {
            if (type != ParameterKind.PARAM) {
                types.add(type);
            }
        }
        ArrayList names = new ArrayList(CollectionUtils.collectionSizeOrDefault(types, 10));
        int size = types.size();
        int i = 0;
        while (i < size) {
            Object type = types.get(i);
            i++;
            names.add(((ParameterKind) type).name());
        }
        ArrayList items = CollectionUtils2.plus(names, "SEARCH ALL PARAMETERS\u2026");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), 0).setTitle("Show in this gauge");
        builder.setItems((CharSequence[]) items.toArray(new String[0]), new DialogClickHandler3(0, types, onPicked, this, onSearch));
        builder.show();
    }

    public final void showPresetNameDialog(boolean isNew) {
        EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setHint("Preset name");
        input.setTextColor(ThemeHolder.current().textPrimary);
        input.setHintTextColor(ThemeHolder.current().textFaint);
        input.setPadding(dp(20), dp(12), dp(20), dp(12));
        // When renaming, the current label is filled in and selected, so typing replaces it in one
        // step.
        if (!isNew) {
            input.setText(currentPreset.label);
            input.selectAll();
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), 0).setTitle(isNew ? "New preset" : "Rename preset");
        // Renaming passes a null message, so the dialog shows no message line.
        builder.setMessage(isNew ? CompatUtil.concatThree("Copy the saved ", currentPreset.label, " layout and appearance.") : null);
        androidx.appcompat.app.AlertDialog.Builder withView = builder.setView(input);
        // The button gets no listener here. OnShowBinder receives the dialog, the input and isNew
        // once the dialog is shown, which is when the AlertDialog's buttons exist.
        withView.setPositiveButton(isNew ? "Create" : "Rename", null);
        withView.setNegativeButton("Cancel", null);
        androidx.appcompat.app.AlertDialog dialog = withView.create();
        dialog.setOnShowListener(new OnShowBinder(dialog, this, input, isNew));
        dialog.show();
    }

    /**
     * Rebuilds the page tabs: one label per page with a "·" between labels, and a "+" at the end
     * while there are fewer than three pages. Label colours come from currentPage when the bar is
     * built, so it must be rebuilt after currentPage or the page count changes. For example, two
     * pages give label, separator, label and "+".
     */
    public final void rebuildPagesBar() {
        ViewGroup viewGroup = this.pagesBar;
        if (viewGroup == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesBar");
            throw null;
        }
        viewGroup.removeAllViews();
        ArrayList pageList = this.pages;
        int size = pageList.size();
        for (int i = 0; i < size; i++) {
            ViewGroup bar = this.pagesBar;
            if (bar != null) {
                TextView text = new TextView(requireContext());
                text.setText(text.getResources().getString(R.string.lint_ui_page_1_s_ac8365, Integer.valueOf(i + 1)));
                text.setTypeface(getTypeface());
                text.setAllCaps(true);
                text.setTextSize(11.0f);
                text.setSingleLine(true);
                text.setMinHeight(dp(48));
                text.setMinWidth(dp(48));
                text.setGravity(Gravity.CENTER);
                text.setFocusable(true);
                text.setLetterSpacing(0.1f);
                text.setPadding(dp(8), dp(6), dp(8), dp(6));
                // The current page's label uses the accent colour and the others use the faint
                // colour.
                int activeColor = i == this.currentPage ? ThemeHolder.current().accent : ThemeHolder.current().textFaint;
                text.setTextColor(activeColor);
                text.setOnClickListener(new ItemClickAction(i, 0, this));
                // A tap goes to ItemClickAction and a long press goes to DeletePageClickListener,
                // each with this page's index.
                text.setOnLongClickListener(new DeletePageClickListener(this, i));
                bar.addView(text);
                // A separator is added only between labels, never after the last one.
                if (i < pageList.size() - 1) {
                    ViewGroup bar2 = this.pagesBar;
                    if (bar2 != null) {
                        TextView separator = new TextView(requireContext());
                        separator.setText("·");
                        separator.setTextSize(13.0f);
                        separator.setTextColor(ThemeHolder.current().textFaint);
                        bar2.addView(separator);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesBar");
                        throw null;
                    }
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesBar");
                throw null;
            }
        }

        // "+" adds a page while there are fewer than three.
        if (pageList.size() < 3) {
            ViewGroup bar3 = this.pagesBar;
            if (bar3 != null) {
                TextView plus = new TextView(requireContext());
                plus.setText("+");
                plus.setTypeface(getTypeface());
                plus.setTextSize(16.0f);
                plus.setGravity(Gravity.CENTER);
                plus.setMinWidth(dp(48));
                plus.setMinHeight(dp(48));
                plus.setFocusable(true);
                plus.setPadding(dp(10), dp(2), dp(10), dp(2));
                plus.setTextColor(ThemeHolder.current().accent);
                plus.setContentDescription("Add page");
                plus.setOnClickListener(new ButtonClickListener(this, 2));
                bar3.addView(plus);
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesBar");
            throw null;
        }
    }

    /**
     * Only asks the application's sync coordinator to reschedule. The cast requires the app's own
     * Application subclass.
     */
    public final void saveSettings() {
        Application application = requireActivity().getApplication();
        ((EcuPulseApp) application).getSyncCoordinator().reschedule();
    }

    /**
     * Builds a non-interactive section label with a surface fill, a 1 dp hairline border and a
     * minimum height of 26 dp.
     */
    public final TextView makeSectionHeader(String title) {
        TextView tv = new TextView(requireContext());
        tv.setText(title);
        tv.setTypeface(getTypeface());
        tv.setAllCaps(true);
        tv.setTextSize(9.0f);
        tv.setLetterSpacing(0.2f);
        tv.setMinimumHeight(dp(26));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ThemeHolder.current().textFaint);
        tv.setClickable(false);
        tv.setFocusable(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ThemeHolder.current().surface);
        bg.setStroke(dp(1), ThemeHolder.current().hairline);
        tv.setBackground(bg);
        return tv;
    }

    /**
     * Exchanges the positions and spans of gauges a and b while each keeps its own content. Both
     * originals are read before either set call, so neither copy sees the other's new geometry.
     * For example, a at (0,0) 2×1 and b at (2,1) 1×1 become a at (2,1) 1×1 and b at (0,0) 2×1.
     * List order is kept, so tile indices stay the same.
     */
    public final void swapCells(int a, int b) {
        List page = (List) this.pages.get(this.currentPage);
        DriveCell ca = (DriveCell) page.get(a);
        DriveCell cb = (DriveCell) page.get(b);
        page.set(a, DriveCell.copy(ca, cb.col, cb.row, cb.colSpan, cb.rowSpan, null, null, null, 2017));
        page.set(b, DriveCell.copy(cb, ca.col, ca.row, ca.colSpan, ca.rowSpan, null, null, null, 2017));
        markDirty();
    }

    /**
     * Switches the preset and redraws everything that depends on it. currentPage is reset to 0
     * before reloadPages so the new preset opens on its first page; the grid, bar, analog switch
     * and background label then follow in that order.
     */
    public final void setPreset(DrivePreset preset) {
        this.currentPreset = preset;
        getSettings().setActivePreset(preset);
        updatePresetPicker();
        currentPage = 0;
        reloadPages();
        rebuildGrid();
        rebuildPagesBar();

        EmberSwitch emberSwitch = this.analogToggle;
        if (emberSwitch != null) {
            emberSwitch.setChecked(getSettings().isAnalog(preset));
        }
        updateBgLabel();
    }

    /**
     * Builds a TextView that acts as a button, with a 48 dp minimum touch target. Its click
     * listener wraps onClick.
     */
    public final TextView makeActionButton(String label, int color, ValueSupplier onClick) {
        TextView btn = new TextView(requireContext());
        btn.setText(label);
        btn.setTypeface(getTypeface());
        btn.setAllCaps(true);
        btn.setLetterSpacing(0.1f);
        btn.setTextSize(12.0f);
        btn.setSingleLine(true);
        btn.setMinWidth(dp(48));
        btn.setMinHeight(dp(48));
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(color);
        btn.setPadding(dp(12), dp(8), dp(12), dp(8));
        btn.setClickable(true);
        btn.setFocusable(true);
        btn.setOnClickListener(new ActionClickListener2(onClick, 8));
        return btn;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The dialog style is applied in onCreate, before any view is created.
        applyDialogStyle();
    }

    /**
     * requireContext throws when the fragment is not attached, so the toast is skipped in that
     * case.
     */
    public final void showToast(String message) {
        if (isAdded()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the whole editor view. Configuration and preset are read first and reloadPages runs
     * before any view is built; gridFrame, presetPicker and pagesBar are assigned before the calls
     * that read them, and the grid and pages bar are filled at the end.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        orientation = getResources().getConfiguration().orientation;
        // 600 dp is the smallest-width threshold for treating the device as a tablet.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        currentPreset = getSettings().getActivePreset();
        reloadPages();
        LinearLayout content = new LinearLayout(requireContext());
        // 1 is vertical, so header, picker, toggles and pages bar stack top to bottom.
        content.setOrientation(1);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setScrollbarFadingEnabled(false);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.gridFrame = new FrameLayout(requireContext());
        Context bodyContext = requireContext();
        FrameLayout frame = this.gridFrame;
        if (frame == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridFrame");
            throw null;
        }
        int minCellSize = dp(48);
        // gridFrame has to exist before this point, because the root layout receives it along with
        // the scroll view and a 48 dp minimum cell size.
        ViewGroup body = new EditorRootLayout(bodyContext, scroll, frame, minCellSize);
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(ThemeHolder.current().background);
        root.addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        body.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Header: title and RESET / SAVE / CLOSE actions.
        TextView title = new TextView(requireContext());
        StringFormatter.setText(title, R.string.lint_ui_gauge_editor_c03c2c);
        title.setTypeface((Typeface) titleTypeface.getValue());
        title.setAllCaps(true);
        title.setLetterSpacing(0.08f);
        title.setTextSize(17.0f);
        title.setTextColor(ThemeHolder.current().textPrimary);
        LinearLayout actions = new LinearLayout(requireContext());
        actions.setOrientation(0);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        // RESET, SAVE and CLOSE each get a LayoutPresetAction with their own code, run through
        // makeActionButton's click listener.
        actions.addView(makeActionButton("RESET", ThemeHolder.current().textFaint, new LayoutPresetAction(this, 1)));
        actions.addView(makeActionButton("SAVE", ThemeHolder.current().accent, new LayoutPresetAction(this, 2)));
        actions.addView(makeActionButton("CLOSE", ThemeHolder.current().textFaint, new LayoutPresetAction(this, 3)));
        HorizontalScrollView actionsScroll = wrapHorizontalScroll(actions);
        EditorHeaderRow header = new EditorHeaderRow(title, actions, this, actionsScroll, requireContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(16), dp(12), dp(10), dp(10));
        // With width 0 and weight 1, the title takes the space the actions row does not need.
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        header.addView(actionsScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View divider = new View(requireContext());
        divider.setBackgroundColor(ThemeHolder.current().hairline);
        int dividerHeight = dp(1);
        content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));

        // Created with empty text; updatePresetPicker fills in the label right after presetPicker
        // is assigned.
        TextView picker = makeActionButton("", ThemeHolder.current().accent, new LayoutPresetAction(this, 0));
        picker.setMinimumHeight(dp(48));
        picker.setContentDescription("Choose dashboard preset");
        this.presetPicker = picker;
        updatePresetPicker();
        TextView presetView = this.presetPicker;
        if (presetView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("presetPicker");
            throw null;
        }
        HorizontalScrollView pickerScroll = wrapHorizontalScroll(presetView);
        ViewGroup.MarginLayoutParams pickerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerParams.setMargins(dp(10), dp(10), dp(10), dp(4));
        content.addView(pickerScroll, pickerParams);

        // Toggles row: analog dials, ring tach and the background mode label.
        LinearLayout toggles = new LinearLayout(requireContext());
        toggles.setOrientation(0);
        toggles.setGravity(Gravity.CENTER_VERTICAL);
        // The analog switch starts from the current preset's setting and is kept so setPreset can
        // update it.
        Pair analogRow = makeToggleRow(this, "ANALOG DIALS", getSettings().isAnalog(currentPreset), new BooleanPrefSetter(this, 0));
        View analogView = (View) analogRow.getFirst();
        analogToggle = (EmberSwitch) analogRow.getSecond();
        toggles.addView(analogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Ring tach is read from the "ring_tach" preference with a default of true. setPreset does
        // not update this switch.
        toggles.addView((View) makeToggleRow(this, "RING TACH", getSettings().prefs.getBoolean("ring_tach", true), new BooleanPrefSetter(this, 1)).getFirst(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A weighted empty view pushes the background label to the right end of the row.
        toggles.addView(new View(requireContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
        TextView bg = new TextView(requireContext());
        bg.setTypeface(getTypeface());
        bg.setAllCaps(true);
        bg.setTextSize(9.5f);
        bg.setSingleLine(true);
        bg.setMinHeight(dp(48));
        bg.setGravity(Gravity.CENTER);
        bg.setFocusable(true);
        bg.setLetterSpacing(0.12f);
        bg.setTextColor(ThemeHolder.current().accent);
        bg.setPadding(dp(8), dp(6), dp(8), dp(6));
        bg.setOnClickListener(new ButtonClickListener(this, 0));
        bgLabel = bg;
        updateBgLabel();
        toggles.addView(bgLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        HorizontalScrollView togglesScroll = wrapHorizontalScroll(toggles);
        ViewGroup.MarginLayoutParams togglesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        togglesParams.setMargins(dp(10), 0, dp(10), dp(2));
        content.addView(togglesScroll, togglesParams);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(0);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Assigned here so the rebuildPagesBar call at the end of this method finds it.
        pagesBar = bar;
        HorizontalScrollView barScroll = wrapHorizontalScroll(bar);
        ViewGroup.MarginLayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.setMargins(dp(8), 0, dp(8), dp(2));
        content.addView(barScroll, barParams);

        TextView shiftStrip = makeSectionHeader("RESERVED \u2014 SHIFT/KNOCK STRIP");
        ViewGroup.MarginLayoutParams shiftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        shiftParams.setMargins(dp(10), dp(6), dp(10), 0);
        // Inside the root layout, the order is the scroll view, the shift strip header, the grid,
        // the rec rail header and then the actions button.
        body.addView(shiftStrip, shiftParams);
        FrameLayout gridView = this.gridFrame;
        if (gridView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridFrame");
            throw null;
        }
        // Height 0 with weight 1 lets the grid take the vertical space left after the other rows.
        ViewGroup.MarginLayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        gridParams.setMargins(dp(10), 0, dp(10), 0);
        body.addView(gridView, gridParams);
        TextView recRail = makeSectionHeader("RESERVED \u2014 REC RAIL");
        ViewGroup.MarginLayoutParams recParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recParams.setMargins(dp(10), 0, dp(10), dp(6));
        body.addView(recRail, recParams);

        Button button = new Button(requireContext());
        button.setText(button.getResources().getString(R.string.lint_ui_gauge_actions_4db505));
        button.setContentDescription("Gauge actions. Select, add or swap gauges on this page");
        button.setTypeface(getTypeface());
        button.setAllCaps(true);
        button.setTextSize(14.0f);
        button.setMinimumHeight(dp(48));
        button.setTextColor(ThemeHolder.current().textPrimary);
        button.setBackgroundColor(ThemeHolder.current().surface);
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setOnClickListener(new ButtonClickListener(this, 1));
        ViewGroup.MarginLayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(dp(10), 0, dp(10), dp(8));
        body.addView(button, buttonParams);
        // Runs last, after gridFrame and pagesBar are both assigned and reloadPages has set pages
        // and currentPage.
        rebuildGrid();
        rebuildPagesBar();
        return root;
    }

}
