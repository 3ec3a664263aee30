/*
 * Handles taps in the gauge layout editor's pick dialogs, with one listener class serving two
 * lists chosen by mode. In mode 0, a tap on a listed cell opens that cell's gauge menu. A tap past
 * the cells, on the trailing add entry, builds an "Add gauge" dialog of the editor's empty slots,
 * whose listener is a mode 1 picker over those same slots. In mode 1, the chosen slot's channel
 * and pin are passed to the editor's cell search together with two callbacks bound to that
 * position.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public final class GaugeSlotPicker implements DialogInterface.OnClickListener {
    // 0: pick from the page's cells, with a trailing "add" entry; 1: pick an empty slot for a new gauge
    public final int mode;
    public final List items;
    public final GaugeLayoutEditor editor;

    public GaugeSlotPicker(List list, GaugeLayoutEditor gaugeLayoutEditor, int mode) {
        this.mode = mode;
        this.items = list;
        this.editor = gaugeLayoutEditor;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        GaugeLayoutEditor gaugeLayoutEditor = this.editor;
        List list = this.items;
        switch (mode) {
            case 0:
                // The add entry sits just after the cells, so with three cells a tap on the fourth
                // item arrives as which 3 and lands here.
                if (which >= list.size()) {
                    List<ChannelBinding> freeSlots = CollectionUtils2.toList(gaugeLayoutEditor.emptyCellViews);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(gaugeLayoutEditor.requireContext(), 0).setTitle("Add gauge");
                    if (freeSlots.isEmpty()) {
                        alertDialogBuilder.setMessage("This page is full. Remove or shrink a gauge, or choose another page before adding one.");
                    } else {
                        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(freeSlots, 10));
                        for (ChannelBinding channelBinding : freeSlots) {
                            // Row and column are shown one-based, so pin 0 with channel 2 reads as
                            // row 1, column 3.
                            arrayList.add(CompatUtil.concatMixed("Empty slot \u00b7 row ", channelBinding.pin + 1, ", column ", channelBinding.channel + 1, " \u00b7 1 by 1"));
                        }
                        alertDialogBuilder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new GaugeSlotPicker(freeSlots, gaugeLayoutEditor, 1));
                    }
                    alertDialogBuilder.setNegativeButton("Cancel", null);
                    alertDialogBuilder.show();
                    return;
                }
                gaugeLayoutEditor.showGaugeMenu(which);
                return;
            default:
                // The dialog items were built from freeSlots in order, so which indexes that same
                // list directly.
                ChannelBinding channelBinding = (ChannelBinding) list.get(which);
                gaugeLayoutEditor.showCellSearch(new QueueAppender(gaugeLayoutEditor, channelBinding.channel, channelBinding.pin), new SlotChoiceHandler(gaugeLayoutEditor, channelBinding.channel, channelBinding.pin));
                return;
        }
    }
}
