/*
 * Produces one value from a setup wizard, chosen by the index fixed at construction. Index 0
 * commits the wizard's draft settings once, writing them to the profile store and to shared
 * preferences according to the wizard mode, refreshing the rule engine, marking setup complete,
 * logging, optionally opening the wideband section of setup and dismissing the wizard. Indexes 1
 * and 2 create a RomProfileStore or a FieldRowFactory from the wizard's context. Indexes 3 to 5
 * load Titillium Web at weights 400, 700 and 900, and any other index loads Chivo Mono at weight
 * 500.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.util.concurrent.ScheduledExecutorService;

public final class WizardSupplier implements ValueSupplier {

  /**
   * Values outside 0 to 5 all reach the default branch.
   */
  public final int index;
  public final SetupWizardFragment wizard;

  public WizardSupplier(SetupWizardFragment wizard, int index) {
   this.index = index;
   this.wizard = wizard;
  }

  @Override
  public final Object get() {
   SetupWizardFragment wiz = this.wizard;
   switch (this.index) {
   case 0:
      // A second call after a commit does nothing and returns Unit; a failed validateCommit() also
      // returns Unit but leaves the flag unset, so a later call can try again.
      if (wiz.profileCommitted || !wiz.validateCommit()) {
         return Unit.INSTANCE;
      }

      // The flag is set before any writes, so a call made while committing returns early.
      wiz.profileCommitted = true;
      String displayName = wiz.draft.name;
      // A blank draft name is replaced by the suggested name; displayName is used only by
      // createProfile on the default path.
      if (StringHelpers.isBlank(displayName)) {
         displayName = wiz.getSuggestedName();
      }

      RomThresholdProfile tuneConfig = wiz.buildTuneConfig();
      WizardProfileStore store = new WizardProfileStore(wiz);
      WizardMode mode = wiz.getMode();
      switch (mode) {
         // Review mode saves the settings and refreshes the rules but creates no profile and
         // writes none of the unit, lambda, gauge, weight or tire preferences.
         case REFLASH_REVIEW: {
            DynoSettings settings = wiz.draft;
            String profileKey = wiz.getProfileKey();
            String thresholdKey = wiz.computeProfileKey();
            String ecuId = wiz.ecuId;
            String romId = wiz.romId;
            WizardProfileStore.commitSettings(store, settings, thresholdKey, tuneConfig);
            Application application = wiz.requireActivity().getApplication();
            ((EcuPulseApp) application).getRuleEngine().refresh();
            store.markSetupCompleted(profileKey, ecuId, romId);
            wiz.getAppContainer().finishReview();
            break;
         }
         default: {
            WizardMode wizardMode = wiz.getMode();
            DynoSettings settings = wiz.draft;
            String profileKey = wiz.getProfileKey();
            String thresholdKey = wiz.computeProfileKey();
            String ecuId = wiz.ecuId;
            String romId = wiz.romId;
            Context context = (Context) store.context;
            // getMode() is read again here; if it now returns REFLASH_REVIEW, execution reaches
            // Errors.fail and get() returns null.
            if (wizardMode != WizardMode.REFLASH_REVIEW) {
               boolean imperial = settings.imperialUnits;
               SharedPreferences unitPrefs = context.getApplicationContext().getSharedPreferences("obd_units", 0);
               UnitSystem units = imperial ? UnitSystem.IMPERIAL : UnitSystem.METRIC;
               SharedPreferences.Editor unitEditor = unitPrefs.edit();
               // The unit system is stored by ordinal, so reordering the UnitSystem constants
               // changes what stored values mean.
               unitEditor.putInt("obd_units", units.ordinal());
               unitEditor.apply();
               boolean afrAsLambda = settings.afrAsLambda;
               SharedPreferences setupPrefs = context.getSharedPreferences("ember_setup", 0);
               SharedPreferences.Editor setupEditor = setupPrefs.edit();
               setupEditor.putBoolean("afr_as_lambda", afrAsLambda);
               setupEditor.apply();
               int transmissionProfile = settings.transmissionIndex;
               SharedPreferences gaugePrefs = context.getApplicationContext().getSharedPreferences("gauge_style", 0);
               SharedPreferences.Editor gaugeEditor = gaugePrefs.edit();
               gaugeEditor.putInt("transmission_profile", transmissionProfile);
               gaugeEditor.apply();
               Number vehicleWeightKg = settings.weightKg;
               // With no weight in the draft, any weight stored earlier stays unchanged.
               if (vehicleWeightKg != null) {
                  double weight = vehicleWeightKg.doubleValue();
                  SharedPreferences performancePrefs = context.getApplicationContext().getSharedPreferences("performance_config", 0);
                  SharedPreferences.Editor performanceEditor = performancePrefs.edit();
                  // SharedPreferences has no double type, so the raw bits are stored as a long;
                  // readers must convert back with Double.longBitsToDouble.
                  performanceEditor.putLong("vehicle_weight_kg", Double.doubleToRawLongBits(weight));
                  performanceEditor.apply();
               }
               // The tire size is saved only when the user edited it and a label exists.
               if (settings.tireEdited && settings.tireLabel != null) {
                  String vehicleSpec = settings.tireLabel;
                  PerformanceConfigStore specStore = new PerformanceConfigStore(context);
                  specStore.saveTireSize(Coefficient.parse(vehicleSpec));
               }
               // The first-connect state is marked done only in FIRST_CONNECT mode.
               if (wizardMode == WizardMode.FIRST_CONNECT) {
                  FirstConnectState firstConnect = wiz.getAppContainer().firstConnect;
                  firstConnect.update(firstConnect.state.markDone());
               }
               WizardProfileStore.commitSettings(store, settings, thresholdKey, tuneConfig);
               store.createProfile(profileKey, displayName);
               // The cast throws ClassCastException if the application is not an EcuPulseApp.
               Application application = wiz.requireActivity().getApplication();
               ((EcuPulseApp) application).getRuleEngine().refresh();
               store.markSetupCompleted(profileKey, ecuId, romId);
               wiz.getAppContainer().finishSetup();
               break;
            }
            Errors.fail("REFLASH_REVIEW uses commitReview");
            return null;
         }
      }

      ScheduledExecutorService bgExecutor = FileLogger.executor;
      LogCategory category = LogCategory.UI;
      WizardMode logMode = wiz.getMode();
      String logKey = wiz.getProfileKey();
      String logThresholdKey = wiz.computeProfileKey();
      // edits is the number of staged fields in the draft, counted on a copy.
      int edits = CollectionUtils.copyOf(wiz.draft.stagedFields).size();
      boolean wideband = wiz.draft.widebandInterest;
      FileLogger.log(category, "[WIZARD] FINISH mode=" + logMode + " key=" + logKey + " thresholdKey=" + logThresholdKey + " edits=" + edits + " wideband=" + wideband);
      if (wiz.draft.widebandInterest) {
         // The pending section is set before navigating, so the setup tab can open on the wideband
         // section.
         SetupState.pendingSection = "WIDEBAND";
         AppTab channel = AppTab.SETUP;
         SetupState.navigate(channel);
         Object host = wiz.getActivity();
         MainActivity activity = null;
         // navigateTo is called only when the hosting activity is a MainActivity; otherwise only
         // SetupState.navigate runs.
         if (host instanceof MainActivity) {
            activity = (MainActivity) host;
         }

         if (activity != null) {
            activity.navigateTo(channel);
         }
      }

      // Reached from both mode branches after logging, so the wizard closes once the commit
      // finishes.
      wiz.dismiss();
      return Unit.INSTANCE;
   case 1:
      return new RomProfileStore(wiz.requireContext());
   case 2:
      return new FieldRowFactory(wiz.requireContext());
   case 3: {
      // Cases 3 to 5 and the default follow the same steps and differ only in font resource,
      // fallback typeface and weight.
      Typeface typeface = FontLoader.load(wiz.requireContext(), R.font.titillium_web);
      if (typeface == null) {
         typeface = Typeface.DEFAULT;
      }

      Typeface weighted;
      // API 28 and later apply the weight with FontHelper.withWeight; older versions go through
      // FontHelper.loader with the global application context.
      if (Build.VERSION.SDK_INT >= 28) {
         weighted = FontHelper.withWeight(typeface, 400);
      } else {
         Context appContext = AppGlobals.appContext;
         if (appContext == null) {
            // Throws UninitializedPropertyAccessException when AppGlobals.appContext has not been
            // set, so the following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
         }

         FontCompatLoader fontLoader = FontHelper.loader;
         // Checks that the weight lies in 1 to 1000 before the older loader applies it.
         CollectionUtils.checkRange(400, 1, 1000, "weight");
         // typeface is already non-null here, so base is always typeface.
         Typeface base = typeface == null ? Typeface.DEFAULT : typeface;
         weighted = FontHelper.loader.applyWeight(appContext, base, 400);
      }
      return weighted;
   }
   case 4: {
      Typeface typeface = FontLoader.load(wiz.requireContext(), R.font.titillium_web);
      if (typeface == null) {
         typeface = Typeface.DEFAULT;
      }

      Typeface weighted;
      if (Build.VERSION.SDK_INT >= 28) {
         weighted = FontHelper.withWeight(typeface, 700);
      } else {
         Context appContext = AppGlobals.appContext;
         if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
         }

         FontCompatLoader fontLoader = FontHelper.loader;
         CollectionUtils.checkRange(700, 1, 1000, "weight");
         Typeface base = typeface == null ? Typeface.DEFAULT : typeface;
         weighted = FontHelper.loader.applyWeight(appContext, base, 700);
      }
      return weighted;
   }
   case 5: {
      Typeface typeface = FontLoader.load(wiz.requireContext(), R.font.titillium_web);
      if (typeface == null) {
         typeface = Typeface.DEFAULT;
      }

      Typeface weighted;
      if (Build.VERSION.SDK_INT >= 28) {
         weighted = FontHelper.withWeight(typeface, 900);
      } else {
         Context appContext = AppGlobals.appContext;
         if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
         }

         FontCompatLoader fontLoader = FontHelper.loader;
         CollectionUtils.checkRange(900, 1, 1000, "weight");
         Typeface base = typeface == null ? Typeface.DEFAULT : typeface;
         weighted = FontHelper.loader.applyWeight(appContext, base, 900);
      }
      return weighted;
   }
   default: {
      Typeface typeface = FontLoader.load(wiz.requireContext(), R.font.chivo_mono);
      if (typeface == null) {
         // A missing Chivo Mono falls back to MONOSPACE, so the null check on the older-API path
         // never picks DEFAULT.
         typeface = Typeface.MONOSPACE;
      }

      Typeface weighted;
      if (Build.VERSION.SDK_INT >= 28) {
         weighted = FontHelper.withWeight(typeface, 500);
      } else {
         Context appContext = AppGlobals.appContext;
         if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
         }

         FontCompatLoader fontLoader = FontHelper.loader;
         CollectionUtils.checkRange(500, 1, 1000, "weight");
         Typeface base = typeface == null ? Typeface.DEFAULT : typeface;
         weighted = FontHelper.loader.applyWeight(appContext, base, 500);
      }
      return weighted;
   }
   }
  }
}
