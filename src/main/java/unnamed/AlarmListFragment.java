/*
 * Shows the saved alarm rules as a list grouped by severity, with a toolbar button that starts a
 * new rule. onCreateView builds the whole view tree in code and creates the RuleStore. refreshList
 * then reloads the rules, turns them into header and rule rows for MultiTypeAdapter, and shows or
 * hides the empty-state text. It runs from onViewCreated and onResume, so onCreateView must have
 * run first; otherwise the unset repo or emptyView throws. formatCondition and levelColor turn a
 * rule's condition and severity into display text and a theme colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AlarmListFragment extends BaseFragment {

    /**
     * The three typefaces come from ResourceSupplier kinds 0, 1 and 2 and are fetched through
     * getValue when the views are built.
     */
    public final SynchronizedLazy bodyTypeface = new SynchronizedLazy(new ResourceSupplier(this, 0));
    public final SynchronizedLazy titleTypeface = new SynchronizedLazy(new ResourceSupplier(this, 1));
    public final SynchronizedLazy monoTypeface = new SynchronizedLazy(new ResourceSupplier(this, 2));
    /**
     * Set in onCreateView; refreshList throws an uninitialized-property error if it is called
     * before then.
     */
    public RuleStore repo;
    public RecyclerView recycler;
    public TextView emptyView;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(this);
    public final SynchronizedLazy useCelsius;
    /**
     * Locale.US keeps the decimal separator a '.' whatever the device locale is.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
    {
        // With at most three fraction digits and no grouping, 1500 prints as "1500" and 2.34567
        // prints as "2.346".
        numberFormat.setMaximumFractionDigits(3);
        numberFormat.setGroupingUsed(false);
        // Read as a boolean in formatCondition to pick Celsius or Fahrenheit output for
        // temperature conditions.
        this.useCelsius = new SynchronizedLazy(new ResourceSupplier(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils2.showFirstVisitHint(this, Screen.ALARMS);
        // Reloads on every resume, so rules changed while this screen was hidden show up when it
        // returns.
        refreshList();
    }

    /**
     * Maps the severity's ordinal to a theme colour: 0 gives danger, 1 gives accent and 2 gives
     * textSecondary. Any other ordinal goes to noWhenBranchMatched, and the 0 is returned only if
     * that call returns.
     */
    public static final int levelColor(AlarmListFragment ctx, AlarmSeverity s) {
        switch (s.ordinal()) {
            case 0: {
                return ThemeHolder.current().danger;
            }
            case 1: {
                return ThemeHolder.current().accent;
            }
            case 2: {
                return ThemeHolder.current().textSecondary;
            }
        }
        Preconditions.noWhenBranchMatched();
        return 0;
    }

    @Override
    public final void onViewCreated(View view) {
        // The getClass() call acts as a null check on view.
        view.getClass();
        // Listens for editor results on the parent manager, with the same callback as the
        // child-manager listener below, so a result posted to either manager is handled.
        getParentFragmentManager().setFragmentResultListener("alarm_editor_result", getViewLifecycleOwner(), new CallbackAdapter(2, this));
        // The new-rule editor is shown in this fragment's own manager (ResourceSupplier), so its result posts there.
        getChildFragmentManager().setFragmentResultListener("alarm_editor_result", getViewLifecycleOwner(), new CallbackAdapter(2, this));
        refreshList();
    }

    /**
     * Builds "name op value". LESS_THAN gives "<" and every other comparison gives ">". Names
     * containing "temp" get a unit: with useCelsius on, a threshold of 212 becomes (212 - 32) * 5
     * / 9 = 100, giving "Oil temp > 100 °C". Otherwise the stored number is shown with " °F".
     * Names without "temp" get the bare number.
     */
    public final String formatCondition(RuleCondition k) {
        String key = k.displayName;
        boolean gt = k.comparison == ComparisonOp.LESS_THAN;
        String op = !gt ? ">" : "<";
        double value = k.threshold;
        String symbol = key;
        boolean iff0 = StringUtils.contains(symbol, "temp", true);
        NumberFormat nf = this.numberFormat;
        String v;
        if (iff0 && (boolean) this.useCelsius.getValue()) {
            double c = (value - 32.0) * 5.0 / 9.0;
            v = nf.format(c) + " °C";
        } else if (iff0) {
            v = nf.format(value) + " °F";
        } else {
            v = nf.format(value);
        }
        return symbol + ' ' + op + ' ' + v;
    }

    public final int toPx(int dp) {
        // The cast truncates: at density 2.75, 14 dp is 38.5 and becomes 38 px.
        return (int) (dp * this.getResources().getDisplayMetrics().density);
    }

    public final void refreshList() {
        RuleStore store = this.repo;
        if (store == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
            throw null;
        }

        List<AlarmRule> rules = store.loadRules();
        ArrayList rows = new ArrayList();

        // Fixes the group order HIGH, MED, LOW. Within a group, rules keep the order loadRules
        // returned them in.
        AlarmSeverity[] sevs = {AlarmSeverity.HIGH, AlarmSeverity.MED, AlarmSeverity.LOW};
        for (AlarmSeverity sev : ListUtils.listOf(sevs)) {
            ArrayList<AlarmRule> filtered = new ArrayList<>();
            final Iterator<AlarmRule> cbr = rules.iterator();
            while (cbr.hasNext()) {
                AlarmRule realRule = cbr.next();
                AlarmRule o = realRule;
                if (o.severity == sev) {
                    filtered.add(realRule);
                }
            }
            // A severity with no rules adds neither a header nor rows, so no empty sections
            // appear.
            if (!filtered.isEmpty()) {
                rows.add(new HeaderRow(sev));
                for (AlarmRule v : filtered) {
                    rows.add(new RuleHolder(v));
                }
            }
        }

        MultiTypeAdapter adapterr = this.adapter;
        adapterr.getClass();
        // Java evaluates arguments left to right, so the old items list is passed before the field
        // is replaced by the new one. The diff therefore compares the old list with the new list.
        ListUtils.dispatchListDiff(adapterr, adapterr.items, adapterr.items = CollectionUtils2.toList(rows), new ValueFunctions(0));

        TextView emptyy = this.emptyView;
        if (emptyy == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }

        // Visibility depends on the rule list, not the rows: GONE (8) when any rule exists,
        // VISIBLE (0) when there are none.
        emptyy.setVisibility(!rules.isEmpty() ? 8 : 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        Context context = requireContext();
        // The store is created here, before any refreshList call can need it.
        this.repo = new RuleStore(context);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(1);
        root.setBackgroundColor(ThemeHolder.current().background);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // toolbar
        LinearLayout bar = new LinearLayout(requireContext());
        // Above a font scale of 1.3 the bar turns vertical (orientation 1), so the title sits
        // above the button instead of beside it.
        int bump = bar.getResources().getConfiguration().fontScale > 1.3f ? 1 : 0;
        bar.setOrientation(bump);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(toPx(16), toPx(14), toPx(16), toPx(10));

        TextView title = new TextView(requireContext());
        StringFormatter.setText(title, R.string.lint_ui_alarms_d9d683);
        title.setTypeface((Typeface) titleTypeface.getValue());
        title.setAllCaps(true);
        title.setLetterSpacing(0.08f);
        title.setTextSize(18.0f);
        title.setTextColor(ThemeHolder.current().textPrimary);

        // When stacked, the title spans the full width. Otherwise a zero width with weight 1 lets
        // it take the space the button leaves.
        bar.addView(title, getResources().getConfiguration().fontScale > 1.3f ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        ResourceSupplier cbr = new ResourceSupplier(this, 4);
        TextView newButton = new TextView(requireContext());

        String text = "+ NEW RULE";
        // Uppercasing with Locale.US avoids locale-specific case rules, such as the Turkish dotted
        // i.
        Locale locale = Locale.US; locale.getClass();

        String upperCase = text.toUpperCase(locale); upperCase.getClass();
        newButton.setText(upperCase);
        newButton.setTypeface((Typeface) bodyTypeface.getValue());
        newButton.setAllCaps(true);
        newButton.setLetterSpacing(0.1f);
        newButton.setTextSize(12.0f);
        newButton.setGravity(Gravity.CENTER);
        newButton.setTextColor(ThemeHolder.current().background);
        newButton.setPadding(toPx(14), toPx(10), toPx(14), toPx(10));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ThemeHolder.current().accent);
        bg.setCornerRadius(0.0f);
        newButton.setBackground(bg);

        newButton.setClickable(true);
        newButton.setFocusable(true);
        newButton.setOnClickListener(new ActionClickListener4(3, cbr));
        bar.addView(newButton);

        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Small hairline under toolbar
        View rule = new View(requireContext());
        rule.setBackgroundColor(ThemeHolder.current().hairline);
        root.addView(rule, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(1)));

        // RecyclerView + empty view
        FrameLayout frame = new FrameLayout(requireContext());

        RecyclerView recyclerView = new RecyclerView(requireContext());
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, toPx(4), 0, toPx(24));
        // Lets rows scroll through the 4 px top and 24 px bottom padding instead of being clipped
        // at it.
        recyclerView.setClipToPadding(false);
        this.recycler = recyclerView;

        // Empty view
        TextView empty = new TextView(requireContext());
        empty.setText(empty.getResources().getString(R.string.lint_ui_no_alarms_yet_tap_new_rule_to_edcd43));
        empty.setTypeface((Typeface) bodyTypeface.getValue());
        empty.setAllCaps(true);
        empty.setLetterSpacing(0.15f);
        empty.setTextSize(12.0f);
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(ThemeHolder.current().textSecondary);
        // Stays hidden until refreshList finds there are no rules.
        empty.setVisibility(View.GONE);
        this.emptyView = empty;

        RecyclerView emptyyy = this.recycler;
        if (emptyyy == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        frame.addView(emptyyy, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView emptylalla = this.emptyView;
        if (emptylalla == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }

        // Empty text for RecyclerView
        FrameLayout.LayoutParams emptbord = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        emptbord.gravity = Gravity.CENTER;
        frame.addView(emptylalla, emptbord);

        // A zero height with weight 1 makes the list area fill all the space below the toolbar and
        // hairline.
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return root;
    }
}
