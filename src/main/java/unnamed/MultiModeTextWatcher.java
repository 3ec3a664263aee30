/*
 * One TextWatcher type that acts only in afterTextChanged, where mode selects what target is and
 * what to do. Mode 0 passes the text to an ItemSelectionListener, 1 calls a StringFontProvider's
 * get, 2 refilters a ParameterSearchDialog, and any other mode filters a SetupFragment's
 * categories by the search text. beforeTextChanged and onTextChanged do nothing in any mode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class MultiModeTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * target must have the type its mode expects. A mismatched pair fails with ClassCastException
     * on the first edit.
     */
    public final Object target;

    public MultiModeTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch(this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String fallback = "";
        switch (this.mode) {
            case 0:
               ItemSelectionListener listener = (ItemSelectionListener) this.target;
               String e = null;
                if (s != null) {
                    e = s.toString();
                }

                // A null Editable reaches the listener as the empty string.
                listener.invoke(e != null ? e : fallback);
                return;
            case 1:
               ((StringFontProvider) this.target).get();
               return;

            case 2:
                // Re-filter when the search text changes
                ParameterSearchDialog dlg = (ParameterSearchDialog) this.target;
                // Filtering is skipped until the dialog's initialized flag is set.
                if (dlg.initialized) ParameterSearchDialog.applyFilter(dlg);
                return;

            default: {
                // Rebuild filteredCategories from categories using the search text
                SetupFragment setupFrag = (SetupFragment) target;
                String searchText = s != null ? s.toString() : null;
                // The text is trimmed and lower-cased with Locale.ROOT, so typing "  Boost "
                // filters on "boost".
                String filterTxt = StringUtils.trim(searchText != null ? searchText : fallback).toString().toLowerCase(Locale.ROOT);
                filterTxt.getClass();

                List categories = setupFrag.categories;
                // An empty filter keeps the categories list object itself rather than a copy.
                List filtered = categories;
                if (filterTxt.length() != 0) {
                    ArrayList matches = new ArrayList();
                    ListIterator iterator = categories.listIterator(0);
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object element = iterator.next();
                        SetupSection it = (SetupSection) element;
                        // A section is kept when its lower-cased title contains the filter, or
                        // failing that its description does. For example, the filter fuel keeps a
                        // section titled "Fuel trims".
                        String title = it.title.toLowerCase(Locale.ROOT);
                        title.getClass();
                        if (!StringUtils.contains(title, filterTxt, false)) {
                            String desc = it.description.toLowerCase(Locale.ROOT);
                            desc.getClass();
                            if (!StringUtils.contains(desc, filterTxt, false)) {
                                continue;
                            }
                        }
                        matches.add(element);
                    }
                    filtered = matches;
                }

                setupFrag.filteredCategories = filtered;
                MultiTypeAdapter adapter = setupFrag.adapter;
                adapter.getClass();
                filtered.getClass();
                // The old items are read before the assignment, so setAndNotify receives the
                // previous list and a snapshot of the filtered one, along with a ValueFunctions in
                // mode 29.
                ListUtils.setAndNotify(adapter, adapter.items, adapter.items = CollectionUtils2.snapshot(filtered),
                        new ValueFunctions(29));
                View view = setupFrag.emptyView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                    throw null;
                }

                // The empty view is shown only when no category matches. A null emptyView throws
                // only after the adapter has already been updated.
                view.setVisibility(!setupFrag.filteredCategories.isEmpty() ? View.GONE :
                        View.VISIBLE);
                return;
            }
        }
    }
}
