/*
 * Supplies one result per variant for a WatchSyncFragment host. Variant 0 loads a font resource.
 * Variant 1 shows a single-choice dialog of watch gauges and stores it in host.dialog. Any other
 * variant asks a SetupFragment parent to open the "VEHICLE & PROTOCOL" category. Variant 0 returns
 * whatever FontLoader.load gives, and the others return Unit.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SetupSectionFactory implements ValueSupplier {
   public final int variant;
   public final WatchSyncFragment host;

   public SetupSectionFactory(WatchSyncFragment watchSyncFragment, int variant) {
      this.variant = variant;
      this.host = watchSyncFragment;
   }

   @Override
   public final Object get() {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      SetupFragment setupFragment = null;
      WatchSyncFragment host = this.host;
      switch(variant) {
      case 0:
         return FontLoader.load(host.getContext(), R.font.titillium_web);
      case 1:
         WatchDisplaySettingsStore prefs = new WatchDisplaySettingsStore(host.getContext());
         AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext(), 0).setTitle("Watch gauge");
         List entries = WatchGauge.VALUES;
         // Labels are listed in WatchGauge.VALUES order, so dialog positions match indexes into
         // entries.
         ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
         Iterator labelIterator = entries.iterator();
         while (labelIterator.hasNext()) {
            labels.add(((WatchGauge) labelIterator.next()).label);
         }
         CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
         // The saved choice is matched against enum names; a missing value, or a name that matches
         // no entry, preselects WatchGauge.AUTO's index.
         String savedValue = prefs.prefs.getString("gauge_preference", null);
         WatchGauge selectedEntry = null;
         Iterator entryIterator = entries.iterator();
         while (entryIterator.hasNext()) {
            WatchGauge entry = (WatchGauge) entryIterator.next();
            boolean matches = Intrinsics.areEqual(entry.name(), savedValue);
            if (matches) {
               selectedEntry = entry;
               break;
            }
         }
         selectedEntry = (selectedEntry == null) ? WatchGauge.AUTO : selectedEntry;
         int selectedIndex = entries.indexOf(selectedEntry);
         builder.setSingleChoiceItems(items, selectedIndex, new DialogActionListener(prefs, entries, host, 10));
         host.dialog = builder.show();
         return unit;
      default:
         BaseFragment parentFragment = (BaseFragment) host.getParentFragment();
         // A null parent, or a parent of another type, leaves the call with no effect beyond
         // returning Unit.
         if (parentFragment instanceof SetupFragment) {
            setupFragment = (SetupFragment)parentFragment;
         }

         if (setupFragment != null) {
            setupFragment.openCategoryByTitle("VEHICLE & PROTOCOL");
         }

         return unit;
      }
   }
}
