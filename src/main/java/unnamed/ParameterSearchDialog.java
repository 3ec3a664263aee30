/*
 * Shows a full-screen dialog listing parameter definitions with a search box. onCreateView builds
 * the whole layout in code: a header, the search field, and a frame where a status text sits over
 * a RecyclerView. When a callback is present, onViewCreated starts a coroutine on the view
 * lifecycle. applyFilter keeps the parameters whose lower-cased label or name contains the
 * trimmed, lower-cased query, pushes them into the adapter, and shows either the list or a status
 * line. applyFilter and showStatus need the views from onCreateView and throw an
 * uninitialized-property exception before it runs.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ParameterSearchDialog extends BaseDialogFragment {

   /**
    * searchBox, recycler and statusView stay null until onCreateView assigns them.
    */
   public EditText searchBox;
   public RecyclerView recycler;
   public TextView statusView;
   public boolean initialized;
   public final String title;
   public final Set selectedKeys;
   public final ItemSelectionListener callback;
   public final SynchronizedLazy titleFont;
   public final SynchronizedLazy labelFont;
   public final SynchronizedLazy searchFont;
   public final SynchronizedLazy statusFont;
   public final MultiTypeAdapter adapter;
   /**
    * The full, unfiltered list that applyFilter derives the adapter items from; it starts empty.
    */
   public List parameters;

   public ParameterSearchDialog() {
	   // A dialog built this way has a null callback, so onCreate dismisses it at once.
	   this(null, null, 6);
   }

   // bits of mask mark the arguments that take their defaults
   public ParameterSearchDialog(Set keys, ItemSelectionListener listener, int mask) {
	   super();
	   // Bit 2 swaps keys for EmptySet.EMPTY and bit 4 swaps listener for null; mask 6 from the
	   // no-argument constructor sets both.
	   keys = (mask & 2) != 0?EmptySet.EMPTY:keys;
	   listener = (mask & 4) != 0?null:listener;
	   title = "SELECT PARAMETER";
	   selectedKeys = keys;
	   callback = listener;
	   // Fonts are wrapped in SynchronizedLazy, so each supplier runs only on the first getValue.
	   FontSupplier titleSupplier = new FontSupplier(this, 0);
	   titleFont = new SynchronizedLazy(titleSupplier);
	   FontSupplier labelSupplier = new FontSupplier(this, 1);
	   labelFont = new SynchronizedLazy(labelSupplier);
	   FontSupplier searchSupplier = new FontSupplier(this, 2);
	   searchFont = new SynchronizedLazy(searchSupplier);
	   FontSupplier statusSupplier = new FontSupplier(this, 3);
	   statusFont = new SynchronizedLazy(statusSupplier);
	   adapter = new MultiTypeAdapter(this);
	   parameters = EmptyLists.EMPTY_LIST;
   }

	public static final void applyFilter(ParameterSearchDialog parameterSearchDialog) {
		MultiTypeAdapter adapter = parameterSearchDialog.adapter;
		List parameters = parameterSearchDialog.parameters;
		if(parameters.isEmpty()) {
			// Java evaluates the arguments left to right, so the old adapter.items is read before
			// the assignment replaces it with an empty copy. dispatchUpdate therefore receives the
			// old list and then the new one.
			AdapterDiffs.dispatchUpdate(adapter, adapter.items, adapter.items = CollectionUtils2.copyOf(EmptyLists.EMPTY_LIST), new ItemMatcher(25));
			String message = "NO PARAMETER DEFINITIONS — SELECT A VEHICLE MAKE IN SETUP ▸ VEHICLE OR CONNECT ONCE.";
			parameterSearchDialog.showStatus(message);
			return;
		}
		EditText searchField = parameterSearchDialog.searchBox;
		if(searchField != null) {
			Editable query = searchField.getText();
			String baseQuery;
			if(query != null) {
				String queryText = query.toString();
				if(queryText != null) {
					CharSequence trimmedQuery = StringUtils.trim(queryText);
					queryText = trimmedQuery.toString();
					if(queryText != null) {
						baseQuery = queryText.toLowerCase(Locale.ROOT);
						baseQuery.getClass();
					} else {
						baseQuery = null;
					}
				} else {
					baseQuery = null;
				}
			} else {
				baseQuery = null;
			}

			// Each null step falls back to an empty query. Lower-casing uses Locale.ROOT, so a
			// query of "Boost" becomes "boost" regardless of the device locale.
			if(baseQuery == null) {
				baseQuery = "";
			}

			List filtered = parameterSearchDialog.parameters;
			// An empty query keeps the whole list, so clearing the search box shows every
			// parameter again.
			if(baseQuery.length() != 0) {
				ArrayList result = new ArrayList();
				Iterator candidates = filtered.iterator();

				while(candidates.hasNext()) {
					Object candidate = candidates.next();
					PresetDraft format = (PresetDraft) candidate;

					String label = format.label;
					Locale locale = Locale.ROOT;
					String lowerLabel = label.toLowerCase(locale);
					lowerLabel.getClass();
					// The name is checked only when the label fails. For example, the query "rpm"
					// keeps a parameter labelled "Engine RPM", and also one named "rpm_idle" whose
					// label lacks "rpm".
					if (!StringUtils.contains(lowerLabel, baseQuery, false)) {
						String lowerName = format.name.toLowerCase(locale);
						lowerName.getClass();
						if (!StringUtils.contains(lowerName, baseQuery, false)) {
							continue;
						}
					}

					result.add(candidate);
				}
				filtered = result;
			}

			// Uses the same old-then-new handoff as the empty case, with a copy of the filtered
			// list.
			AdapterDiffs.dispatchUpdate(adapter, adapter.items, adapter.items = CollectionUtils2.copyOf(filtered), new ItemMatcher(25));
			// An empty result leaves the adapter empty and puts NO MATCH where the list would be.
			if(filtered.isEmpty()) {
				String noMatch = "NO MATCH";
				parameterSearchDialog.showStatus(noMatch);
				return;
			}

			// With matches, the status is hidden and the list shown; if either view is missing,
			// the method throws instead of skipping.
			TextView statusview = parameterSearchDialog.statusView;
			if(statusview != null) {
				statusview.setVisibility(View.GONE);
				RecyclerView filteredParams = parameterSearchDialog.recycler;
				if(filteredParams != null) {
					filteredParams.setVisibility(View.VISIBLE);
					return;
				}

				Intrinsics.throwUninitializedPropertyAccessException("recycler");
				throw null;
			}

			Intrinsics.throwUninitializedPropertyAccessException("statusView");
			throw null;
		} else {

			Intrinsics.throwUninitializedPropertyAccessException("searchBox");
			throw null;
		}
	}

	   @Override
	   public final void onStart() {
		   super.onStart();
		   Dialog dailog = this.getDialog();
		   if(dailog != null) {
			   Window window = dailog.getWindow();
			   if(window != null) {
				   // -1 is MATCH_PARENT for width and height, so the dialog window fills the
				   // screen. Its background is the current palette's background color.
				   window.setLayout(-1, -1);
				   MutableStateFlow palette = ThemeHolder.themeFlow;
				   EmberPalette colors = ThemeHolder.currentPalette();
				   int Palette = colors.background;
				   ColorDrawable drawable = new ColorDrawable(Palette);
				   window.setBackgroundDrawable(drawable);
			   }
		   }
	   }

	@Override
	public final void onViewCreated(View view) {
		view.getClass();
		// No loading coroutine starts without a callback; onCreate has already dismissed such a
		// dialog.
		if(this.callback != null) {
			// mask 3: coroutine context and start mode take their defaults
			EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(this.getViewLifecycleOwner()), null, null, new ConnectionSetupCoroutine(this, null, 1), 3);
			return;
		}
	}

   /**
    * The product is truncated toward zero: 14 dp at density 2.625 gives 36.75, which becomes 36
    * px.
    */
   public final int dpToPx(int dp) {
      float density = this.getResources().getDisplayMetrics().density;
      return (int)((float)dp * density);
   }

   /**
    * Falls back to Typeface.DEFAULT when FontLoader.load returns null, so the result is never
    * null.
    */
   public final Typeface loadTypeface(int resId) {
      Typeface typeface = FontLoader.load(this.requireContext(), resId);
      if(typeface == null) {
         typeface = Typeface.DEFAULT;
         typeface.getClass();
      }

      return typeface;
   }

   /**
    * Swaps the list for the message. The text and visibility are set before recycler is checked,
    * so a missing recycler throws only after the status is already shown.
    */
   public final void showStatus(String message) {
      TextView statusView = this.statusView;
      if(statusView != null) {
         statusView.setText(message);
         statusView.setVisibility(View.VISIBLE);
         RecyclerView recycler = this.recycler;
         if(recycler != null) {
            recycler.setVisibility(View.GONE);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("statusView");
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The dialog style is set before the callback check, even when the dialog is about to
      // dismiss itself; the parameters load in onViewCreated.
      this.applyDialogStyle();
      if(this.callback == null) {
         this.dismiss();
      }

   }

   /**
    * Builds the view tree in code: a root FrameLayout holding a vertical column made of a header
    * row, a divider, the search field, another divider and a weighted list area.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   inflater.getClass();
	   MutableStateFlow themeFlow = ThemeHolder.themeFlow;
	   EmberPalette palette = ThemeHolder.currentPalette();
	   Context context = this.requireContext();

	   FrameLayout root = new FrameLayout(context);
	   root.setBackgroundColor(palette.background);
	   Context columnContext = this.requireContext();
	   LinearLayout column = new LinearLayout(columnContext);
	   column.setOrientation(LinearLayout.VERTICAL);

	   FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	   root.addView(column, columnParams);


	   // ---- Header row ----
	   Context headerContext = this.requireContext();
	   LinearLayout headerRow = new LinearLayout(headerContext);
	   headerRow.setOrientation(LinearLayout.HORIZONTAL);
	   headerRow.setGravity(Gravity.CENTER_VERTICAL);
	   headerRow.setPadding(this.dpToPx(16), this.dpToPx(14), this.dpToPx(10), this.dpToPx(12));

	   Context titleContext = this.requireContext();
	   TextView titleView = new TextView(titleContext);
	   titleView.setText(this.title);
	   Typeface titleFont = (Typeface) this.titleFont.getValue();
	   titleView.setTypeface(titleFont);
	   titleView.setAllCaps(true);
	   titleView.setLetterSpacing(0.12f);
	   titleView.setTextSize(14F);
	   titleView.setTextColor(ThemeHolder.currentPalette().textPrimary);
	   // Width 0 with weight 1 gives the title all the row width the close button leaves.
	   LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	   headerRow.addView(titleView, titleParams);


	   Context closeContext = this.requireContext();
	   TextView closeButton = new TextView(closeContext);
	   PaintFactory.setText(closeButton, R.string.lint_ui_close_f13a1e);
	   SynchronizedLazy labelFont = this.labelFont;
	   closeButton.setTypeface((Typeface) labelFont.getValue());
	   closeButton.setAllCaps(true);
	   closeButton.setLetterSpacing(0.10f);
	   closeButton.setTextSize(12F);
	   closeButton.setTextColor(ThemeHolder.currentPalette().textSecondary);
	   closeButton.setPadding(this.dpToPx(12), this.dpToPx(8), this.dpToPx(12), this.dpToPx(8));
	   closeButton.setClickable(true);
	   closeButton.setOnClickListener(new ActionClickListener4(10, this));
	   headerRow.addView(closeButton);
	   LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   column.addView(headerRow, headerParams);


	   // ---- Divider ----
	   Context dividerContext = this.requireContext();
	   View divider = new View(dividerContext);
	   divider.setBackgroundColor(ThemeHolder.currentPalette().hairline);
	   int itemHeight = this.dpToPx(1);
	   LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
	   column.addView(divider, dividerParams);

	   // ---- Search field ----
	   Context searchContext = this.requireContext();
	   EditText searchField = new EditText(searchContext);
	   searchField.setHint("SEARCH PARAMETERS…");
	   searchField.setSingleLine();
	   searchField.setMaxLines(1);
	   Typeface searchFont = (Typeface) this.searchFont.getValue();
	   searchField.setTypeface(searchFont);
	   searchField.setTextSize(14F);
	   searchField.setLetterSpacing(0.04f);
	   searchField.setTextColor(palette.textPrimary);
	   int textSecondary = palette.textSecondary;
	   searchField.setHintTextColor(textSecondary);
	   searchField.setBackgroundColor(palette.surface);
	   searchField.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
	   MultiModeTextWatcher watcher = new MultiModeTextWatcher(2, this);
	   searchField.addTextChangedListener(watcher);
	   // applyFilter reads its query from this field, so filtering cannot work before this
	   // assignment.
	   this.searchBox = searchField;
	   LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   column.addView(searchField, searchParams);


	   // ---- Divider ----
	   Context dividerheadContext = this.requireContext();
	   View dividerhead = new View(dividerheadContext);
	   dividerhead.setBackgroundColor(ThemeHolder.currentPalette().hairline);
	   itemHeight = this.dpToPx(1);
	   dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
	   column.addView(dividerhead, dividerParams);

	   // ---- Recycler + status overlay ----
	   Context listMain = this.requireContext();
	   FrameLayout listCont = new FrameLayout(listMain);
	   RecyclerView recyclerMain = new RecyclerView(this.requireContext());
	   Context p = this.requireContext();
	   LinearLayoutManager llm = new LinearLayoutManager(p);
	   recyclerMain.setLayoutManager(llm);
	   recyclerMain.setAdapter(this.adapter);
	   recyclerMain.addItemDecoration(new DividerItemDecoration(this));
	   // The list starts hidden behind the loading text until showStatus or applyFilter swaps the
	   // two.
	   recyclerMain.setVisibility(View.GONE);
	   this.recycler = recyclerMain;
	   Context statusContext = this.requireContext();
	   TextView status = new TextView(statusContext);
	   // This reuses the same lazy instance as the close button, so that font is loaded only once.
	   status.setTypeface((Typeface) labelFont.getValue());
	   status.setAllCaps(true);
	   status.setTextSize(11F);
	   status.setLetterSpacing(0.12f);
	   status.setGravity(Gravity.CENTER);
	   // textSecondary comes from the palette captured at the top of this method.
	   status.setTextColor(textSecondary);
	   status.setPadding(this.dpToPx(32), this.dpToPx(24), this.dpToPx(32), this.dpToPx(24));
	   status.setText("LOADING PARAMETERS…");
	   this.statusView = status;
	   RecyclerView recyclerMainp = this.recycler;
	   FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	   listCont.addView(recyclerMainp, listParams);


	   TextView statusStatus = this.statusView;
	   // Gravity 17 is Gravity.CENTER. The status is added after the recycler, so it draws on top
	   // of it.
	   FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
	   listCont.addView(statusStatus, lParams);


	   // Height 0 with weight 1 gives the list area all the height left below the header, search
	   // field and dividers.
	   LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
	   column.addView(listCont, mParams);
	   return root;
   }
}
