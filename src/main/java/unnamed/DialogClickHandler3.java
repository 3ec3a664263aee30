/*
 * Handles clicks on three kinds of dialog. In the tire size dialog, kinds other than 0 and 1, a
 * click clears the saved size. Kind 0 is a parameter picker whose extra last entry opens a full
 * search. Kind 1 saves a transmission profile chosen from a list. The four generic fields are cast
 * anew in each branch, so each kind expects a different object in each slot.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickHandler3(int n, final Object o, final Object o2, final Object o3, final Object o4) {
        this.kind = n;
        this.data = o;
        this.first = o2;
        this.second = o3;
        this.third = o4;
    }

    /**
     * This constructor fixes kind 1 and stores the list in data and the preferences in first, an
     * order that differs from the five-argument constructor.
     */
    public DialogClickHandler3(final GaugeStylePreferences gaugeStylePreferences, final VehicleSetupFragment vehicleSetupFragment, final ArrayList list, final TextView textView) {
        this.kind = 1;
        this.first = gaugeStylePreferences;
        this.second = vehicleSetupFragment;
        this.data = list;
        this.third = textView;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int kind = this.kind;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        final Object data = this.data;
        switch (kind) {
            default: {
                // Any click clears the setting, whichever item was pressed.
                final PerformanceConfigStore configStore = (PerformanceConfigStore)data;
                final VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment)first;
                final TextView textView = (TextView)second;
                final TextView textView2 = (TextView)third;
                // Passing null clears the saved size; the label and the fragment are then rebound
                // from the store.
                configStore.saveTireSize(null);
                final ScheduledExecutorService executor = FileLogger.executor;
                FileLogger.log(LogCategory.UI, "[SETUP] tire size \u2192 not set");
                VehicleSetupFragment.bindTireSize(configStore, textView, vehicleSetupFragment, textView2);
                // The app component is invalidated so that later reads no longer use the old tire
                // size.
                vehicleSetupFragment.getAppComponent().invalidate();
                vehicleSetupFragment.showMessage("Tire size cleared. The dyno uses the ECU's road speed.");
                return;
            }
            case 0: {
                final ArrayList list2 = (ArrayList)data;
                final ItemSelectionListener itemSelectionListener = (ItemSelectionListener)first;
                final GaugeLayoutEditor layoutEditor = (GaugeLayoutEditor)second;
                final TripleFunction tripleFunction = (TripleFunction)third;
                // Indices inside the list pick that item directly; n equal to the list size is the
                // extra entry.
                if (n < list2.size()) {
                    itemSelectionListener.invoke(list2.get(n));
                }
                else {
                    // the extra last entry opens the full parameter search, excluding parameters already placed
                    final ArrayList pages = layoutEditor.pages;
                    // Fails fast with a NullPointerException if pages is null.
                    pages.getClass();
                    final ArrayList list3 = new ArrayList();
                    final Iterator iterator = pages.iterator();
                    while (iterator.hasNext()) {
                        // Each page is itself iterable, so its cells are flattened into one list.
                        CollectionUtils2.addAll(list3, (Iterable)iterator.next());
                    }
                    final ArrayList list4 = new ArrayList();
                    final Iterator iterator2 = list3.iterator();
                    while (iterator2.hasNext()) {
                        final Object next = iterator2.next();
                        if (((DriveCell)next).kind == ParameterKind.PARAM) {
                            list4.add(next);
                        }
                    }
                    final ArrayList list5 = new ArrayList();
                    final Iterator iterator3 = list4.iterator();
                    while (iterator3.hasNext()) {
                        final String parameterId = ((DriveCell)iterator3.next()).parameterId;
                        if (parameterId != null) {
                            list5.add(parameterId);
                        }
                    }
                    // Turning the IDs into a set removes duplicates when one parameter appears on
                    // several pages.
                    final Set set = CollectionUtils2.toSet(list5);
                    final SwitchedCallback callback = new SwitchedCallback(9, tripleFunction);
                    new ParameterSearchDialog(set, callback, 1).show(layoutEditor.getChildFragmentManager(), "param_picker");
                }
                return;
            }
            case 1: {
                final GaugeStylePreferences preferences = (GaugeStylePreferences)first;
                final VehicleSetupFragment fragment = (VehicleSetupFragment)second;
                final ArrayList list6 = (ArrayList)data;
                final TextView textView3 = (TextView)third;
                final SharedPreferences.Editor edit = preferences.prefs.edit();
                edit.getClass();
                // The stored profile is n - 1, so list item 0 is saved as -1, and item 3 as 2.
                edit.putInt("transmission_profile", n - 1);
                edit.apply();
                VehicleSetupFragment.bindGearboxSelection(textView3, list6, preferences);
                // The dialog is dismissed before the message, and the message names list item n.
                dialogInterface.dismiss();
                fragment.showMessage("Gear readout uses " + list6.get(n));
                return;
            }
        }
    }
}
