/*
 * Settings screen, built entirely in code, for importing a logger definition XML and an optional
 * ROM image for DimeMod. onCreateView lays out fixed text and buttons around two empty containers.
 * onViewCreated and the refresh methods fill them: the ECU container through StatusSectionBuilder
 * coroutines, and the DimeMod container from the live DataPoller session plus the saved
 * descriptor. Picker results arrive through two launchers and end in onDefinitionPicked and
 * onRomPicked, which write files and then refresh the matching container. Lazies supply the fonts,
 * the descriptor store and the definitions file.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import kotlin.Pair;
import android.content.Context;
import android.net.Uri;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Settings screen for importing ECU definition files and the optional DimeMod ROM descriptor.
 */
public final class EcuDefinitionsFragment extends BaseFragment {
    /**
     * Each lazy wraps an ActionFactory with its own index; the getters and handlers below cast the
     * value to the type they need.
     */
    public final SynchronizedLazy lazyContext =
            new SynchronizedLazy(new ActionFactory(this, 3));
    public final SynchronizedLazy baseTypeface =
            new SynchronizedLazy(new ActionFactory(this, 4));

    public final SynchronizedLazy mediumTypeface =
            new SynchronizedLazy(new ActionFactory(this, 5));

    /**
     * Read as a RomDescriptorImporter by refreshDimeModStatus, which loads its descriptor file,
     * and by onRomPicked, which imports into it.
     */
    public final SynchronizedLazy dimeModStore =
            new SynchronizedLazy(new ActionFactory(this, 6));

    /**
     * Container for the CURRENT section; refreshEcuStatus clears and refills it, so onCreateView
     * must have set it first.
     */
    public LinearLayout statusSection;
    /**
     * Null until onCreateView runs; refreshDimeModStatus returns early while it is null.
     */
    public LinearLayout dimeModStatus;
    /**
     * The (status text, descriptor digest) pair last drawn into dimeModStatus; null forces the
     * next refresh to redraw.
     */
    public Pair lastDimeModStatus;
    public final ActivityResultLauncher importLauncher;
    public final ActivityResultLauncher romImportLauncher;
    /** The imported logger definitions file (it may not exist yet). */
    public final SynchronizedLazy fileState;

    /**
     * Both picker launchers are registered while the fragment is being constructed. Each callback
     * casts the result to a Uri and hands it to its handler, which ignores null.
     */
    public EcuDefinitionsFragment() {
        importLauncher = registerLauncher((ActivityResultCallback<Object>) uri -> onDefinitionPicked((Uri) uri), new StandardContracts(1));
        romImportLauncher = registerLauncher((ActivityResultCallback<Object>) uri -> onRomPicked((Uri) uri), new StandardContracts(1));
        fileState = new SynchronizedLazy(new ActionFactory(this, 7));
        registerLauncher((ActivityResultCallback<Object>) uri -> { }, new StandardContracts(1));
    }

    /**
     * Each call builds a fresh tree; the two status containers start empty and are filled from
     * onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        LinearLayout root = CompatUtil.createLinearLayout(context, LinearLayout.VERTICAL);
        root.setBackgroundColor(palette.background);

        root.addView(createSectionHeader("ECU DEFINITIONS"));
        root.addView(createBodyText("Import a RomRaider logger XML — the per-ROM “ecuparams” files the community shares as forum attachments — to add channels on top of the bundled EcuPulse definitions. Imports are MERGED, not replaced: everything the bundle already covers keeps working, and a ROM id your file defines resolves the imported address first."));
        statusSection = CompatUtil.createLinearLayout(context, LinearLayout.VERTICAL);
        root.addView(statusSection);
        root.addView(createSectionHeader("IMPORT"));
        String browseLabel = getString(R.string.settings_ecu_definition_custom_browse);
        TextView importButton = createButton(browseLabel, new ActionFactory(this, 0));
        applyButtonMargins(importButton);
        root.addView(importButton);
        root.addView(createBodyText(getString(R.string.settings_ecu_definition_custom_imported_ok)));

        root.addView(createSectionHeader("DIMEMOD"));
        root.addView(createBodyText("DimeMod is checked automatically while standard channels continue polling. Supports 2.4 build 0. Channels appear after the ECU's descriptor and enabled features are verified. If automatic detection cannot locate the descriptor, a matching ROM (.bin) can be imported as an optional fallback."));
        dimeModStatus = new LinearLayout(context);
        dimeModStatus.setOrientation(LinearLayout.VERTICAL);
        // Cleared because the container is new, so the first refresh draws even when the status
        // pair is unchanged.
        lastDimeModStatus = null;
        root.addView(dimeModStatus);
        TextView romImport = createButton("IMPORT ROM · OPTIONAL", new ActionFactory(this, 1));
        applyButtonMargins(romImport);
        root.addView(romImport);
        root.addView(createBodyText("Only the descriptor and matching identity are saved locally; the full ROM is not retained or uploaded."));

        View spacer = new View(context);
        spacer.setMinimumHeight(dpToPx(16));
        root.addView(spacer);

        // fillViewport stretches the column to at least the viewport height when the content is
        // short.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(palette.background);
        scrollView.setFillViewport(true);
        scrollView.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return scrollView;
    }

    @Override
    public final void onViewCreated(View view) {
        // Both containers are filled once here, after onCreateView has created them.
        refreshEcuStatus();
        refreshDimeModStatus();

        // StatusSectionBuilder with mode 0 runs in the scope taken from the view lifecycle owner,
        // not the fragment.
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScopeOf(getViewLifecycleOwner()), null, null, new StatusSectionBuilder(this, null, 0), 3);
    }

    public final void refreshEcuStatus() {
        // Clearing first means that repeated calls, such as the one after an import, replace the
        // old rows instead of adding to them.
        statusSection.removeAllViews();

        statusSection.addView(createSectionHeader("CURRENT"));

        // Only the header is added synchronously; the rest comes from a StatusSectionBuilder with
        // mode 1.
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScopeOf(getViewLifecycleOwner()), null, null, new StatusSectionBuilder(this, null, 1), 3);
    }

    public final void refreshDimeModStatus() {
        if (dimeModStatus == null) return;
        ConnectionManager app = getAppGraph();
        // The verifier and the session below come from the transport only when it is a DataPoller;
        // otherwise both stay null.
        DimeModVerifier verifier = app.transport instanceof DataPoller
                ? ((DataPoller) app.transport).dimeModDiscovery : null;
        UnitConversionTable session = app.transport instanceof DataPoller
                ? ((DataPoller) app.transport).dimeModSession : null;
        // A session takes priority over the verifier. With no entries it reports retrying;
        // otherwise it reports the major version and the entry count, so major 2 with 5 entries
        // gives "DimeMod 2 · 5 enabled channels". Without a session the verifier's status is used,
        // and null means there is no verifier.
        String state = session != null
                ? session.buildEntries().isEmpty()
                ? "DimeMod runtime flags unavailable; retrying"
                : "DimeMod " + session.source.version.major + " · " + session.buildEntries().size() + " enabled channels"
                : verifier == null ? null : verifier.status;
        RomDescriptorImporter store = (RomDescriptorImporter) dimeModStore.getValue();
        // A missing or unreadable saved descriptor counts as none.
        RomDescriptor descriptor;
        try (FileInputStream stream = store.descriptorFile.openRead()) {
            descriptor = CommonUtils.readRomDescriptor(stream);
        } catch (Exception ignored) {
            descriptor = null;
        }
        // Views are rebuilt only when the text or the saved digest changes, so refreshing with the
        // same state leaves them untouched.
        Pair current = new Pair(state, descriptor == null ? null : descriptor.sourceDigest);
        if (current.equals(lastDimeModStatus)) return;
        lastDimeModStatus = current;
        dimeModStatus.removeAllViews();
        dimeModStatus.addView(createBodyText(state == null ? "Connect to check for DimeMod automatically." : state));
        // The ROM summary and the remove button appear only while a descriptor is saved.
        if (descriptor != null) {
            dimeModStatus.addView(createBodyText("Optional ROM: " + descriptor.identity + " · " +
                    descriptor.address + "\nSaved for verification on the next connection."));
            TextView clear = createButton("REMOVE DIMEMOD IMPORT", new ActionFactory(this, 2));
            applyButtonMargins(clear);
            dimeModStatus.addView(clear);
        }
    }

    /** Saves a picked logger XML as the imported definitions once it has been read back. */
    public final void onDefinitionPicked(Uri uri) {
        if (uri == null) return;
        File target = (File) fileState.getValue();
        // Writing to a sibling .tmp file leaves the current definitions untouched until the new
        // file has been copied and parsed.
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(temp)) {
            EcuDefinitionParser.copyWithLimit(in, out);
        } catch (Exception e) {
            temp.delete();
            showSnackbar("Import failed: " + e.getMessage());
            return;
        }
        // The copy streams are closed by this point, so parsing reads the whole written file; a
        // parse failure deletes the temp file and keeps the old definitions.
        try (FileInputStream check = new FileInputStream(temp)) {
            EcuDefinitionParser.parseDefinitions(check);
        } catch (Exception e) {
            temp.delete();
            showSnackbar("Not a logger definition file: " + e.getMessage());
            return;
        }
        // Only a file that parsed gets renamed onto the target; if renameTo returns false, the
        // temp file is deleted and the user is told.
        if (!temp.renameTo(target)) {
            temp.delete();
            showSnackbar("Import failed: the file could not be saved");
            return;
        }
        // The ECU section is rebuilt only after a successful import.
        refreshEcuStatus();
        showSnackbar("Definitions imported");
    }

    /** Looks for the DimeMod descriptor in a picked ROM image and keeps it. */
    public final void onRomPicked(Uri uri) {
        if (uri == null) return;
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            ((RomDescriptorImporter) dimeModStore.getValue()).importRom(in);
        } catch (Exception e) {
            showSnackbar("ROM import failed: " + e.getMessage());
        }
        // Clearing the cached pair forces a redraw even when the text and digest are unchanged;
        // this runs whether or not the import failed.
        lastDimeModStatus = null;
        refreshDimeModStatus();
    }

    public final void showSnackbar(String text) {
        View currentRootView = getView();
        if (currentRootView == null) return;
        // Duration -1 is Snackbar.LENGTH_SHORT; nothing is shown once the view is gone.
        Snackbar.make(
                currentRootView,
                text,
                -1
        ).show();
    }

    public final ConnectionManager getAppGraph() {
        // requireActivity throws when the fragment is not attached, so this is valid only while it
        // is attached.
        return ((EcuPulseApp) requireActivity().getApplication()).getSettingsStore();
    }

    public final Typeface getBaseTypeface() {
        return (Typeface) baseTypeface.getValue();
    }

    /**
     * Section headers use weight 900, with size 12 and letter spacing 0.16 passed to
     * PaintFactory.applyTextStyle.
     */
    public final TextView createSectionHeader(String text) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        TextView header = new TextView(context);
        Typeface typeface = getBaseTypeface();
        // API 28+ creates weighted typefaces directly; older releases use the legacy factory.
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 900);
        } else {
            Context appContext = AppGlobals.appContext;
            // Only the pre-28 path range-checks the weight against 1..1000 before calling the
            // legacy factory, and it swaps a null base typeface for Typeface.DEFAULT.
            CollectionUtils.checkArgumentInRange(900, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 900);
        }
        PaintFactory.applyTextStyle(header, weighted, 12f, 0.16f);
        header.setTextColor(palette.textPrimary);
        header.setText(text);
        header.setPadding(dpToPx(14), dpToPx(16), dpToPx(14), dpToPx(8));
        return header;
    }

    public final TextView createBodyText(String text) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        TextView body = new TextView(context);
        Typeface typeface = getBaseTypeface();
        // API 28+ creates weighted typefaces directly; older releases use the legacy factory.
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkArgumentInRange(400, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 400);
        }
        body.setTypeface(weighted);
        body.setTextSize(11f);
        body.setTextColor(palette.textSecondary);
        body.setText(text);
        // Zero top padding and 14 dp sides line body text up with the header's left edge.
        body.setPadding(dpToPx(14), 0, dpToPx(14), dpToPx(8));
        return body;
    }

    /**
     * The label column is a fixed 120 dp; the value view is added with width 0 and weight 1, so it
     * takes the remaining width.
     */
    public final LinearLayout createLabeledRow(String label, String value) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        LinearLayout row = CompatUtil.createGravityLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        row.setPadding(0, dpToPx(5), 0, 0);

        TextView labelView = new TextView(context);
        labelView.setTypeface(AppGlobals.applyWeight(getBaseTypeface(), 700));
        labelView.setTextSize(10f);
        labelView.setLetterSpacing(0.14f);
        labelView.setTextColor(palette.textSecondary);
        labelView.setText(label);
        row.addView(labelView, new LinearLayout.LayoutParams(
                dpToPx(120),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        TextView valueView = new TextView(context);
        // Values use the medium typeface lazy at weight 500 rather than the base face.
        CompatUtil.applyTypefaceAndSize((Typeface) mediumTypeface.getValue(), 500, valueView, 12f);
        valueView.setTextColor(palette.textPrimary);
        valueView.setText(value);
        PaintFactory.addWeighted(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
                row,
                valueView
        );
        return row;
    }

    public final TextView createButton(String text, ValueSupplier onClick) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.getPalette();
        TextView button = new TextView(context);
        Typeface typeface = getBaseTypeface();
        // API 28+ creates weighted typefaces directly; older releases use the legacy factory.
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkArgumentInRange(700, 1, 1000, "weight");
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWeighted(appContext, family, 700);
        }
        PaintFactory.applyTextStyle(button, weighted, 12f, 0.1f);
        button.setTextColor(palette.textPrimary);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dpToPx(48));
        button.setPadding(dpToPx(10), dpToPx(14), dpToPx(10), dpToPx(14));

        GradientDrawable background = new GradientDrawable();
        background.setColor(palette.surface);
        // Math.max keeps the outline visible on low-density screens: at density 0.75, dpToPx(1)
        // truncates to 0, so the stroke becomes 1 px.
        background.setStroke(Math.max(1, dpToPx(1)), palette.hairline);
        button.setBackground(background);
        button.setOnClickListener(new ActionClickListener2(onClick, 13));
        return button;
    }

    /**
     * Called before addView so that the parent keeps these params: full width, 14 dp side margins
     * and 2 dp below.
     */
    public final void applyButtonMargins(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = dpToPx(14);
        params.rightMargin = dpToPx(14);
        params.bottomMargin = dpToPx(2);
        view.setLayoutParams(params);
    }

    public final int dpToPx(float dp) {
        // Truncates toward zero; for example, 14 dp at density 2.625 is 36.75, which becomes 36
        // px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Counts the distinct items reached through the definition entries. */
    public static int countItems(EcuDefinitions definitions) {
        // Every ROM id of every ecu address of every entry, trimmed and upper-cased; blank ids are
        // skipped and each id counts once.
        java.util.HashSet<String> ids = new java.util.HashSet<>();
        // The raw casts expect entries to hold EcuParamEntry items whose ecuAddresses are Pairs
        // with an Iterable of strings first; anything else throws ClassCastException.
        for (Object entry : (List) definitions.entries) {
            for (Object address : (Iterable) ((EcuParamEntry) entry).ecuAddresses) {
                for (Object id : (Iterable) ((Pair) address).getFirst()) {
                    // Locale.US keeps the upper-casing the same whatever the device locale.
                    String key = StringUtils.trim((String) id).toString().toUpperCase(java.util.Locale.US);
                    if (key.length() > 0) {
                        ids.add(key);
                    }
                }
            }
        }
        return ids.size();
    }

    /**
     * Returns the detected definition type, or null if the file cannot be opened or detection
     * throws.
     */
    public static DefinitionType readDescriptor(File file) {
        try (FileInputStream input = new FileInputStream(file)) {
            return EcuDefinitionParser.detectDefinitionType(input);
        } catch (Exception ignored) {
            return null;
        }
    }
}
