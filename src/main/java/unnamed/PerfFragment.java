/*
 * Builds the performance screen in code and keeps it in step with the run recorder, the
 * performance view model and the stored preferences. onCreateView creates every view and stores it
 * in a field, and onViewCreated then needs those fields to attach listeners, back handling and
 * eight collectors, so the two must run in that order. refreshData copies units, parameter ids,
 * weight and road-speed inputs from preferences into the view model, and then repaints the result
 * cells and chips. Two lists are shared across methods: cleanups holds theme updaters that
 * refreshTheme runs, and slipRows holds the legacy result rows that updateResultCells fills. A
 * detail fragment can cover the scroll view inside a full-screen container, and the back callback
 * is enabled only while that fragment is present.
 */
package unnamed;

import android.view.Gravity;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class PerfFragment extends BaseFragment {
   /**
    * The three best-run tiles under "RUNS · THIS CAR". onCreateView lays them out side by side, or
    * stacks them when the font scale is large.
    */
   public StatusNumeralView bestZeroCell;
   public StatusNumeralView bestQuarterCell;
   public StatusNumeralView bestRollCell;
   public LinearLayout slipContainer;
   public LinearLayout slipParamsContainer;
   public TextView addSlipParamButton;
   public TextView resetSlipButton;
   /**
    * Holds the timeslip parameter list that rebuildSlipParams reads. It is created in
    * onViewCreated, so it is null until then.
    */
   public PrefsStore slipRepo;
   public FrameLayout detailContainer;
   public ScrollView mainScroll;
   /**
    * The child fragment currently shown in detailContainer, or null when the main scroll view is
    * showing. hideDetail checks this field to decide whether there is anything to remove.
    */
   public BaseFragment detailFragment;
   /**
    * Enabled only while a detail fragment is showing. showDetailFragment and restoreDetail turn it
    * on, and hideDetail turns it off.
    */
   public BackCallback backCallback;
   public Typeface titilliumTypeface;
   public Typeface titilliumBoldTypeface;
   public Typeface titilliumBlackTypeface;
   public Typeface monoTypeface;
   public Typeface monoBoldTypeface;
   public PerformanceConfigStore configRepo;
   public ConnectionManager connectionManager;
   public RunRecorder runEngine;
   /**
    * Set by refreshData from the "obd_units" preference. updateRunState reads it to choose MPH or
    * KM/H for the trap speed.
    */
   public boolean useImperial;
   public SweepResult lastRun;
   public boolean pendingLaunch;
   public boolean resumed;
   /** The first commit's mark of the super calls in onResume and onDestroyView, which stand beside it. */
   public boolean viewReady;
   public LinearLayout rootLayout;
   public ScrollView rootScroll;
   public StatusNumeralView cell060;
   public StatusNumeralView cellQuarter;
   public StatusNumeralView cell60130;
   public StatusNumeralView virtualDynoCell;
   public TextView armButton;
   public TextView resetButton;
   public TextView recordButton;
   public LineChart chart;
   public TextView chartNote;
   public StatusChipView provChipWeight;
   public StatusChipView provChipMethod;
   public StatusChipView provChipSpeed;
   public StatusNumeralView runStatusCell;
   public TextView runButton;
   public EmberSwitch runVideoToggle;
   public TextView runVideoLabel;
   public LinearLayout runLadderContainer;
   /**
    * Resolves the PerformanceViewModel on first use through getViewModel. The three suppliers are
    * told apart only by their integer argument.
    */
   public final ViewModelLazy viewModelLazy;
   /**
    * Defaults to the OBD speed id. refreshData replaces it with the stored or resolved id for the
    * current transport.
    */
   public String speedParamId;
   public String rpmParamId;
   /**
    * Default mass of 1500 kg, used until refreshData reads the configured weight. updateChips
    * converts it to pounds.
    */
   public double vehicleWeightKg;
   /**
    * Theme updaters added by the view builders. refreshTheme casts each entry to ValueSupplier and
    * calls get(), so only objects of that type may be added. The list is emptied in onDestroyView.
    */
   public final ArrayList cleanups;
   /**
    * The road-speed inputs (gear ratios, final drive, tire, GPS scale) from the most recent
    * refreshData. updateChips reads its gears and tire to choose the speed chip text.
    */
   public RoadSpeed dynoInputs;
   /**
    * Label/value pairs from buildLegacyRow, kept in build order. updateResultCells pairs them by
    * position with 0–60, quarter mile, 60–130 and peak WHP, so the order of rows in onCreateView
    * is part of the contract.
    */
   public final ArrayList slipRows;
   /**
    * Permission names written to the saved state and read back in onCreate. Being a LinkedHashSet,
    * it keeps the first insertion order and drops duplicates.
    */
   public final LinkedHashSet<String> permissions;
   /**
    * Registered once, in the constructor, with a StandardContracts contract and a
    * PermissionResultCallback that points back to this fragment.
    */
   public final androidx.activity.result.ActivityResultLauncher permissionLauncher;

   /**
    * Sets only non-view state. Every view field stays null until onCreateView runs.
    */
   public PerfFragment() {
      viewModelLazy = new ViewModelLazy(ClassRefs.of(PerformanceViewModel.class), new ViewModelSupplier(this, 0), new ViewModelSupplier(this, 2), new ViewModelSupplier(this, 1));
      speedParamId = "OBD_0D";
      rpmParamId = "OBD_0C";
      vehicleWeightKg = 1500.0;
      cleanups = new ArrayList<>();
      dynoInputs = new RoadSpeed();
      slipRows = new ArrayList<>();
      permissions = new LinkedHashSet<>();
      StandardContracts contract = new StandardContracts(2);
      permissionLauncher = registerForResult(new PermissionResultCallback(5, this), contract);
   }

   /**
    * Formats a time to two decimals, using the default locale's decimal separator, for example
    * 4.567 becomes "4.57". A null value gives the dashed placeholder, which has the same shape as
    * an empty time.
    */
   public static String formatOptional(Double value) {
      if (value != null) {
         return String.format("%.2f", value.doubleValue());
      }
      return "\u2014.\u2014\u2014";
   }

   @Override
   public final void onResume() {
      // The superclass call comes before the hint, so the base class finishes its resume work
      // before the first-visit hint for Screen.PERF is shown.
      super.onResume();
      viewReady = true;
      AppUtils2.showFirstVisitHint(this, Screen.PERF);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // The set is copied into an ArrayList because Bundle stores string lists only in that type.
      // onCreate reads the list back under the same key.
      outState.putStringArrayList("requested_run_permissions", new ArrayList<>(permissions));
   }

   @Override
   public final void onViewCreated(View view) {
      // Logs to the UI category each time the view is created.
      FileLogger.log(LogCategory.UI, "PerfFragment shown (Ember)");
      Application application = requireActivity().getApplication();
      // Throws ClassCastException if the application object is not an EcuPulseApp, because the
      // settings store and the recorder come only from that class.
      EcuPulseApp app = (EcuPulseApp) application;
      // configRepo, connectionManager and runEngine must be assigned before refreshData, which
      // reads all three.
      configRepo = new PerformanceConfigStore(requireContext());
      connectionManager = app.getSettingsStore();
      runEngine = app.getAutoRecordController();
      backCallback = new BackCallback(3, this);
      // Registered against the view lifecycle owner, so the dispatcher drops this callback when
      // the view is destroyed. A new one is registered on the next onViewCreated.
      requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
      slipRepo = new PrefsStore(requireContext(), 4);
      // Loads the configuration before any listener is attached, so the first clicks already see
      // the resolved parameter ids and weight.
      refreshData();
      cleanups.add(new PerfAction(this, 5));
      runButton.setOnClickListener(new ControlClickListener(this, 0));
      addSlipParamButton.setOnClickListener(new ControlClickListener(this, 1));
      resetSlipButton.setOnClickListener(new ControlClickListener(this, 2));
      armButton.setOnClickListener(new ControlClickListener(this, 3));
      resetButton.setOnClickListener(new ControlClickListener(this, 4));
      recordButton.setOnClickListener(new ControlClickListener(this, 5));
      // Runs after refreshData so that chart styling and every registered updater use the palette
      // that is current now.
      refreshTheme();
      loadRunHistory();
      rebuildSlipParams();
      // A detail screen restored with the child fragment manager needs its callbacks again
      BaseFragment activeDetail = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.perf_run_detail_container);
      if (activeDetail instanceof RunDetailFragment) {
         RunDetailFragment logScreen = (RunDetailFragment) activeDetail;
         // A restored RunDetailFragment gets new callbacks, because the previous ones belonged to the
         // destroyed view.
         logScreen.navigator = new RunNavigator(this, 0);
         logScreen.panelHost = new PanelHost(this, 0);
         logScreen.secondaryPanelHost = new PanelHost(this, 1);
         restoreDetail(activeDetail);
      } else if (activeDetail instanceof VideoDetailFragment) {
         ((VideoDetailFragment) activeDetail).playerHost = new PerfAction(this, 1);
         restoreDetail(activeDetail);
      } else if (activeDetail instanceof PullReviewFragment) {
         ((PullReviewFragment) activeDetail).selectedEvent = new PerfAction(this, 4);
         restoreDetail(activeDetail);
      }
      // Eight collectors are launched in the view lifecycle scope, each chosen by its integer
      // argument. Because the scope follows the view, they end with it and are launched again on
      // the next view.
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 4));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 6));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 8));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 10));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 12));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 14));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 1));
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerfCollector(this, null, 3));
   }

   public final void addRunRow(String label, String value) {
      // buildSlipRow returns (row, valueView). Only the row is added here, and it already carries
      // the current palette colors.
      RowPair row = buildSlipRow(label, value);
      ViewGroup ladder = runLadderContainer;
      ladder.addView((View) row.first);
      // The new row is not registered in cleanups. This call re-applies the theme to the
      // registered views and the chart.
      refreshTheme();
   }

   public final void refreshTheme() {
      // Null checks guard the root views because onDestroyView clears both fields.
      EmberPalette palette = ThemeHolder.getCurrent();
      View root = rootLayout;
      if (root != null) {
         root.setBackgroundColor(palette.background);
      }
      View scroll = rootScroll;
      if (scroll != null) {
         scroll.setBackgroundColor(palette.background);
      }
      EmberPalette chartPalette = ThemeHolder.getCurrent();
      LineChart lineChart = chart;
      // Chart styling is reapplied in full on every call: touch, legend and description are off,
      // there is no grid, and the right axis is hidden.
      lineChart.getDescription().setEnabled(false);
      lineChart.getLegend().setEnabled(false);
      lineChart.setTouchEnabled(false);
      lineChart.setDrawGridBackground(false);
      lineChart.getAxisRight().setEnabled(false);
      lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
      lineChart.getXAxis().setDrawGridLines(false);
      int textColor = chartPalette.textSecondary;
      int lineColor = chartPalette.hairline;
      lineChart.getXAxis().setTextColor(textColor);
      lineChart.getXAxis().setAxisLineColor(lineColor);
      Typeface typeface = monoTypeface;
      if (typeface != null) {
         lineChart.getXAxis().setTypeface(typeface);
      }
      lineChart.getAxisLeft().setDrawGridLines(false);
      lineChart.getAxisLeft().setTextColor(textColor);
      lineChart.getAxisLeft().setAxisLineColor(lineColor);
      // Fixes the left axis at zero, so power and torque curves are drawn from a zero baseline
      // rather than being auto-scaled.
      lineChart.getAxisLeft().setAxisMinimum(0.0F);
      Typeface axisTypeface = monoTypeface;
      if (axisTypeface != null) {
         lineChart.getAxisLeft().setTypeface(axisTypeface);
      }
      lineChart.setNoDataTextColor(textColor);
      // Shown when the chart has no data.
      lineChart.setNoDataText("Record a pull to plot the virtual dyno");
      ArrayList updaters = cleanups;
      // The size is read once before the loop, so an updater added while the loop runs is not
      // called in this pass.
      int size = updaters.size();
      int i = 0;
      while (i < size) {
         Object updater = updaters.get(i);
         i++;
         ((ValueSupplier) updater).get();
      }
   }

   public final void showDetailFragment(BaseFragment fragment) {
      // The field is set before the transaction, so hideDetail can remove this exact instance
      // later.
      detailFragment = fragment;
      androidx.fragment.app.FragmentTransaction tx = getChildFragmentManager().beginTransaction();
      tx.replace(R.id.perf_run_detail_container, fragment);
      // commit() schedules the transaction instead of running it at once. The container and scroll
      // visibility are switched right away regardless.
      tx.commit();
      detailContainer.setVisibility(View.VISIBLE);
      View scroll = mainScroll;
      if (scroll != null) {
         scroll.setVisibility(View.GONE);
      }
      // Back presses now reach this fragment's callback, which closes the detail view instead of
      // leaving the screen.
      backCallback.setEnabled(true);
   }

   /**
    * Lays out the given views in a horizontal row with equal weight. Every view after the first
    * gets a 10dp start margin; for two buttons the first gets none and the second gets 10dp.
    */
   public final LinearLayout buildRow(TextView... views) {
      LinearLayout row = new LinearLayout(requireContext());
      row.setOrientation(0);
      int index = 0;
      for (TextView view : views) {
         int next = index + 1;
         // A width of 0 with weight 1 lets LinearLayout split the free width equally among the
         // views.
         ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
         if (index > 0) {
            params.setMarginStart(dp(10));
         }
         row.addView(view, params);
         index = next;
      }
      return row;
   }

   public final TextView makeLabel(String text) {
      TextView label = new TextView(requireContext());
      label.setText(text);
      PaintFactory.styleText(label, monoTypeface, 11.0F, 0.05F);
      // Registering the updater lets refreshTheme recolor this label when the theme changes.
      TextColorUpdater updater = new TextColorUpdater(label, 5);
      cleanups.add(updater);
      return label;
   }

   /**
    * Converts dp to pixels with the screen density and rounds to the nearest integer; at density
    * 2.75, dp(10) is 27.5, which rounds to 28.
    */
   public final int dp(int value) {
      return kotlin.math.MathKt.roundToInt(value * getResources().getDisplayMetrics().density);
   }

   public final TextView makeButton(String text) {
      TextView button = new TextView(requireContext());
      button.setText(text);
      button.setTypeface(titilliumBoldTypeface);
      button.setTextSize(12.0F);
      button.setLetterSpacing(0.15F);
      button.setAllCaps(true);
      button.setGravity(Gravity.CENTER);
      button.setMinHeight(dp(46));
      button.setPadding(dp(18), dp(12), dp(18), dp(12));
      button.setClickable(true);
      button.setFocusable(true);
      // New buttons start in the outlined, unfilled style. updateRunState switches the run button
      // to filled while a run is in progress.
      styleButton(button, false);
      return button;
   }

   public final PerformanceViewModel getViewModel() {
      return (PerformanceViewModel) viewModelLazy.getValue();
   }

   /**
    * Removes the detail fragment, shows the scroll view again and reloads the run history, so
    * changes made in the detail view appear in the list. With no detail present it only disables
    * the back callback.
    */
   public final void hideDetail() {
      BaseFragment fragment = detailFragment;
      if (fragment == null) {
         backCallback.setEnabled(false);
         return;
      }
      androidx.fragment.app.FragmentTransaction tx = getChildFragmentManager().beginTransaction();
      tx.remove(fragment);
      tx.commit();
      detailFragment = null;
      detailContainer.setVisibility(View.GONE);
      View scroll = mainScroll;
      if (scroll != null) {
         scroll.setVisibility(View.VISIBLE);
      }
      backCallback.setEnabled(false);
      loadRunHistory();
   }

   /**
    * Builds one row of the "LEGACY TIMERS" section with a dash as its value. Both text views are
    * appended to slipRows for updateResultCells, and an updater is registered so the row follows
    * theme changes.
    */
   public final LinearLayout buildLegacyRow(String label) {
      Context ctx = requireContext();
      LinearLayout row = Hashing.createGravityLayout(ctx, 0, 16);
      row.setPadding(dp(14), dp(10), dp(14), dp(10));
      TextView labelTv = new TextView(ctx);
      // Locale.ROOT keeps upper-casing independent of the device language.
      String upper = label.toUpperCase(Locale.ROOT);
      labelTv.setText(upper);
      labelTv.setTypeface(titilliumBoldTypeface);
      labelTv.setTextSize(12.0F);
      labelTv.setLetterSpacing(0.12F);
      labelTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      TextView valueTv = new TextView(ctx);
      valueTv.setText("\u2014");
      valueTv.setTypeface(monoBoldTypeface);
      valueTv.setTextSize(15.0F);
      row.addView(labelTv);
      row.addView(valueTv);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = dp(1);
      row.setLayoutParams(params);
      // The pair stores the label view, not the row container. updateResultCells uses only the
      // second element, the value view.
      RowPair pair = new RowPair(labelTv, valueTv);
      slipRows.add(pair);
      DeferredAction2 updater = new DeferredAction2(row, labelTv, valueTv, 5);
      cleanups.add(updater);
      return row;
   }

   /**
    * Builds a label/value row colored once from the current palette, with no theme updater
    * registered. It returns (row, valueView) so that callers can add the row and keep changing the
    * value view.
    */
   public final RowPair buildSlipRow(String label, String value) {
      Context ctx = requireContext();
      LinearLayout row = Hashing.createGravityLayout(ctx, 0, 16);
      row.setPadding(dp(14), dp(8), dp(14), dp(8));
      TextView labelTv = new TextView(ctx);
      String upper = label.toUpperCase(Locale.ROOT);
      labelTv.setText(upper);
      labelTv.setTypeface(titilliumBoldTypeface);
      labelTv.setTextSize(12.0F);
      labelTv.setLetterSpacing(0.12F);
      labelTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      TextView valueTv = new TextView(ctx);
      valueTv.setText(value);
      valueTv.setTypeface(monoBoldTypeface);
      valueTv.setTextSize(15.0F);
      row.addView(labelTv);
      row.addView(valueTv);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = dp(1);
      row.setLayoutParams(params);
      EmberPalette p = ThemeHolder.getCurrent();
      row.setBackgroundColor(p.surface);
      labelTv.setTextColor(p.textSecondary);
      valueTv.setTextColor(p.textPrimary);
      return new RowPair(row, valueTv);
   }

   public final boolean isImperial() {
      // Mode 0 is the private mode. The same preference file and key are read again in
      // refreshData.
      SharedPreferences sharedPreferences = requireContext().getApplicationContext().getSharedPreferences("obd_units", 0);
      // The stored int is used as an index into UnitSystem.ENTRIES. A missing key reads as 1, and
      // an index outside the list gives null, which is treated as imperial.
      UnitSystem stored = (UnitSystem) CollectionUtils2.getOrNull(sharedPreferences.getInt("obd_units", 1), UnitSystem.ENTRIES);
      UnitSystem imperial = UnitSystem.IMPERIAL;
      return (stored == null ? imperial : stored) == imperial;
   }

   /**
    * Called once from onViewCreated. It must run after configRepo and connectionManager are set,
    * and it needs the view fields because it finishes by updating the cells, the chips and the
    * video toggle.
    */
   public final void refreshData() {
      UnitSystem imperial = UnitSystem.IMPERIAL;
      ConnectionManager manager = connectionManager;
      ProtocolType protocol = manager.transportProtocol;
      EcuDefinitions definitions = manager.getParameterSnapshot();
      Context applicationContext = requireContext().getApplicationContext();
      boolean videoDefault = false;
      SharedPreferences unitPrefs = applicationContext.getSharedPreferences("obd_units", 0);
      UnitSystem units = (UnitSystem) CollectionUtils2.getOrNull(unitPrefs.getInt("obd_units", 1), UnitSystem.ENTRIES);
      this.useImperial = (units == null ? imperial : units) == imperial;
      // A stored id takes priority. Otherwise the resolver picks one from the protocol and the
      // parameter definitions, asking the connection manager for the telemetry role when it needs
      // to.
      String speedId = configRepo.prefs.getString("speed_param_id", null);
      if (speedId == null) {
         speedId = ParamResolver.resolveSpeedParam(protocol, definitions,
                 new ReflectiveConverter(1, connectionManager, ConnectionManager.class, "resolveTelemetryRole",
                 "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 25));
      }
      speedParamId = speedId;
      String rpmId = configRepo.prefs.getString("rpm_param_id", null);
      if (rpmId == null) {
         rpmId = ParamResolver.resolveRpmParam(protocol, definitions,
                 new ReflectiveConverter(1, connectionManager, ConnectionManager.class, "resolveTelemetryRole",
                 "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 26));
      }
      rpmParamId = rpmId;
      // Stored ids must match the transport: OBD ids only over OBD, native ids otherwise
      if (protocol.isObd() && (!StringUtils2.startsWith(speedParamId, "OBD_", false) || !StringUtils2.startsWith(rpmParamId, "OBD_", false))) {
         speedParamId = "OBD_0D";
         rpmParamId = "OBD_0C";
      } else if (!protocol.isObd() && (StringUtils2.startsWith(speedParamId, "OBD_", false) || StringUtils2.startsWith(rpmParamId, "OBD_", false))) {
         speedParamId = ParamResolver.resolveSpeedParam(protocol, definitions,
                 new ReflectiveConverter(1, connectionManager, ConnectionManager.class, "resolveTelemetryRole",
                 "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 27));
         rpmParamId = ParamResolver.resolveRpmParam(protocol, definitions,
                 new ReflectiveConverter(1, connectionManager, ConnectionManager.class, "resolveTelemetryRole",
                 "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 28));
      }
      // Reads the weight once, keeps it in the field, and saves it together with the final ids, so
      // the stored config matches what the view model is given below.
      double weight = vehicleWeightKg = configRepo.getVehicleWeightKg();
      configRepo.saveSpeedParams(weight, speedParamId, rpmParamId);
      PerformanceViewModel viewModel = getViewModel();
      String newSpeedId = speedParamId;
      String newRpmId = rpmParamId;
      double newWeight = vehicleWeightKg;
      boolean newImperial = this.useImperial;
      // Samples taken with another speed source cannot be mixed with the new one. The filter,
      // timing, pull buffer and last result are all cleared, and the state is reset through
      // copyWith before the new ids are set.
      if (!Objects.equals(viewModel.speedParamId, newSpeedId)) {
         viewModel.speedFilter.lastValue = null;
         viewModel.lastSpeedTime = null;
         viewModel.resetPull();
         PullBuffer buffer = viewModel.samples;
         buffer.points.clear();
         buffer.lastPoint = null;
         viewModel.pullStart = null;
         viewModel.sweepResult = null;
         viewModel.pullEnd = null;
         MutableStateFlow state = viewModel.mutableState;
         state.setValue(
                 PerformanceState.copyWith((PerformanceState) state.getValue(), 0.0, null, null, 0.0, null, null, null, null, null, null, null, null,
                 false, false, false, 29183));
      }
      // These assignments are made after the comparison above, because that comparison needs the
      // previous speed id.
      viewModel.speedParamId = newSpeedId;
      viewModel.rpmParamId = newRpmId;
      viewModel.vehicleWeightKg = newWeight;
      viewModel.imperial = newImperial;
      String vin = connectionManager.identity != null ? connectionManager.identity.vin : null;
      TransmissionProfile profile;
      // Any failure while reading the profile preference, decoding the VIN or building the profile
      // leaves profile null, and the dyno inputs then get no gear ratios and a final drive of 0.
      try {
         SharedPreferences gaugePrefs = requireContext().getApplicationContext().getSharedPreferences("gauge_style", 0);
         int storedProfile = gaugePrefs.getInt("transmission_profile", -1);
         VinInfo vinInfo;
         Integer modelYear;
         // The model year is passed only when a VIN is present and decodes; otherwise it is null.
         if (vin != null && (vinInfo = VinDecoder.decode(vin)) != null) {
            modelYear = vinInfo.year;
         } else {
            modelYear = null;
         }
         profile = EstimatorConstants.buildProfile(storedProfile, vin, modelYear);
      } catch (Throwable e) {
         profile = null;
      }
      Coefficient tire = configRepo.getTireSize();
      Double speedScale = configRepo.getGpsSpeedScale();
      List gears;
      if (profile != null) {
         gears = profile.gearRatios;
      } else {
         gears = null;
      }
      List gearList = gears == null ? Collections.emptyList() : gears;
      double finalDrive = profile != null ? profile.finalDrive : 0.0;
      // RoadSpeed equality decides further down whether a past pull must be recomputed, so it is
      // rebuilt from current data on every call.
      this.dynoInputs = new RoadSpeed(gearList, finalDrive, tire, speedScale, 1.96);
      PerformanceViewModel fusionModel = getViewModel();
      // The throttle and IAT ids come from the connection's telemetry roles and fall back to fixed
      // ids for OBD or native transports. The baro id is always the fixed one for the transport.
      String throttleId = connectionManager.resolveTelemetryRole(TelemetryRole.THROTTLE);
      if (throttleId == null) {
         if (protocol.isObd()) {
            throttleId = "OBD_11";
         } else {
            throttleId = "P13";
         }
      }
      String loadId = ParamResolver.resolveLoadParam(protocol, definitions);
      String baroId = protocol.isObd() ? "OBD_33" : "P24";
      String iatId = connectionManager.resolveTelemetryRole(TelemetryRole.IAT);
      if (iatId == null) {
         if (protocol.isObd()) {
            iatId = "OBD_0F";
         } else {
            iatId = "P11";
         }
      }
      SharedPreferences loggingPrefs = requireContext().getApplicationContext().getSharedPreferences("logging_config", 0);
      // Throttle percentage that starts a pull; it defaults to 90 when logging_config has no
      // value.
      double triggerTps = loggingPrefs.getFloat("trigger_start_tps", 90.0F);
      RoadSpeed inputs = this.dynoInputs;
      String vehicleKey = connectionManager.profileStore.activeProfileKey();
      MutableStateFlow fusionState = fusionModel.mutableState;
      fusionModel.throttleParamId = throttleId;
      fusionModel.loadParamId = loadId;
      fusionModel.baroParamId = baroId;
      fusionModel.iatParamId = iatId;
      fusionModel.triggerStartTps = triggerTps;
      // Both comparisons are made before the model's vehicle key and inputs are overwritten,
      // because the fields are replaced right after.
      boolean sameVehicle = Objects.equals(vehicleKey, fusionModel.vehicleKey);
      boolean sameInputs = inputs.equals(fusionModel.dynoInputs);
      fusionModel.vehicleKey = vehicleKey;
      fusionModel.dynoInputs = inputs;
      if (!sameVehicle) {
         // Another car: samples and results of the previous one no longer apply
         PullBuffer buffer = fusionModel.samples;
         ListBuffer points = buffer.points;
         // Clears only when there is something to clear, so the state flow does not emit a reset
         // for an empty buffer.
         if (points.size > 0 || fusionModel.sweepResult != null) {
            points.clear();
            buffer.lastPoint = null;
            fusionModel.pullStart = null;
            fusionModel.sweepResult = null;
            fusionModel.pullEnd = null;
            fusionState.setValue(
                    PerformanceState.copyWith((PerformanceState) fusionState.getValue(), 0.0, null, null, 0.0, null, null, null, null, null, null, null, null,
                    false, false, false, 30719));
         }
      } else if (!sameInputs && !fusionModel.recordingActive && fusionModel.sweepResult != null) {
         // Same car with new gearing or tire data: recompute the last pull
         SweepResult recomputed = fusionModel.recomputeDyno();
         if (recomputed != null) {
            fusionModel.sweepResult = recomputed;
            PerformanceState current = (PerformanceState) fusionState.getValue();
            double peakWhp = recomputed.getPeak().whp;
            Measurement method = recomputed.method;
            fusionState.setValue(
                    PerformanceState.copyWith(current, 0.0, null, null, 0.0, null, null, null, null, null, peakWhp, method, recomputed, false, false, false,
                    29183));
            PerformanceState latest = (PerformanceState) getViewModel().state.getValue();
            PerformanceConfigStore store = configRepo;
            // The three stored times are read back and saved again unchanged, so that
            // saveLastResults changes only the peak horsepower and its method.
            Double savedZeroToSixty = store.getDouble("last_zero_to_sixty");
            Double savedQuarterMile = configRepo.getDouble("last_quarter_mile");
            store.saveLastResults(savedZeroToSixty, savedQuarterMile, configRepo.getDouble("last_sixty_to_one_thirty"), latest.peakHp, latest.peakMethod);
            Locale locale = Locale.US;
            SweepResult latestDyno = latest.dyno;
            Measurement latestMethod = latestDyno != null ? latestDyno.method : null;
            Double latestPeak = latest.peakHp;
            // Logs 0 when the state has no peak value.
            Double loggedPeak = latestPeak != null ? latestPeak.doubleValue() : 0.0;
            SweepResult sourceDyno = latest.dyno;
            FileLogger.log(LogCategory.UI,
                    String.format(locale, "Perf dyno recomputed for new road speed: %s peak %.0f WHP (%s)",
                    latestMethod, loggedPeak, sourceDyno != null ? sourceDyno.speedSource : null));
         }
      }
      PerformanceViewModel resultsModel = getViewModel();
      // Loads the persisted results into the view model and its state. For the timing cells these
      // stored values are the source, not the recomputed state.
      Double zeroToSixty = configRepo.getDouble("last_zero_to_sixty");
      Double quarterMile = configRepo.getDouble("last_quarter_mile");
      Double sixtyToOneThirty = configRepo.getDouble("last_sixty_to_one_thirty");
      Double peakHp = configRepo.getDouble("last_peak_hp");
      String storedMethod = configRepo.prefs.getString("last_peak_hp_method", null);
      Measurement peakMethod;
      if (storedMethod != null) {
         // The stored method name is matched against Measurement.ENTRIES by name(). An unknown
         // name leaves peakMethod null instead of throwing, as valueOf would.
         Iterator iterator = Measurement.ENTRIES.iterator();
         Object match = null;
         while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (Objects.equals(((Measurement) candidate).name(), storedMethod)) {
               match = candidate;
               break;
            }
         }
         peakMethod = (Measurement) match;
      } else {
         peakMethod = null;
      }
      resultsModel.zeroToSixty = zeroToSixty;
      resultsModel.quarterMile = quarterMile;
      resultsModel.sixtyToOneThirty = sixtyToOneThirty;
      MutableStateFlow resultsState = resultsModel.mutableState;
      resultsState.setValue(
              PerformanceState.copyWith((PerformanceState) resultsState.getValue(), 0.0, null, null, 0.0, null, zeroToSixty, quarterMile, null, sixtyToOneThirty, peakHp, peakMethod, null, false, false,
              false, 30879));
      updateResultCells();
      updateChips(((PerformanceState) getViewModel().state.getValue()).dyno);
      // The listener is cleared before setChecked and attached again afterwards, so restoring the
      // toggle from preferences does not fire the change handler.
      runVideoToggle.setOnCheckedChanged(null);
      SharedPreferences overlayPrefs = requireContext().getApplicationContext().getSharedPreferences("overlay_config", 0);
      // The toggle is checked only on API 29 or later with the preference set, which matches the
      // video row that onCreateView shows only from API 29.
      runVideoToggle.setChecked(Build.VERSION.SDK_INT >= 29 && overlayPrefs.getBoolean("video_with_perf_run", false) ? true
              : videoDefault);
      runVideoToggle.setOnCheckedChanged(new PerfHandler(this, 2));
   }

   /**
    * Full-width layout params with a 4dp top margin. Callers pass -2 (WRAP_CONTENT) or a pixel
    * height from dp().
    */
   public final LinearLayout.LayoutParams rowParams(int height) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
      params.topMargin = dp(4);
      return params;
   }

   /**
    * Builds a one-point data set drawn as a solid dot of the given color, with its value labeled
    * in mono bold. Values are formatted as integers by IntegerValueFormatter.
    */
   public final LineDataSet createDataSet(Entry point, int color) {
      LineDataSet ds = new LineDataSet(Collections.singletonList(point), "");
      ds.setColor(color);
      ds.setDrawCircles(true);
      ds.setCircleRadius(3.5F);
      ds.setCircleColor(color);
      ds.setDrawCircleHole(false);
      ds.setDrawValues(true);
      ds.setValueTextColor(color);
      ds.setValueTextSize(10.0F);
      Typeface typeface = monoBoldTypeface;
      if (typeface != null) {
         ds.setValueTypeface(typeface);
      }
      ds.setValueFormatter(new IntegerValueFormatter());
      return ds;
   }

   public final void loadRunHistory() {
      Context applicationContext = requireContext().getApplicationContext();
      // Runs in the view lifecycle scope, so it may only be called while a view exists. It is
      // called from onViewCreated, hideDetail and the saved-run branch of updateRunState.
      BuildersKt.launch(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask2(this, applicationContext, null, 21));
   }

   /**
    * Rebuilds the timeslip parameter list from slipRepo on every call. Each row's value slot shows
    * ✕ as a remove control, and its click listener gets the entry's list position.
    */
   public final void rebuildSlipParams() {
      ViewGroup container = slipParamsContainer;
      container.removeAllViews();
      Iterator iterator = slipRepo.loadSlipEntries().iterator();
      int index = 0;
      while (iterator.hasNext()) {
         Object next = iterator.next();
         int nextIndex = index + 1;
         SlipEntry param = (SlipEntry) next;
         String label;
         // A parameter-backed entry is labeled by what it tracks plus its name in upper case, for
         // example a tracked minimum of "afr" becomes "MIN AFR".
         if (param.parameterId != null) {
            String prefix = param.trackMin ? "MIN " : "PEAK ";
            String name = param.displayName.toUpperCase(Locale.ROOT);
            label = prefix.concat(name);
         } else {
            String key = param.builtin;
            // A null built-in key is treated as an empty string, which reaches the default case
            // and gives an empty label.
            if (key == null) {
               key = "";
            }
            switch (key) {
               case "estwhp":
                  label = "EST WHP";
                  break;
               case "afr":
                  label = "MIN AFR \u00b7 WOT";
                  break;
               case "iat":
                  label = "MAX IAT";
                  break;
               case "maf":
                  label = "PEAK MAF";
                  break;
               case "rpm":
                  label = "PEAK RPM";
                  break;
               case "gear":
                  label = "GEAR AT TRAP";
                  break;
               case "load":
                  label = "PEAK LOAD";
                  break;
               case "boost":
                  label = "PEAK BOOST";
                  break;
               case "knock":
                  label = "KNOCK EVENTS";
                  break;
               default:
                  label = key.toUpperCase(Locale.ROOT);
                  break;
            }
         }
         RowPair row = buildSlipRow(label, "\u2715");
         View rowView = (View) row.first;
         TextView removeView = (TextView) row.second;
         // Extra left padding makes the ✕ easier to tap next to the label.
         removeView.setPadding(dp(12), dp(4), dp(4), dp(4));
         // The index counts entries in the order returned by loadSlipEntries, so the first row
         // gets 0.
         removeView.setOnClickListener(new IndexedClickListener(index, 1, this));
         slipParamsContainer.addView(rowView);
         index = nextIndex;
      }
   }

   /**
    * Shows the persisted 0–60, quarter-mile, 60–130 and peak values in the legacy rows.
    * onCreateView builds exactly four rows, one for each value.
    */
   public final void updateResultCells() {
      Double zeroToSixty = configRepo.getDouble("last_zero_to_sixty");
      Double quarterMile = configRepo.getDouble("last_quarter_mile");
      Double sixtyToOneThirty = configRepo.getDouble("last_sixty_to_one_thirty");
      // The order of this list must match the order of the legacy rows in onCreateView.
      List values = Arrays.asList(new Double[]{zeroToSixty, quarterMile, sixtyToOneThirty, configRepo.getDouble("last_peak_hp")});
      ArrayList rows = slipRows;
      int size = rows.size();
      int i = 0;
      int position = 0;
      while (position < size) {
         Object row = rows.get(position);
         position++;
         int next = i + 1;
         TextView valueView = (TextView) ((RowPair) row).second;
         Double value = (Double) values.get(i);
         // The fourth legacy row holds the peak wheel horsepower, the others are times
         valueView.setText(value == null ? "\u2014"
                 : i == 3 ? String.format("%.0f WHP", value)
                 : String.format("%.2f S", value));
         i = next;
      }
   }

   /**
    * Fills the three provenance chips for a dyno result, or for no result when dyno is null. The
    * speed chip is hidden only when a result exists and its method is not ACCEL.
    */
   public final void updateChips(SweepResult dyno) {
      // Kilograms to pounds; 1500 kg gives 3306.93, shown as "3,307 LB · UNCORRECTED" when there
      // is no correction factor, or as "… · SAE J1349 ×1.03" for a factor of 1.034.
      double lb = vehicleWeightKg * 2.20462;
      Locale locale = Locale.US;
      Double weightLb = lb;
      Double correction;
      if (dyno != null) {
         correction = dyno.correctionFactor;
      } else {
         correction = null;
      }
      String weightLabel = String.format(locale, "%,.0f LB \u00b7 %s", weightLb,
              correction == null ? "UNCORRECTED"
              : String.format(locale, "SAE J1349 \u00d7%.2f", correction));
      StatusTone neutral = StatusTone.NEUTRAL;
      provChipWeight.setLabelAndStatus(weightLabel, neutral);
      Measurement method;
      if (dyno != null) {
         method = dyno.method;
      } else {
         method = null;
      }
      int methodCase;
      if (method == null) {
         methodCase = -1;
      } else {
         // The switch map turns the enum ordinal into the case number used below. A null method
         // takes the -1 branch.
         methodCase = DynoSwitchMaps.$SwitchMap$unnamed$Measurement[method.ordinal()];
      }
      String methodLabel;
      if (methodCase != -1) {
         if (methodCase != 1) {
            if (methodCase != 2) {
               // A case outside 1 and 2 reaches WhenBranches.noMatch, and the method returns
               // before setting the other chips.
               WhenBranches.noMatch();
               return;
            }
            methodLabel = "AIRFLOW ESTIMATE \u00b7 ASSUMED LOSS 15%";
         } else {
            methodLabel = "ACCEL ESTIMATE \u00b7 ROAD LOAD \u00b7 ONE GEAR";
         }
      } else {
         methodLabel = "ESTIMATE \u00b7 NEEDS A WOT PULL IN ONE GEAR";
      }
      provChipMethod.setLabelAndStatus(methodLabel, StatusTone.ACCENT);
      RoadSpeed gearConfig = dynoInputs;
      List gears = gearConfig.gearRatios;
      Coefficient tire = gearConfig.tire;
      String speedLabel;
      if (dyno != null && dyno.method != Measurement.ACCEL) {
         speedLabel = null;
      } else {
         Number gear;
         String gearSuffix;
         if (dyno != null && (gear = dyno.gear) != null) {
            int gearNumber = gear.intValue();
            // Ordinal suffix for the gear: 1 gives "1ST", 2 "2ND", 3 "3RD", and any other number
            // takes "TH", so 5 gives "5TH".
            gearSuffix = " \u00b7 "
                    .concat(gearNumber != 1 ? gearNumber != 2 ? gearNumber != 3 ? gearNumber + "TH" : "3RD" : "2ND" : "1ST");
         } else {
            gearSuffix = null;
         }
         String empty = "";
         if (gearSuffix == null) {
            gearSuffix = "";
         }
         Double scale = gearConfig.gpsSpeedScale;
         double scaleValue;
         // Only a finite GPS scale within 15% of 1.0 counts as calibrated
         if (scale == null || !(Math.abs(scaleValue = scale.doubleValue()) <= Double.MAX_VALUE) || !(scaleValue >= 0.85)
                 || !(scaleValue <= 1.15)) {
            scale = null;
         }
         CorrectionSource source;
         if (dyno != null) {
            source = dyno.speedSource;
         } else {
            source = null;
         }
         int sourceCase;
         if (source == null) {
            sourceCase = -1;
         } else {
            sourceCase = DynoSwitchMaps.$SwitchMap$unnamed$CorrectionSource[source.ordinal()];
         }
         // This default is kept only when there is no speed source and the GPS scale is valid; it
         // then has no gear suffix.
         speedLabel = "SPEED \u00b7 GPS-CALIBRATED";
         if (sourceCase != -1) {
            if (sourceCase == 1) {
               speedLabel = "SPEED \u00b7 GPS-CALIBRATED".concat(gearSuffix);
            } else if (sourceCase == 2) {
               // Trimming first removes the trailing space when the tire has no text, giving
               // "SPEED · TIRE" before the gear suffix.
               speedLabel = StringUtils.trim("SPEED \u00b7 TIRE ".concat(tire != null ? tire.text : empty)).toString() + gearSuffix;
            } else {
               if (sourceCase != 3) {
                  WhenBranches.noMatch();
                  return;
               }
               // With the ECU as source: an unknown tire size asks for it, known gear ratios with
               // no match report that, and no ratios at all ask for the gearbox.
               if (!dyno.tireSizeKnown) {
                  speedLabel = "SPEED \u00b7 ECU \u00b7 SET TIRE SIZE";
               } else if (!gears.isEmpty()) {
                  speedLabel = "SPEED \u00b7 ECU \u00b7 NO GEAR MATCH";
               } else {
                  speedLabel = "SPEED \u00b7 ECU \u00b7 SET GEARBOX";
               }
            }
         } else if (scale == null) {
            // With no source and no valid scale: a known tire with ratios shows its size, a known
            // tire without ratios asks for the gearbox, and a missing tire asks for the tire size.
            if (tire == null || !gears.isEmpty()) {
               if (tire != null) {
                  speedLabel = "SPEED \u00b7 TIRE ".concat(tire.text);
               } else {
                  speedLabel = "SPEED \u00b7 ECU \u00b7 SET TIRE SIZE";
               }
            } else {
               speedLabel = "SPEED \u00b7 ECU \u00b7 SET GEARBOX";
            }
         }
      }
      View speedChip = provChipSpeed;
      // 8 is GONE and 0 is VISIBLE, so a hidden chip takes up no space in the column.
      speedChip.setVisibility(speedLabel == null ? 8 : 0);
      if (speedLabel != null) {
         provChipSpeed.setLabelAndStatus(speedLabel, neutral);
      }
   }

   /**
    * Maps the recorder state onto the status tile and the run button. Video can be toggled only in
    * RunIdle or SavedRun. The button is filled while a run is in any other state.
    */
   public final void updateRunState(EngineState state) {
      // Video can be toggled only in RunIdle or SavedRun, so the camera setting cannot change in
      // the middle of a run.
      boolean idle = state instanceof RunIdle;
      boolean filled = false;
      boolean videoEnabled;
      if (!idle && !(state instanceof SavedRun)) {
         videoEnabled = false;
      } else {
         videoEnabled = true;
      }
      runVideoToggle.setEnabled(videoEnabled);
      runVideoLabel.setEnabled(videoEnabled);
      // The label copies the toggle's alpha, so the two always dim together (0.45) or show fully
      // together.
      runVideoToggle.setAlpha(videoEnabled ? 1.0F : 0.45F);
      runVideoLabel.setAlpha(runVideoToggle.getAlpha());
      Severity3 ok = Severity3.OK;
      String elapsed = "\u2014.\u2014\u2014";
      if (idle) {
         runStatusCell.update("RUN", "\u2014.\u2014\u2014", "LOG + TIMESLIP", ok);
         PaintFactory.setTextRes(runButton, R.string.lint_ui_start_run_f7ebbb);
         // Start is offered only in RunIdle or SavedRun, matching the check in
         // onRunClicked.
         runButton.setEnabled(true);
         // Clearing the ladder on idle removes the rows from the last run.
         runLadderContainer.removeAllViews();
      } else {
         boolean staging = state instanceof StartingState;
         Severity3 caution = Severity3.CAUTION;
         if (staging) {
            runStatusCell.update("RUN", "0.00", "STAGING\u2026", caution);
            PaintFactory.setTextRes(runButton, R.string.lint_ui_cancel_ad8d69);
            runButton.setEnabled(true);
            runLadderContainer.removeAllViews();
         } else if (state instanceof StoppedState) {
            runStatusCell.update("RUN", "0.00", "LAUNCH WHEN READY", caution);
            PaintFactory.setTextRes(runButton, R.string.lint_ui_cancel_ad8d69);
            runButton.setEnabled(true);
         } else if (state instanceof RunActive) {
            PaintFactory.setTextRes(runButton, R.string.lint_ui_stop_run_49a8dc);
            runButton.setEnabled(true);
         } else if (!(state instanceof RunFinishing)) {
            if (!(state instanceof SavedRun)) {
               WhenBranches.noMatch();
               return;
            }
            RenderTarget run = ((SavedRun) state).run;
            Iterator iterator = run.results.iterator();
            Object found;
            // Searches the results in order for the first entry labeled "1/4 MI". If none is
            // found, found is left null.
            do {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }
               found = iterator.next();
            } while (!Objects.equals(((RunResultEntry) found).label, "1/4 MI"));
            RunResultEntry quarter = (RunResultEntry) found;
            Number bestTime;
            // The quarter-mile true time is used when it exists; otherwise the first benchmark's
            // true time; otherwise the elapsed time keeps its dashed placeholder.
            if (quarter == null || (bestTime = quarter.trueSeconds) == null) {
               BenchmarkResult benchmark = (BenchmarkResult) CollectionUtils2.firstOrNull(run.benchmarks);
               if (benchmark != null) {
                  bestTime = benchmark.trueSeconds;
               } else {
                  bestTime = null;
               }
            }
            // The timing note follows the GPS verdict ordinal: 0 means GPS agrees, 1 an invalid
            // slope, 2 ECU timing. Any other ordinal reaches noMatch and returns.
            int timingSource = run.gps.verdict.ordinal();
            String timingNote;
            if (timingSource != 0) {
               if (timingSource != 1) {
                  if (timingSource != 2) {
                     WhenBranches.noMatch();
                     return;
                  }
                  timingNote = "ECU-TIMED";
               } else {
                  timingNote = "SLOPE INVALID";
               }
            } else {
               timingNote = "GPS AGREES";
            }
            if (bestTime != null) {
               double seconds = bestTime.doubleValue();
               // Negative times are clamped to zero, so -0.02 shows as "0.00".
               elapsed = String.format(Locale.US, "%.2f", Double.valueOf(seconds < 0.0 ? 0.0 : seconds));
            }
            Number trapSpeed;
            String trapLabel;
            if (quarter != null && (trapSpeed = quarter.speedKmh) != null) {
               double kmh = trapSpeed.doubleValue();
               boolean imperial = this.useImperial;
               // For example, 160 km/h in imperial units is 99.4 and shows as "¼ @ 99 MPH".
               double shown = imperial ? kmh * 0.621371192 : kmh;
               String unit = imperial ? "MPH" : "KM/H";
               trapLabel = "\u00bc @ "
                       .concat(String.format(Locale.US, "%.0f %s", Double.valueOf(shown), unit));
            } else {
               trapLabel = null;
            }
            // Null parts are dropped before joining, so the subline reads "¼ @ 99 MPH · GPS
            // AGREES", or just "GPS AGREES" when there is no trap speed.
            runStatusCell.update("RUN SAVED", elapsed, CollectionUtils2.joinToString(ByteArrayUtils.filterNotNull(new String[]{trapLabel, timingNote}), " \u00b7 ", null, null, null, 62), ok);
            PaintFactory.setTextRes(runButton, R.string.lint_ui_start_run_f7ebbb);
            runButton.setEnabled(true);
            // Reloads the run list so that the newly saved run appears.
            loadRunHistory();
         } else {
            // Any state not matched above (RunFinishing) disables the button while the run is
            // being saved.
            PaintFactory.setTextRes(runButton, R.string.lint_ui_saving_9d3da7);
            runButton.setEnabled(false);
         }
      }
      // filled is never set to true, so the button is filled exactly when the state is neither
      // RunIdle nor SavedRun.
      styleButton(runButton, !idle && !(state instanceof SavedRun) ? true : filled);
   }

   public final TextView makeSectionHeader(String text) {
      TextView header = new TextView(requireContext());
      String upper = text.toUpperCase(Locale.ROOT);
      header.setText(upper);
      PaintFactory.styleText(header, titilliumBoldTypeface, 11.0F, 0.2F);
      header.setPadding(0, dp(20), 0, dp(6));
      // Same registration as makeLabel, so refreshTheme keeps section headers in the current
      // palette.
      TextColorUpdater updater = new TextColorUpdater(header, 3);
      cleanups.add(updater);
      return header;
   }

   /**
    * Same visibility and back-handling steps as showDetailFragment but without a transaction,
    * because the child fragment manager has already put the fragment back into the container.
    */
   public final void restoreDetail(BaseFragment fragment) {
      detailFragment = fragment;
      detailContainer.setVisibility(View.VISIBLE);
      View scroll = mainScroll;
      if (scroll != null) {
         scroll.setVisibility(View.GONE);
      }
      backCallback.setEnabled(true);
   }

   /**
    * Refreshes the UI from the current state first. A run starts only from RunIdle or
    * SavedRun, and only with a device or ECU connected.
    */
   public final void onRunClicked() {
      EngineState engineState = (EngineState) runEngine.getState().getValue();
      updateRunState(engineState);
      // Other states return after the refresh. This leaves stopping or cancelling an active run to
      // code not in this method.
      if (!(engineState instanceof RunIdle) && !(engineState instanceof SavedRun)) {
         return;
      }
      ActiveProfileState connection = connectionManager.getConnectionState();
      if (!(connection instanceof DeviceConnected) && !(connection instanceof ConnectedEcu)) {
         // The car must be connected as a device or an ECU. Anything else stops here with a short
         // toast.
         Toast.makeText(requireContext(), "CONNECT A CAR FIRST", Toast.LENGTH_SHORT).show();
         return;
      }
      SharedPreferences sharedPreferences = requireContext().getApplicationContext().getSharedPreferences("overlay_config", 0);
      String missingRequirement;
      // Permissions are checked only when video recording is on, which requires API 29 or later.
      // Any nonzero permission status counts as not granted.
      if (Build.VERSION.SDK_INT >= 29 && sharedPreferences.getBoolean("video_with_perf_run", false)) {
         if (AppUtils2.checkPermissionStatus(requireContext(), "android.permission.CAMERA") != 0) {
            missingRequirement = "RUN WITHOUT VIDEO \u00b7 CAMERA PERMISSION DENIED";
         } else if (sharedPreferences.getBoolean("record_audio_with_video", true)
                 && AppUtils2.checkPermissionStatus(requireContext(), "android.permission.RECORD_AUDIO") != 0) {
            missingRequirement = "VIDEO WITHOUT MICROPHONE AUDIO";
         } else {
            missingRequirement = null;
         }
      } else {
         missingRequirement = null;
      }
      // The warning does not stop the run. Staging continues after the toast.
      if (missingRequirement != null) {
         Toast.makeText(requireContext(), missingRequirement, Toast.LENGTH_LONG).show();
      }
      RunRecorder recorder = runEngine;
      // Staging is launched in the recorder's own scope, not in this view's lifecycle scope.
      BuildersKt.launch(recorder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunStagingTask(recorder, 2));
   }

   /**
    * Filled style: accent background and stroke with background-colored text. Outlined style:
    * transparent background, hairline stroke and accent text. The parameter sets the style only,
    * not setEnabled.
    */
   public final void styleButton(TextView btn, boolean enabled) {
      EmberPalette p = ThemeHolder.getCurrent();
      GradientDrawable shape = new GradientDrawable();
      shape.setCornerRadius(0.0F);
      if (enabled) {
         shape.setColor(p.accent);
         shape.setStroke(dp(1), p.accent);
      } else {
         // Color 0 is fully transparent, so the screen background shows through the outlined
         // button.
         shape.setColor(0);
         shape.setStroke(dp(1), p.hairline);
      }
      btn.setBackground(shape);
      btn.setTextColor(enabled ? p.background : p.accent);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ArrayList<String> requested;
      // A first creation has no bundle, and a bundle without the key also gives null. Both cases
      // leave the set empty.
      if (savedInstanceState != null) {
         requested = savedInstanceState.getStringArrayList("requested_run_permissions");
      } else {
         requested = null;
      }
      Iterable<String> restored = requested == null ? Collections.<String>emptyList() : requested;
      for (String permission : restored) {
         permissions.add(permission);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Context context = requireContext();
      // If a font fails to load, Typeface.DEFAULT becomes the base for the bold (700) and black
      // (900) weights.
      Typeface titillium = FontLoader.load(context, R.font.titillium_web);
      titilliumTypeface = titillium;
      titilliumBoldTypeface = TypefaceCompatUtil.create(titillium == null ? Typeface.DEFAULT : titillium, 700);
      Typeface regular = titilliumTypeface;
      titilliumBlackTypeface = TypefaceCompatUtil.create(regular == null ? Typeface.DEFAULT : regular, 900);
      Typeface mono = FontLoader.load(context, R.font.chivo_mono);
      monoTypeface = mono;
      monoBoldTypeface = TypefaceCompatUtil.create(mono == null ? Typeface.DEFAULT : mono, 700);
      // The root layout is vertical and has extra bottom padding (48dp), so the last button can
      // scroll clear of the screen edge.
      LinearLayout layout = Hashing.createLinearLayout(context, 1);
      layout.setPadding(dp(16), dp(16), dp(16), dp(48));
      rootLayout = layout;
      Context viewContext = requireContext();
      TextView title = new TextView(requireContext());
      title.setText("PERFORMANCE");
      title.setTypeface(titilliumBlackTypeface);
      title.setTextSize(20.0F);
      title.setLetterSpacing(0.08F);
      title.setAllCaps(true);
      TextColorUpdater titleUpdater = new TextColorUpdater(title, 4);
      cleanups.add(titleUpdater);
      layout.addView(title);
      StatusNumeralView statusCell = new StatusNumeralView(viewContext);
      statusCell.setNumeralSizeDp(44.0F);
      this.runStatusCell = statusCell;
      this.runLadderContainer = Hashing.createLinearLayout(viewContext, 1);
      EmberSwitch toggle = new EmberSwitch(viewContext);
      toggle.setId(View.generateViewId());
      toggle.setContentDescription("Record video with run");
      this.runVideoToggle = toggle;
      TextView videoLabel = makeLabel("Record video with run");
      videoLabel.setTextSize(15.0F);
      videoLabel.setTypeface(titilliumBoldTypeface);
      videoLabel.setMinimumHeight(dp(48));
      videoLabel.setGravity(Gravity.CENTER_VERTICAL);
      videoLabel.setLabelFor(runVideoToggle.getId());
      videoLabel.setOnClickListener(new ControlClickListener(this, 6));
      this.runVideoLabel = videoLabel;
      int sdk = Build.VERSION.SDK_INT;
      int rollColumn = 0;
      // The video row and its hint are built only from API 29. This matches the API checks in
      // refreshData and onRunClicked.
      if (sdk >= 29) {
         LinearLayout videoRow = Hashing.createGravityLayout(viewContext, 0, 16);
         PaintFactory.addWeighted(0, -2, 1.0F, videoRow, runVideoLabel);
         videoRow.addView(runVideoToggle, new LinearLayout.LayoutParams(dp(48), dp(48)));
         layout.addView(videoRow, rowParams(-2));
         layout.addView(makeLabel("Optional. Set the overlay and microphone in Video."), rowParams(-2));
      }
      TextView startButton = runButton = makeButton("START RUN");
      LinearLayout.LayoutParams startParams = rowParams(-2);
      startParams.topMargin = dp(8);
      layout.addView(startButton, startParams);
      // The status cell grows with the font scale but never below 120dp
      LinearLayout.LayoutParams statusParams = rowParams(kotlin.math.MathKt.roundToInt(Math.max(1.0F, getResources().getConfiguration().fontScale) * 120.0F
              * getResources().getDisplayMetrics().density));
      statusParams.topMargin = dp(12);
      layout.addView(runStatusCell, statusParams);
      layout.addView(runLadderContainer, rowParams(-2));
      layout.addView(makeSectionHeader("RUNS \u00b7 THIS CAR"));
      StatusNumeralView zeroCell = new StatusNumeralView(viewContext);
      zeroCell.setNumeralSizeDp(26.0F);
      bestZeroCell = zeroCell;
      StatusNumeralView quarterCell = new StatusNumeralView(viewContext);
      quarterCell.setNumeralSizeDp(26.0F);
      bestQuarterCell = quarterCell;
      StatusNumeralView rollCell = new StatusNumeralView(viewContext);
      rollCell.setNumeralSizeDp(26.0F);
      bestRollCell = rollCell;
      // Large fonts stack the three best-run cells in one column
      int stacked;
      // Above 1.3 the three tiles are placed at (0,0), (0,1) and (0,2) in one column 432dp tall.
      // Otherwise they sit at (0,0), (1,0) and (2,0) in one row 96dp tall.
      if (getResources().getConfiguration().fontScale > 1.3F) {
         stacked = 1;
      } else {
         stacked = 0;
      }
      GridBox bestGrid = new GridBox(viewContext);
      bestGrid.setColumnCount(stacked != 0 ? 1 : 3);
      bestGrid.setRowCount(stacked != 0 ? 3 : 1);
      bestGrid.addView(bestZeroCell, new GridCell(0, 0, 12));
      bestGrid.addView(bestQuarterCell, new GridCell(stacked ^ 1, stacked, 12));
      bestGrid.addView(bestRollCell, new GridCell(rollColumn = stacked == 0 ? 2 : rollColumn, stacked != 0 ? 2 : 0, 12));
      layout.addView(bestGrid, rowParams(stacked != 0 ? dp(432) : dp(96)));
      LinearLayout runsList = new LinearLayout(viewContext);
      runsList.setOrientation(1);
      slipContainer = runsList;
      layout.addView(runsList, rowParams(-2));
      LinearLayout slipContent = new LinearLayout(viewContext);
      slipContent.setOrientation(1);
      slipContent.addView(makeSectionHeader("TIMESLIP PARAMS"));
      LinearLayout paramsList = new LinearLayout(viewContext);
      paramsList.setOrientation(1);
      slipParamsContainer = paramsList;
      slipContent.addView(paramsList, rowParams(-2));
      addSlipParamButton = makeButton("ADD PARAMETER");
      TextView resetDefaults = resetSlipButton = makeButton("RESET DEFAULTS");
      LinearLayout slipButtons = buildRow(addSlipParamButton, resetDefaults);
      LinearLayout.LayoutParams slipButtonParams = rowParams(-2);
      slipButtonParams.topMargin = dp(8);
      slipContent.addView(slipButtons, slipButtonParams);
      // The timeslip parameter list and its buttons are placed inside an expandable section
      // instead of directly in the root.
      View slipSection = new ExpandableSection(viewContext, "Configure timeslip parameters", slipContent, null);
      slipSection.setId(R.id.perf_slip_details);
      layout.addView(slipSection);
      StatusNumeralView wheelSpeed = new StatusNumeralView(viewContext);
      wheelSpeed.setNumeralSizeDp(44.0F);
      wheelSpeed.setUnit("WHEEL SPEED", null);
      this.cell060 = wheelSpeed;
      StatusNumeralView quarterTimer = new StatusNumeralView(viewContext);
      quarterTimer.setNumeralSizeDp(30.0F);
      this.cellQuarter = quarterTimer;
      StatusNumeralView rollTimer = new StatusNumeralView(viewContext);
      rollTimer.setNumeralSizeDp(30.0F);
      this.cell60130 = rollTimer;
      GridBox timerGrid = new GridBox(viewContext);
      timerGrid.setColumnCount(2);
      timerGrid.setRowCount(2);
      // The wheel-speed tile spans the top row, and the quarter-mile and 60–130 timers share the
      // row below it.
      timerGrid.addView(cell060, new GridCell(0, 0, 2, 1));
      timerGrid.addView(cellQuarter, new GridCell(0, 1, 12));
      timerGrid.addView(cell60130, new GridCell(1, 1, 12));
      layout.addView(timerGrid, rowParams(dp(240)));
      this.armButton = makeButton("ARM TIMERS");
      TextView reset = resetButton = makeButton("RESET");
      LinearLayout timerButtons = buildRow(armButton, reset);
      LinearLayout.LayoutParams timerButtonParams = rowParams(-2);
      timerButtonParams.topMargin = dp(10);
      layout.addView(timerButtons, timerButtonParams);
      layout.addView(makeSectionHeader("LEGACY TIMERS \u00b7 LAST SAVED"));
      // The labels follow the unit setting at build time: "0–60" and "60–130" in imperial, "0–100"
      // and "100–200" otherwise. The four calls must keep the order that updateResultCells
      // expects.
      layout.addView(buildLegacyRow(isImperial() ? "0\u201360" : "0\u2013100"));
      layout.addView(buildLegacyRow("\u00bc MILE"));
      layout.addView(buildLegacyRow(isImperial() ? "60\u2013130" : "100\u2013200"));
      layout.addView(buildLegacyRow("PEAK WHP"));
      layout.addView(makeSectionHeader("VIRTUAL DYNO"));
      StatusNumeralView dynoCell = new StatusNumeralView(viewContext);
      dynoCell.setNumeralSizeDp(40.0F);
      virtualDynoCell = dynoCell;
      layout.addView(dynoCell, rowParams(dp(96)));
      TextView legend = makeLabel("\u2014 WHP    \u2504 WTQ (LB-FT)");
      LinearLayout.LayoutParams legendParams = rowParams(-2);
      legendParams.topMargin = dp(8);
      layout.addView(legend, legendParams);
      // The chart is only created here. Its axes, colors and empty text are set later by
      // refreshTheme.
      LineChart lineChart = chart = new LineChart(viewContext);
      LinearLayout.LayoutParams chartParams = rowParams(dp(220));
      chartParams.topMargin = dp(4);
      layout.addView(lineChart, chartParams);
      TextView note = chartNote = makeLabel("");
      LinearLayout.LayoutParams noteParams = rowParams(-2);
      noteParams.topMargin = dp(6);
      layout.addView(note, noteParams);
      this.provChipWeight = new StatusChipView(viewContext);
      this.provChipMethod = new StatusChipView(viewContext);
      StatusChipView speedChip = provChipSpeed = new StatusChipView(viewContext);
      View[] chips = new View[3];
      int chipIndex = 0;
      chips[0] = provChipWeight;
      chips[1] = provChipMethod;
      chips[2] = speedChip;
      LinearLayout chipColumn = new LinearLayout(requireContext());
      chipColumn.setOrientation(1);
      int position = 0;
      while (position < 3) {
         View chip = chips[position];
         int nextIndex = chipIndex + 1;
         LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Only chips after the first get a 6dp top gap, so the column starts flush.
         if (chipIndex > 0) {
            chipParams.topMargin = dp(6);
         }
         chipColumn.addView(chip, chipParams);
         position++;
         chipIndex = nextIndex;
      }
      LinearLayout.LayoutParams chipColumnParams = rowParams(-2);
      chipColumnParams.topMargin = dp(8);
      layout.addView(chipColumn, chipColumnParams);
      TextView pullButton = recordButton = makeButton("START PULL RECORDING");
      LinearLayout.LayoutParams pullParams = rowParams(-2);
      pullParams.topMargin = dp(12);
      layout.addView(pullButton, pullParams);
      ScrollView scroll = new ScrollView(context);
      scroll.addView(layout);
      rootScroll = scroll;
      // rootScroll and mainScroll point to the same ScrollView. onDestroyView clears only
      // rootScroll.
      mainScroll = scroll;
      FrameLayout detail = new FrameLayout(context);
      // This id is the one showDetailFragment, hideDetail and the lookup in onViewCreated use for
      // the child fragment.
      detail.setId(R.id.perf_run_detail_container);
      detail.setVisibility(View.GONE);
      detailContainer = detail;
      // A FrameLayout stacks the detail container over the scroll view at full size. Visibility
      // alone decides which of the two is shown.
      ViewGroup root = new FrameLayout(context);
      root.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      root.addView(detailContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      return root;
   }

   @Override
   public final void onDestroyView() {
      // onCreateView appends to both lists, so clearing them stops a recreated view from running
      // old updaters or filling old legacy rows before the new ones.
      cleanups.clear();
      slipRows.clear();
      resumed = false;
      // Clears the last run record and the root references along with the view.
      lastRun = null;
      rootLayout = null;
      rootScroll = null;
      super.onDestroyView();
      viewReady = true;
   }
}
