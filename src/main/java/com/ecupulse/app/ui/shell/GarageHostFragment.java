/*
 * Builds the garage's view tree in code and keeps it in a Binding that exists only between
 * onCreateView and onDestroyView. selectTab is the single path for switching sections. It records
 * the choice in SetupState and recolours the strip. It then hides the other sections in the
 * content frame, capping them at STARTED, and shows or creates the chosen one under the tag
 * tab.name(). onViewCreated picks the section to show from SetupState, or else from the child
 * fragment already in the frame, such as one restored after recreation.
 */
package com.ecupulse.app.ui.shell;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.ecupulse.app.R;
import com.ecupulse.app.ui.ember.ConnectionDotView;

import java.util.EnumMap;
import java.util.Map;

import unnamed.AppTab;
import unnamed.BaseFragment;
import unnamed.GarageClickListener;
import unnamed.SetupState;

/**
 * The GARAGE: a header with the car and its connection dot (a tap opens CONNECT), the strip of
 * sections (LOGS, HEALTH, SNAPS, PERF, CODES, ALARMS, SETUP) and the section on show, which sits in
 * this fragment's child manager under its channel's name.
 */
public final class GarageHostFragment extends BaseFragment {

    /** The garage's views. */
    public static final class Binding {
        public LinearLayout root;
        /** The connection dot in the header. */
        public ConnectionDotView valuePaint;
        public TextView carLabel;
        public LinearLayout tabStrip;
        public FrameLayout content;
        /**
         * An EnumMap iterates in enum order; selectTab walks it to colour exactly one entry as
         * selected.
         */
        public final Map<AppTab, TextView> tabs = new EnumMap<>(AppTab.class);
    }

    /** The sections on the strip, in order; CONNECT opens from the header. */
    public static final AppTab[] STRIP = {AppTab.PULLS, AppTab.HEALTH, AppTab.SNAPS, AppTab.PERF, AppTab.CODES, AppTab.ALARMS, AppTab.SETUP};

    /**
     * Fixed ARGB colours: ACCENT marks the selected strip entry, MUTED the others, and TEXT is the
     * car label.
     */
    private static final int ACCENT = 0xFFFF6A1A;
    private static final int TEXT = 0xFFF2F2F2;
    private static final int MUTED = 0xFF8A8F96;

    /**
     * Null while no view exists; every method that uses it checks for that first.
     */
    public Binding binding;
    /**
     * Updated by every selectTab call except one for DRIVE, even when there is no view to update.
     */
    public AppTab selected;

    /** The fragment class of each section. */
    public static String sectionClassName(AppTab tab) {
        // The names are instantiated by reflection; any tab not listed here falls through to
        // ConnectFragment.
        switch (tab) {
            case DRIVE:
                return "unnamed.DriveFragment";
            case PULLS:
                return "unnamed.PullsListFragment";
            case HEALTH:
                return "unnamed.HealthFragment";
            case SNAPS:
                return "unnamed.SnapshotsFragment";
            case PERF:
                return "unnamed.PerfFragment";
            case CODES:
                return "unnamed.CodesFragment";
            case ALARMS:
                return "unnamed.AlarmListFragment";
            case SETUP:
                return "unnamed.SetupFragment";
            default:
                return "unnamed.ConnectFragment";
        }
    }

    /**
     * Creates the fragment of a channel through the manager's factory, or null while the
     * channel's screen is not part of the build.
     */
    public static Fragment newChannelFragment(FragmentManager manager, Context context, AppTab tab) {
        try {
            // The factory throws Fragment.InstantiationException when the class cannot be loaded
            // or built, and that becomes null, so selectTab then adds nothing.
            return manager.getFragmentFactory().instantiate(context.getClassLoader(), sectionClassName(tab));
        } catch (Fragment.InstantiationException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Binding b = new Binding();
        b.root = new LinearLayout(context);
        b.root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        header.setPadding(pad, pad, pad, pad);
        b.valuePaint = new ConnectionDotView(context);
        // A 12 dp square dot, so its drawn radius is 0.6 × 6 dp.
        header.addView(b.valuePaint, new LinearLayout.LayoutParams(dp(12), dp(12)));
        b.carLabel = new TextView(context);
        b.carLabel.setTextColor(TEXT);
        b.carLabel.setTextSize(16f);
        b.carLabel.setPadding(pad, 0, 0, 0);
        // Width 0 with weight 1 lets the label take all the header width that the dot leaves.
        header.addView(b.carLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.setOnClickListener(new GarageClickListener(this, 0));
        b.root.addView(header);

        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        b.tabStrip = new LinearLayout(context);
        b.tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        for (AppTab tab : STRIP) {
            TextView item = new TextView(context);
            item.setText(tab.label);
            // The tag holds the tab each strip entry stands for.
            item.setTag(tab);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, dp(8), pad, dp(8));
            item.setOnClickListener(v -> selectTab(tab));
            b.tabs.put(tab, item);
            b.tabStrip.addView(item);
        }
        scroller.addView(b.tabStrip);
        b.root.addView(scroller);

        b.content = new FrameLayout(context);
        // Sections are added to this id, and selectTab relies on the id both to find sections and
        // to filter them by getId.
        b.content.setId(R.id.garage_content);
        // Height 0 with weight 1 gives the content frame the height left below the header and the
        // strip.
        b.root.addView(b.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        binding = b;
        // Called once the binding exists, because updateCarLabel does nothing without one.
        updateCarLabel(this);
        return b.root;
    }

    @Override
    public void onViewCreated(View view) {
        AppTab current = SetupState.tab.getValue();
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.garage_content);
        // DRIVE and null are not garage sections. The fallback reads the shown child's tag, which
        // selectTab always sets to a tab name, so valueOf can parse it; with no child it falls
        // back to PULLS.
        if (current == AppTab.DRIVE || current == null) {
            current = shown != null ? AppTab.valueOf(shown.getTag()) : AppTab.PULLS;
        }
        selectTab(current);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed views; selectTab and updateCarLabel then return early
        // until the next onCreateView.
        binding = null;
    }

    /** Shows a section; DRIVE is not a garage section and is ignored here. */
    public final void selectTab(AppTab tab) {
        // Ignoring DRIVE leaves both selected and SetupState unchanged.
        if (tab == AppTab.DRIVE) {
            return;
        }
        selected = tab;
        // Navigation is recorded before the binding check, so the shared state changes even with
        // no view.
        SetupState.navigate(tab);
        Binding b = binding;
        if (b == null) {
            return;
        }
        for (Map.Entry<AppTab, TextView> entry : b.tabs.entrySet()) {
            boolean on = entry.getKey() == tab;
            entry.getValue().setTextColor(on ? ACCENT : MUTED);
        }
        FragmentManager manager = getChildFragmentManager();
        // Committing after state is saved would throw, so only the colours change; the next
        // onViewCreated selects the section again.
        if (manager.isStateSaved()) {
            return;
        }
        Fragment target = manager.findFragmentByTag(tab.name());
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target && fragment.getId() == R.id.garage_content && !fragment.isHidden()) {
                transaction.hide(fragment);
                // Capping hidden sections at STARTED pauses them while they are off screen.
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // If creation fails, every other section has already been hidden, so the frame is left
        // empty.
        if (target == null) {
            target = newChannelFragment(manager, requireContext(), tab);
            if (target != null) {
                transaction.add(R.id.garage_content, target, tab.name());
            }
        } else if (target.isHidden()) {
            // A section shown again resumes, so it takes up what was handed to it (a pending review).
            transaction.show(target);
            transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED);
        }
        // commitNow applies the transaction at once, so the next findFragmentByTag or
        // findFragmentById already sees the result.
        transaction.commitNow();
    }

    /** Shows the car that the garage is about in the header. */
    public static void updateCarLabel(GarageHostFragment fragment) {
        Binding b = fragment.binding;
        if (b == null) {
            return;
        }
        b.carLabel.setText("GARAGE");
    }

    private int dp(int value) {
        // The cast truncates: at density 2.625, dp(12) = 31.5, which becomes 31.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
