/*
 * Handles a tap in a list of channel rows by opening a details dialog for the tapped row. It reads
 * the row's TextHolder statistics and formats the time values against openedAtMs. The dialog shows
 * four titled sections: where the channel's reading comes from, local delivery figures, the
 * evidence window, and the ROM with a note from the matching ECU definition.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ReadingDetailsClickListener implements DialogInterface.OnClickListener {
    public final List entries;
    public final EcuDefinitions validationMappings;
    public final ConnectFragment host;
    public final long openedAtMs;

    public ReadingDetailsClickListener(List list, ConnectFragment obdDebugFragment, EcuDefinitions ecuDefinitions, long j) {
        this.entries = list;
        this.host = obdDebugFragment;
        this.validationMappings = ecuDefinitions;
        this.openedAtMs = j;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String lastSampleText;
        List list = this.entries;
        ConnectFragment obdDebugFragment = this.host;
        EcuDefinitions ecuDefinitions = this.validationMappings;
        long j = this.openedAtMs;
        boolean z = ConnectFragment.bluetoothPermissionRequested;
        // The tapped position is used directly as an index, so entries must line up with the items
        // shown.
        ChannelRow channelRow = (ChannelRow) list.get(i);
        TextHolder textHolder = channelRow.holder;
        Number observedHz = textHolder.observedHz;
        // Locale.US keeps a dot as the decimal separator whatever the device locale; an observed
        // rate of 9.96 prints as "10.0 Hz".
        String format = observedHz != null ? String.format(Locale.US, "%.1f Hz", Double.valueOf(observedHz.doubleValue())) : "Unavailable";
        Number number = textHolder.lastDecodeMs;
        if (number != null) {
            // The age is measured from openedAtMs, not from now. Opened at 12,500 ms with a decode
            // at 10,000 ms, it prints "2.5 s before opening"; a decode after opening would print a
            // negative age.
            lastSampleText = String.format(Locale.US, "%.1f s before opening", Double.valueOf((j - number.longValue()) / 1000.0d));
        } else {
            lastSampleText = "Decode timestamp not supplied";
        }
        Number number2 = textHolder.longestGapMs;
        // A longest gap of 1234 ms prints as "1.23 s".
        String format2 = number2 != null ? String.format(Locale.US, "%.2f s", Double.valueOf(number2.longValue() / 1000.0d)) : "Unavailable";
        String channelSourceText;
        // There are three wordings: listed aliases are joined and named as sharing this reading,
        // or else a single current alias is named, or else a general note about similar names is
        // shown.
        if (!channelRow.aliases.isEmpty()) {
            String str = textHolder.name;
            String joinToString = CollectionUtils2.joinToString(channelRow.aliases, null, null, null, new PidValueDecoder(29), 31);
            String str2 = textHolder.name;
            channelSourceText = CompatUtil.appendTwo(PaintFactory.concatFive("Source channel: ", str, ". The same decoded reading also serves ", joinToString, " for layouts, logs and alarms. These aliases do not add ECU reads. Delivery statistics below belong to "), str2, "; alias sample counts are not added.");
        } else {
            String str3 = channelRow.currentAlias;
            String str4 = textHolder.name;
            if (str3 != null) {
                channelSourceText =
                        str4 + " currently receives the decoded reading from " + str3 + ". It is shown separately because matching source delivery evidence is unavailable in this window. This alias does not add an ECU read.";
            } else {
                channelSourceText = CompatUtil.concatThree("Channel: ", str4, ". Similar names may represent different formats or calculations. Only confirmed aliases with matching sample evidence are grouped.");
            }
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Context requireContext = obdDebugFragment.requireContext();
        String str5 = channelRow.displayName;
        ReportSection reportSection = new ReportSection("Channel source", channelSourceText);
        StringBuilder sb = new StringBuilder();
        sb.append(textHolder.name);
        sb.append(" · ");
        String str6 = textHolder.unit;
        // A blank unit is replaced by a placeholder so that the sentence still reads.
        if (StringUtils.isBlank(str6)) {
            str6 = "unit not supplied";
        }
        sb.append(str6);
        sb.append(". Last decoded sample: ");
        sb.append(lastSampleText);
        sb.append(". Available in latest snapshot: ");
        sb.append(textHolder.inSnapshot);
        sb.append(". Observed rate: ");
        sb.append(format);
        String localDeliveryText = PaintFactory.appendThree(sb, "; longest interval: ", format2, ".");
        ReportSection reportSection2 = new ReportSection("Local delivery", localDeliveryText);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(textHolder.sampleCount);
        sb2.append(" distinct local decode timestamps retained, at most 128 in the last 30 seconds. Cached repeats are not counted. ");
        sb2.append("Values reflect when these details were opened. Missing source timestamps leave cadence unknown; local delivery does not prove ECU sensor update rate or address correctness.");
        ReportSection reportSection3 = new ReportSection("Evidence window", sb2.toString());
        // A missing ROM id prints as "not identified".
        String str7 = obdDebugFragment.getViewModel().romId;
        if (str7 == null) {
            str7 = "not identified";
        }
        String definitionNote = "A supplied mapping is not independent vehicle validation.";
        Iterable iterable;
        // Only the first mapping whose channelName equals the channel's name counts, and only its
        // experimental flag changes the note. Without definitions or a match, the default note
        // stays.
        if (ecuDefinitions != null && (iterable = ecuDefinitions.mappings) != null) {
            ChannelDescriptor match = null;
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                ChannelDescriptor candidate = (ChannelDescriptor) it.next();
                if (Intrinsics.areEqual(candidate.channelName, textHolder.name)) {
                    match = candidate;
                    break;
                }
            }
            if (match != null && match.experimental) {
                definitionNote = "Experimental address; meaning unverified.";
            }
        }
        // Sections are shown in order under the row's display name: source, local delivery,
        // evidence window, then definition.
        CollectionUtils.showDialog(requireContext, str5, ListUtils.asList(reportSection, reportSection2, reportSection3, new ReportSection("Definition", PaintFactory.concatFour("ROM: ", str7, ". ", definitionNote))));
    }
}
