/*
 * Builds the settings screen's views in code and routes between a category list and a single
 * detail screen. The constructor fixes the ordered section list. onCreateView stacks the list side
 * (title, search field, and a RecyclerView with an overlaid empty notice) under the detail
 * container in one root frame. onViewCreated registers the back callback, restores the detail
 * state if a child fragment already fills the container, and consumes any pending section title.
 * Opening a section replaces the child fragment, shows the detail container, hides the list and
 * enables the back callback, so onCreateView must run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level Settings screen: a single-column category list that opens detail screens.
 *
 * Detail screens are hosted in a child FrameLayout and swapped via a child fragment transaction;
 * back is intercepted by its own callback so it returns to the category list.
 */
public final class SetupFragment extends BaseFragment {

    /**
     * Hidden whenever a detail screen is shown; both containers are assigned in onCreateView.
     */
    public LinearLayout listContainer;
    public android.widget.FrameLayout detailContainer;
    /**
     * Resource id given to detailContainer and used for every child fragment lookup and replace.
     */
    public int detailId;

    // Stable references to the search UI; everything is assigned in onCreateView.
    public RecyclerView recycler;
    public TextView emptyView;
    /**
     * Created in onViewCreated and enabled only when a detail screen is opened or restored.
     */
    public BackCallback backCallback;

    // The complete, unfiltered list of categories.
    public final List categories;

    // The list currently being shown (all of categories, or a filtered subset).
    public List filteredCategories;

    /**
     * Receives a copy of filteredCategories in onCreateView.
     */
    public final MultiTypeAdapter adapter;

    public final SynchronizedLazy typefaceLazy;

    /**
     * List order is display order. Every section but ABOUT gets a ConfigFactory (ABOUT gets a
     * MultiSupplier), and only CAR SETUP passes a non-null third argument.
     */
    public SetupFragment() {
        List list = new ArrayList();
        list.add(new SetupSection("CONNECTION", "Adapters, link state", null, new ConfigFactory(14)));
        list.add(new SetupSection("VEHICLE & PROTOCOL", "ECU, units, alert thresholds", null,
                new ConfigFactory(15)));
        list.add(new SetupSection("CAR SETUP", "Guided wizard: identity, platform, boost targets, alarms, weight",
                new ValueConverter(20), new ConfigFactory(16)));
        list.add(new SetupSection("LOGGING", "Automatic pulls and log parameters", null, new ConfigFactory(17)));
        list.add(new SetupSection("ECU DEFINITIONS", "Import a RomRaider logger XML, merged on top of the bundle",
                null, new ConfigFactory(18)));
        list.add(new SetupSection("ALARMS", "Threshold + boolean rules", null, new ConfigFactory(19)));
        list.add(new SetupSection("WIDEBAND", "AFR source, sensor scaling, sanity check", null,
                new ConfigFactory(20)));
        list.add(new SetupSection("FORMULAS", "Calculated / virtual parameters", null, new ConfigFactory(21)));
        list.add(new SetupSection("APPEARANCE", "Gauge theme, background, screen-on", null,
                new ConfigFactory(22)));
        list.add(new SetupSection("VOICE & CONTROLS", "Phrases and hardware buttons", null,
                new ConfigFactory(23)));
        list.add(new SetupSection("WEAR OS", "Watch sync, shift buzz & gesture remote controls", null,
                new ConfigFactory(24)));
        list.add(new SetupSection("CAR PROFILES", "Save / load / share per-car config", null,
                new ConfigFactory(25)));
        list.add(new SetupSection("KNOCK & TIMING GUIDE", "Interpret FBKC, FLKC, IAM & DAM in context", null,
                new ConfigFactory(26)));
        list.add(new SetupSection("DIAGNOSTICS", "Report a bug", null, new ConfigFactory(27)));
        list.add(new SetupSection("PRIVACY POLICY", "Local storage, sharing, backup and watch sync", null,
                new ConfigFactory(28)));
        list.add(new SetupSection("THIRD-PARTY NOTICES", "Licenses for the open-source software and fonts EcuPulse ships",
                null, new ConfigFactory(29)));
        list.add(new SetupSection("ABOUT", "Version, flavor, open source, replay tour", null, new MultiSupplier(0)));
        // Wrapped as unmodifiable, so any filtering must build a new list; filteredCategories
        // starts as this same reference.
        categories = Collections.unmodifiableList(list);
        filteredCategories = categories;
        adapter = new MultiTypeAdapter(this);
        typefaceLazy = new SynchronizedLazy(new Initializer(19, this));
    }

    public final Typeface typeface() {
        return (Typeface) typefaceLazy.getValue();
    }

    // Converts dp to pixels using the device density.
    public final int dpToPx(float dp) {
        // The product is truncated toward zero: 14dp at density 2.75 is 38.5, giving 38, and 1dp
        // at density 0.75 gives 0.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onViewCreated(@NonNull View view) {
        // A new callback is made for each view and tied to viewLifecycle(), so the dispatcher
        // drops it along with that lifecycle owner instead of keeping stale ones.
        backCallback = new BackCallback(5, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(
                viewLifecycle(), backCallback);

        // A detail fragment is already committed: show it rather than the category list.
        if (childManager().findFragmentById(detailId) != null) {
            detailContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            // This restores the detail view after the view is re-created, when the child fragment
            // manager has kept the fragment.
            backCallback.setEnabled(true);
        }

        // Consume a one-shot pending section title and open that section.
        String key = SetupState.pendingSection;
        // Cleared before use so the title is acted on once, even when no section matches it.
        SetupState.pendingSection = null;
        if (key != null) {
            openCategoryByTitle(key);
        }
    }

    // Opens the first category with this title that has no launcher of its own.
    public final void openCategoryByTitle(String title) {
        SetupSection target = null;
        for (Object item : categories) {
            SetupSection c = (SetupSection) item;
            // The match is exact and case-sensitive, runs over the full list rather than the
            // filtered one, and skips sections whose action is set; with no match nothing happens.
            if (c.title.equals(title) && c.action == null) {
                target = c;
                break;
            }
        }
        if (target != null) {
            openDetail(target);
        }
    }

    @Override
    public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // Everything is built in code without inflating a layout, and the palette supplies all
        // colours.
        Context ctx = requireContext();
        EmberPalette p = ThemeHolder.getPalette();
        // Assigned before the containers are built, because setId and all later transactions read
        // it.
        detailId = R.id.setup_detail_container;
        // Left pane: the category list (also where search mode replaces the rows).
        listContainer = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        listContainer.setBackgroundColor(p.background);

        // SETTINGS title row (always visible; in search mode the EditText sits below it).
        TextView hdr = new TextView(requireContext());
        Typeface titleFamily = typeface();
        int sdk = Build.VERSION.SDK_INT;
        // Weighted typefaces come from the platform on API 28+, otherwise from the compat path.
        Typeface titleTypeface;
        if (sdk >= 28) {
            titleTypeface = FontHelper.create(titleFamily, 900);
        } else {
            Context app = AppGlobals.appContext;
            // The compat path checks that the weight lies in 1..1000 and replaces a null family
            // with Typeface.DEFAULT; the API 28 path passes the family unchanged.
            CollectionUtils.checkInRange(900, 1, 1000, "weight");
            Typeface family = titleFamily == null ? Typeface.DEFAULT : titleFamily;
            titleTypeface = FontHelper.impl.createWeighted(app, family, 900);
        }
        PaintFactory.applyTextStyle(hdr, titleTypeface, 16f, 0.12f);
        hdr.setTextColor(p.textPrimary);
        hdr.setText(hdr.getResources().getString(R.string.lint_ui_setup_7175b0));
        // Title padding is 14dp on the left, top and right and 10dp at the bottom.
        int hp = dpToPx(14);
        hdr.setPadding(hp, hp, hp, dpToPx(10));
        listContainer.addView(hdr,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // Build the search strip: an EditText plus a hairline below it.
        LinearLayout bar = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        bar.setBackgroundColor(p.background);
        int barPad = dpToPx(14);
        bar.setPadding(barPad, 0, barPad, dpToPx(8));
        // The query field has no background and takes single-line text with a search action; the
        // same weight selection is repeated here at 400.
        EditText queryInput = new EditText(ctx);
        Typeface queryFamily = typeface();
        Typeface queryTypeface;
        if (sdk >= 28) {
            queryTypeface = FontHelper.create(queryFamily, 400);
        } else {
            Context app = AppGlobals.appContext;
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface family = queryFamily == null ? Typeface.DEFAULT : queryFamily;
            queryTypeface = FontHelper.impl.createWeighted(app, family, 400);
        }
        queryInput.setTypeface(queryTypeface);
        queryInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        queryInput.setTextColor(p.textPrimary);
        queryInput.setHintTextColor(p.textSecondary);
        queryInput.setHint("SEARCH SETTINGS");
        queryInput.setBackground(null);
        queryInput.setPadding(0, dpToPx(6), 0, dpToPx(6));
        queryInput.setSingleLine(true);
        queryInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        queryInput.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Each edit is passed to MultiModeTextWatcher together with this fragment.
        queryInput.addTextChangedListener(new MultiModeTextWatcher(3, this));
        View sep = new View(ctx);
        sep.setBackgroundColor(p.hairline);

        bar.addView(queryInput,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        bar.addView(sep,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Math.max(1, dpToPx(1))));
        // The search strip sits between the title row and the list area.
        listContainer.addView(bar,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // The category list, which scrolls and fills the remaining space.
        recycler = new RecyclerView(ctx);
        recycler.setLayoutManager(new LinearLayoutManager(ctx));
        recycler.setAdapter(adapter);
        recycler.setBackgroundColor(p.hairline);

        // Shown when no category matches the search.
        emptyView = new TextView(ctx);
        Typeface emptyFamily = typeface();
        Typeface emptyTypeface;
        if (sdk >= 28) {
            emptyTypeface = FontHelper.create(emptyFamily, 400);
        } else {
            Context app = AppGlobals.appContext;
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface family = emptyFamily == null ? Typeface.DEFAULT : emptyFamily;
            emptyTypeface = FontHelper.impl.createWeighted(app, family, 400);
        }
        emptyView.setTypeface(emptyTypeface);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        emptyView.setTextColor(p.textSecondary);
        emptyView.setGravity(Gravity.CENTER);
        int ep = dpToPx(20);
        emptyView.setPadding(ep, dpToPx(24), ep, dpToPx(24));
        // The text comes from a string resource, unlike the hard-coded search hint.
        emptyView.setText(emptyView.getResources().getString(R.string.lint_ui_no_section_matches_5ab3e7));
        emptyView.setVisibility(View.GONE);

        // Stack the list and the empty notice in a FrameLayout so they share the same space; the
        // notice starts hidden.
        android.widget.FrameLayout listArea = new android.widget.FrameLayout(ctx);
        listArea.addView(recycler, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the RecyclerView, so it draws above it in the same FrameLayout.
        listArea.addView(emptyView, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));
        listContainer.addView(listArea,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f));

        // Detail container.
        detailContainer = new
                android.widget.FrameLayout(ctx);
        // The id lets findFragmentById and replace locate this container through the child
        // fragment manager.
        detailContainer.setId(detailId);
        detailContainer.setBackgroundColor(p.background);
        // Starts hidden; openDetail or the restore path in onViewCreated makes it visible.
        detailContainer.setVisibility(View.GONE);

        // Seed the adapter with the current category list.
        List shown = filteredCategories;
        List oldItems = adapter.items;
        // A copy is handed to the adapter so later changes to filteredCategories do not alter its
        // list, and dispatchDiff then reports the change from the old items to the new ones.
        adapter.items = new ArrayList(shown);
        ListUtils.dispatchDiff(adapter, oldItems, adapter.items, new ValueFunctions(29));

        android.widget.FrameLayout root = new android.widget.FrameLayout(ctx);
        root.addView(listContainer, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        // Added second, so the detail container draws over the list; both fill the same root, and
        // only the visibility toggles decide which one is seen.
        root.addView(detailContainer, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    // Commits the section's fragment into the detail container and shows it instead of the list.
    public final void openDetail(@NonNull SetupSection s) {
        // Replacement transaction on the child fragment manager: replaces any previously-visible detail.
        FragmentTransaction transaction = childManager().beginTransaction();
        // Each call builds a fresh fragment from the section's factory, and replace removes
        // whatever detail fragment held the container.
        transaction.replace(detailId, (Fragment) s.fragmentFactory.get());
        // commit is asynchronous, so the fragment attaches later while the visibility changes
        // below take effect at once.
        transaction.commit();
        detailContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        // Enabling it lets the back press reach this fragment's callback until it is disabled
        // again.
        backCallback.setEnabled(true);
        // Logs the opened section's title under the UI category.
        FileLogger.log(LogCategory.UI, "setup open " + s.title);
    }

}
