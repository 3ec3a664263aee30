/*
 * Builds a car-profile management screen entirely in code: a header, an active-profile line, a
 * list of profile cards, and create, export and import buttons, all inside a scroll view.
 * onCreateView assembles the layout, stores the active line, create button and list column in
 * fields, then calls refreshProfiles. refreshProfiles reads the profile store and connection state
 * from the application container and rebuilds the list. While a device session is connected,
 * connecting, stale or reconnecting, creating, loading and deleting are disabled. Two typefaces
 * load lazily on first use, and the two document launchers are registered in the constructor.
 */
package unnamed;

import android.view.Gravity;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.List;

public final class CarProfilesFragment extends BaseFragment {
    /**
     * Together with createButton and listColumn, assigned only in onCreateView; refreshProfiles
     * writes into all three, so it must not run before the view exists.
     */
    public TextView activeLine;
    public TextView createButton;
    public LinearLayout listColumn;
    public final androidx.activity.result.ActivityResultLauncher openDocumentLauncher;
    public final androidx.activity.result.ActivityResultLauncher createDocumentLauncher;
    /**
     * Loaded once, on the first getValue, through IndexedAction index 0; bodyTypeface uses index 1
     * and is read only for the profile meta line.
     */
    public final SynchronizedLazy displayTypeface;
    public final SynchronizedLazy bodyTypeface;

    public CarProfilesFragment() {
        IndexedAction displayLoader = new IndexedAction(this, 0);
        displayTypeface = new SynchronizedLazy(displayLoader);
        IndexedAction bodyLoader = new IndexedAction(this, 1);
        bodyTypeface = new SynchronizedLazy(bodyLoader);
        // Both launchers are registered while the fragment is constructed, before any lifecycle
        // callback; the open launcher pairs contract 0 with callback 0, the create launcher
        // contract 1 with callback 1.
        StandardContracts openContract = new StandardContracts(0);
        openDocumentLauncher = registerLauncher(new ProfileDocumentCallback(this, 0), openContract);
        StandardContracts createContract = new StandardContracts(1);
        createDocumentLauncher = registerLauncher(new ProfileDocumentCallback(this, 1), createContract);
    }

    /**
     * Multiplies by the screen density and truncates toward zero: at density 2.75, dp(14f) gives
     * 38.5, which becomes 38. At density 0.75, dp(1f) truncates to 0; the Math.max(1, ...)
     * wrapping used for hairlines keeps those at one pixel.
     */
    public final int dp(float f) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (f * density);
    }

    /**
     * requireActivity throws if the fragment is detached; the cast requires the application to be
     * EcuPulseApp, and the returned object supplies profileStore, settings and connection state.
     */
    public final ConnectionManager getAppContainer() {
        Application app = requireActivity().getApplication();
        return ((EcuPulseApp) app).getSettingsStore();
    }

    /**
     * The first call runs the display loader; later calls return the same cached Typeface.
     */
    public final Typeface getTypeface() {
        return (Typeface) displayTypeface.getValue();
    }

    /**
     * Can be called again after any change: the list column is cleared before cards are added, so
     * rows never stack up across refreshes.
     */
    public final void refreshProfiles() {
        Context context = requireContext();
        MutableStateFlow flow = ThemeHolder.themeFlow;
        EmberPalette paletteObj = ThemeHolder.currentPalette();
        // Profiles, active key and connection state are read once at the start; a change during
        // the rebuild appears only on the next call.
        List<ProfileMeta> profileList = getAppContainer().profileStore.listProfiles();
        String activeId = getAppContainer().profileStore.activeProfileKey();
        ActiveProfileState deviceState = getAppContainer().getConnectionState();
        // Creating, loading and deleting profiles is disabled while the connection is in one of these states.
        boolean sessionActive;
        sessionActive = (deviceState instanceof DeviceConnected)
                || (deviceState instanceof ConnectingState)
                || (deviceState instanceof StaleState)
                || (deviceState instanceof Reconnecting);
        TextView activeView = activeLine;
        String activeText;
        // The active key is matched against each profile's ecuId below; when no name is stored for
        // it, the raw key is shown after the prefix.
        if (activeId != null) {
            String activeName = getAppContainer().profileStore.getProfileName(activeId);
            activeText = "ACTIVE · ".concat(activeName == null ? activeId : activeName);
        } else {
            activeText = "NO ACTIVE PROFILE";
        }
        activeView.setText(activeText);

        TextView createView = createButton;
        boolean canModify = !sessionActive;
        createView.setEnabled(canModify);
        TextView hintView = createButton;
        // The create button is dimmed to half opacity as well as disabled, so the locked state is
        // visible.
        hintView.setAlpha(sessionActive ? 0.5f : 1.0f);
        LinearLayout linearLayout = listColumn;
        linearLayout.removeAllViews();
        // With no profiles, a single hint row replaces the list and the method returns before the
        // card loop.
        if (profileList.isEmpty()) {
            LinearLayout col = listColumn;
            TextView hint = new TextView(context);
            Typeface typeface = getTypeface();
            Typeface weighted;
            // Platform weight support starts at API 28; below that the compat path checks that the
            // weight lies within 1 to 1000 and substitutes Typeface.DEFAULT for a null family. The
            // same branch recurs with weights 700, 900 and 400 further down.
            if (Build.VERSION.SDK_INT >= 28) {
                weighted = FontHelper.create(typeface, 400);
            } else {
                // Older platforms build the weighted typeface through the compat implementation.
                Context appContext = AppGlobals.appContext;
                CollectionUtils.checkInRange(400, 1, 1000, "weight");
                Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
                weighted = FontHelper.impl.createWeighted(appContext, family, 400);
            }
            hint.setTypeface(weighted);
            hint.setTextSize(12.0f);
            hint.setTextColor(paletteObj.textSecondary);
            hint.setText(hint.getResources().getString(R.string.lint_ui_no_saved_profiles_yet_75a932));
            hint.setBackgroundColor(paletteObj.surface);
            hint.setPadding(dp(14f), dp(16f), dp(14f), dp(16f));
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The list column's background is the hairline colour, so this bottom margin of at
            // least one pixel shows as a divider below each row.
            hintParams.bottomMargin = Math.max(1, dp(1f));
            col.addView(hint, hintParams);
            return;
        }
        for (ProfileMeta profile : profileList) {
            LinearLayout col1 = listColumn;
            // A profile counts as active only when its ecuId equals the stored active key; with no
            // active key nothing is highlighted.
            boolean isActive = activeId != null && profile.ecuId.equals(activeId);
            Context ctx = requireContext();
            MutableStateFlow cardFlow = ThemeHolder.themeFlow;
            EmberPalette palette = ThemeHolder.currentPalette();
            LinearLayout card = Hashing.createLinearLayout(ctx, 1);
            card.setBackgroundColor(palette.surface);
            card.setPadding(dp(14f), dp(10f), dp(14f), dp(10f));
            ViewGroup row = Hashing.createGravityLayout(ctx, 0, 16);

            TextView nameLabel = new TextView(ctx);
            nameLabel.setTypeface(AppGlobals.withWeight(getTypeface(), 900));
            nameLabel.setTextSize(15.0f);
            int color = isActive ? palette.accent : palette.textPrimary;
            nameLabel.setTextColor(color);
            nameLabel.setText(profile.name);

            // Width 0 with weight 1 gives the name all space left in the row, so the ACTIVE chip
            // added after it sits at the right end; -2 is WRAP_CONTENT.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    0,
                    -2,
                    1.0f);
            row.addView(nameLabel, nameParams);

            if (isActive) {
                StatusChipView chip = new StatusChipView(ctx);
                chip.setLabelAndStatus("ACTIVE", StatusTone.OK);
                row.addView(chip);
            }
            card.addView(row);

            TextView metaLabel = new TextView(ctx);
            // The meta line uses the lazily loaded body typeface at weight 400 and 9.5 sp.
            Hashing.applyTypefaceAndSize((Typeface) bodyTypeface.getValue(), 400, metaLabel, 9.5f);
            metaLabel.setTextColor(palette.textSecondary);
            ConnectionSelection sel = profile.selection;
            String metaStr;
            // Without a connection selection, or if the formatted string is null, the line falls
            // back to the bare ecuId.
            if (sel != null) {
                String fmt = metaLabel.getResources().getString(R.string.lint_ui_profile_family, profile.ecuId, sel.vehicleFamilyId);
                metaStr = fmt != null ? fmt : profile.ecuId;
            } else {
                metaStr = profile.ecuId;
            }
            metaLabel.setText(metaStr);
            card.addView(metaLabel);

            LinearLayout buttonBar = new LinearLayout(ctx);
            buttonBar.setOrientation(0);
            buttonBar.setGravity(Gravity.CENTER_VERTICAL);
            buttonBar.setPadding(0, dp(8f), 0, 0);

            // Loading is offered only for a profile that is not already active and only when no
            // session is running.
            boolean canLoad = !isActive && !sessionActive;

            ProfileAction loadCb = new ProfileAction(this, profile, 1);
            Context loadCtx = requireContext();
            EmberPalette loadPalette = ThemeHolder.currentPalette();

            TextView loadBtn = new TextView(loadCtx);
            Typeface typeface = getTypeface();
            Typeface weighted;
            if (Build.VERSION.SDK_INT >= 28) {
                weighted = FontHelper.create(typeface, 700);
            } else {
                Context appContext = AppGlobals.appContext;
                CollectionUtils.checkInRange(700, 1, 1000, "weight");
                Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
                weighted = FontHelper.impl.createWeighted(appContext, family, 700);
            }
            PaintFactory.applyTextStyle(loadBtn, weighted, 11.0f, 0.1f);
            loadBtn.setTextColor(loadPalette.textPrimary);
            loadBtn.setText("LOAD");
            loadBtn.setGravity(Gravity.CENTER);
            loadBtn.setMinWidth(dp(84f));
            loadBtn.setMinHeight(dp(40f));
            loadBtn.setPadding(dp(14f), dp(10f), dp(14f), dp(10f));

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(loadPalette.surface);
            int strokeWidth = Math.max(1, dp(1f));
            bg.setStroke(strokeWidth, loadPalette.hairline);
            loadBtn.setBackground(bg);
            // The enabled flag and the click listener both receive canLoad, and a disabled load
            // button drops to 0.4 opacity.
            loadBtn.setEnabled(canLoad);
            float alpha = canLoad ? 1.0f : 0.4f;
            loadBtn.setAlpha(alpha);

            LoadClickListener loadListener = new LoadClickListener(canLoad, loadCb);
            loadBtn.setOnClickListener(loadListener);
            buttonBar.addView(loadBtn);

            HoldToConfirmButton deleteBtn = new HoldToConfirmButton(ctx);
            deleteBtn.setLabel("HOLD TO DELETE");
            // Deleting is gated only by the session state, so the active profile itself can be
            // deleted when no session is running; the confirm callback is ProfileAction index 0,
            // while load uses index 1.
            deleteBtn.setEnabled(canModify);
            deleteBtn.setAlpha(sessionActive ? 0.5f : 1.0f);
            deleteBtn.setOnConfirmed(new ProfileAction(this, profile, 0));

            // Height is a fixed 40 dp, the same as the load button's minimum height; weight 1 lets
            // it fill the rest of the bar after the 8 dp left gap.
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                    0,
                    dp(40f),
                    1.0f);
            deleteParams.leftMargin = dp(8f);
            buttonBar.addView(deleteBtn, deleteParams);

            card.addView(buttonBar);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParams.bottomMargin = Math.max(1, dp(1f));
            col1.addView(card, cardParams);
        }
    }

    /**
     * Builds a bordered, 12 sp, weight-700 button at least 48 dp tall; the caller's listener is
     * wrapped in ActionClickListener2 and attached as the click handler.
     */
    public final TextView makeActionButton(String label, ValueSupplier listener) {
        Context ctx = requireContext();
        MutableStateFlow flow = ThemeHolder.themeFlow;
        EmberPalette paletteObj = ThemeHolder.currentPalette();

        TextView btn = new TextView(ctx);
        Typeface typeface = getTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 700);
        }
        PaintFactory.applyTextStyle(btn, weighted, 12.0f, 0.1f);
        btn.setTextColor(paletteObj.textPrimary);
        btn.setText(label);
        btn.setGravity(Gravity.CENTER);
        btn.setMinHeight(dp(48f));
        btn.setPadding(dp(10f), dp(14f), dp(10f), dp(14f));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(paletteObj.surface);
        int strokeWidth = Math.max(1, dp(1f));
        bg.setStroke(strokeWidth, paletteObj.hairline);
        btn.setBackground(bg);
        btn.setOnClickListener(new ActionClickListener2(listener, 15));

        return btn;
    }

    /**
     * Section titles use weight 900 and wider letter spacing (0.16) than the buttons (0.1).
     */
    public final TextView makeHeader(String title) {
        Context ctx = requireContext();
        MutableStateFlow flow = ThemeHolder.themeFlow;
        EmberPalette paletteObj = ThemeHolder.currentPalette();

        TextView label = new TextView(ctx);
        Typeface typeface = getTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 900);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(900, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 900);
        }
        PaintFactory.applyTextStyle(label, weighted, 12.0f, 0.16f);
        label.setTextColor(paletteObj.textPrimary);
        label.setText(title);
        label.setPadding(dp(14f), dp(16f), dp(14f), dp(8f));
        return label;
    }

    /**
     * Asks the container to save the active profile, then rewrites that profile's store entry
     * under its existing name. The selection written is the profile's own, or the current settings
     * selection when the profile or its selection is missing. Nothing more happens if there is no
     * active key or no stored name for it.
     */
    public final void saveActiveProfile() {
        getAppContainer().saveActiveProfile();
        String activeId = getAppContainer().profileStore.activeProfileKey();
        if (activeId != null) {
            String name = getAppContainer().profileStore.getProfileName(activeId);
            if (name != null) {
                ProfileMeta profile = getAppContainer().profileStore.getProfile(activeId);
                ConnectionSelection selection;
                if (profile == null || (selection = profile.selection) == null) {
                    selection = getAppContainer().settings.getConnectionSelection();
                }

                getAppContainer().profileStore.saveProfile(activeId, name, selection);
                return;
            }
        }
    }

    /**
     * Shows a short Snackbar (-1 is LENGTH_SHORT) anchored to the fragment's view; the message is
     * dropped when there is no view, before onCreateView or after the view is destroyed.
     */
    public final void showMessage(String message) {
        View root = getView();
        if (root != null) {
            com.google.android.material.snackbar.Snackbar messageBar = com.google.android.material.snackbar.Snackbar.make(root, message, -1);
            messageBar.show();
        }
    }

    /**
     * Order matters here: activeLine, listColumn and createButton are all assigned before
     * refreshProfiles runs, since it writes into each of them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        MutableStateFlow flow = ThemeHolder.themeFlow;
        EmberPalette paletteObj = ThemeHolder.currentPalette();

        LinearLayout root = Hashing.createLinearLayout(ctx, 1);
        root.setBackgroundColor(paletteObj.background);
        root.addView(makeHeader("CAR PROFILES"));

        TextView loading = new TextView(ctx);
        Typeface typeface = getTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 400);
        }
        loading.setTypeface(weighted);
        loading.setTextSize(11.0f);
        loading.setTextColor(paletteObj.textSecondary);
        loading.setPadding(dp(14f), 0, dp(14f), dp(8f));
        activeLine = loading;
        root.addView(loading);

        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(1);
        col.setBackgroundColor(paletteObj.hairline);
        listColumn = col;
        root.addView(col);
        root.addView(makeHeader("MANAGE"));

        // IndexedAction indices 2, 3 and 4 route the create, export and import buttons back into
        // this fragment.
        TextView createBtn = makeActionButton("CREATE FROM CURRENT CONFIG", new IndexedAction(this, 2));
        createButton = createBtn;
        LinearLayout.LayoutParams createParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dp14 = dp(14f);
        createParams.leftMargin = dp14;
        createParams.rightMargin = dp14;
        int dp2 = dp(2f);
        createParams.bottomMargin = dp2;
        createBtn.setLayoutParams(createParams);
        root.addView(createBtn);

        LinearLayout footer = new LinearLayout(ctx);
        footer.setOrientation(0);
        int dp14b = dp(14f);
        int dp4 = dp(4f);
        int dp16 = dp(16f);
        footer.setPadding(dp14b, dp4, dp14b, dp16);

        TextView exportBtn = makeActionButton("EXPORT ACTIVE", new IndexedAction(this, 3));
        // Export and import each get width 0 and weight 1, splitting the footer evenly with 8 dp
        // between them.
        LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        int dp8 = dp(8f);
        exportParams.rightMargin = dp8;
        footer.addView(exportBtn, exportParams);

        TextView importBtn = makeActionButton("IMPORT", new IndexedAction(this, 4));
        PaintFactory.addWeightedChild(0, -2, 1.0f, footer, importBtn);
        root.addView(footer);

        refreshProfiles();

        ScrollView scroll = new ScrollView(ctx);
        scroll.setBackgroundColor(paletteObj.background);
        // fillViewport stretches the content to at least the screen height when the list is short.
        scroll.setFillViewport(true);
        scroll.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }
}
