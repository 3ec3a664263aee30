/*
 * Sensor channel tables plus a chooser that picks the one reading to show from a telemetry
 * snapshot. selectReading rates each channel against a threshold profile, shows the worst alerting
 * channel that has a reading, and otherwise falls back to a preferred or first available channel
 * if allowed. The labels and units maps supply the text; a unit the snapshot reports takes
 * precedence over the table.
 */
package unnamed;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SensorTables {
   /**
    * Channels checked for alerts, in the order that breaks severity ties.
    */
   public static final List allSensors;
   /**
    * Candidate order when nothing alerts and a fallback reading is wanted.
    */
   public static final List fallbackSensors;
   /**
    * Display label per channel; FBKC is shown as "KNOCK".
    */
   public static final Map shortLabels;
   /**
    * Default unit per channel, used when the snapshot has no non-blank unit for the PID.
    */
   public static final Map units;

   static {
      DataChannel[] allChannels = new DataChannel[]{DataChannel.FBKC, DataChannel.DAM, DataChannel.AFR, DataChannel.BOOST, DataChannel.FLKC, DataChannel.COOLANT, DataChannel.IAT, DataChannel.DUTY};
      allSensors = ListUtils.asList(allChannels);
      DataChannel[] fallbackChannels = new DataChannel[]{DataChannel.BOOST, DataChannel.AFR, DataChannel.COOLANT, DataChannel.IAT, DataChannel.DAM, DataChannel.FBKC, DataChannel.FLKC, DataChannel.DUTY};
      fallbackSensors = ListUtils.asList(fallbackChannels);
      Map labels = CollectionUtils.toMap(new Pair[]{new Pair(DataChannel.BOOST, "BOOST"), new Pair(DataChannel.AFR, "AFR"), new Pair(DataChannel.FBKC, "KNOCK"), new Pair(DataChannel.FLKC, "FLKC"), new Pair(DataChannel.DAM, "DAM"), new Pair(DataChannel.IAT, "IAT"), new Pair(DataChannel.DUTY, "DUTY"), new Pair(DataChannel.COOLANT, "COOLANT")});
      shortLabels = labels;
      units = CollectionUtils.toMap(new Pair[]{new Pair(DataChannel.BOOST, "psi"), new Pair(DataChannel.AFR, "AFR"), new Pair(DataChannel.FBKC, "°"), new Pair(DataChannel.FLKC, "°"), new Pair(DataChannel.DAM, "x"), new Pair(DataChannel.IAT, "°F"), new Pair(DataChannel.DUTY, "%"), new Pair(DataChannel.COOLANT, "°F")});
   }

   /**
    * Returns null when nothing alerts and showFallback is false, when no channel has a PID in the
    * snapshot, or when the chosen PID has no value. The severity is that of the alerting channel,
    * or OK for a fallback reading.
    */
   public static DangerChannel selectReading(TelemetrySnapshot snapshot, RomThresholdProfile profile, DataChannel preferred, boolean showFallback) {
      Map severities = ThresholdMaps.withThresholds(ObdValueReader.buildDerivedValues(snapshot), profile);
      List available = new ArrayList();
      Iterator iterator = allSensors.iterator();

      while(iterator.hasNext()) {
         Object candidate = iterator.next();
         // A channel counts as available only if the snapshot has a PID for it.
         if (ObdValueReader.findFirstPid((DataChannel)candidate, snapshot) != null) {
            available.add(candidate);
         }
      }

      // the available channel with the highest severity; the first one wins on ties
      Object worst;
      Iterator availableIterator = available.iterator();
      if (availableIterator.hasNext()) {
         worst = availableIterator.next();
         if (availableIterator.hasNext()) {
            // Severity is ranked by enum ordinal, so later constants count as worse; a channel
            // with no severity ranks 0. Tie example: if AFR and BOOST share the top rank, AFR wins
            // because it comes first in allSensors.
            Severity2 worstSeverity = (Severity2)severities.get((DataChannel)worst);
            int worstRank;
            if (worstSeverity != null) {
               worstRank = worstSeverity.ordinal();
            } else {
               worstRank = 0;
            }

            do {
               Object candidate = availableIterator.next();
               Severity2 candidateSeverity = (Severity2)severities.get((DataChannel)candidate);
               int candidateRank;
               if (candidateSeverity != null) {
                  candidateRank = candidateSeverity.ordinal();
               } else {
                  candidateRank = 0;
               }

               if (worstRank < candidateRank) {
                  worst = candidate;
                  worstRank = candidateRank;
               }
            } while(availableIterator.hasNext());
         }
      } else {
         worst = null;
      }

      DataChannel alerting = (DataChannel)worst;
      if (alerting != null) {
         Severity2 severity = (Severity2)severities.get(alerting);
         // A missing severity is treated as OK, and a worst channel that is only OK means nothing
         // is alerting.
         if (severity == null) {
            severity = Severity2.OK;
         }

         if (severity == Severity2.OK) {
            alerting = null;
         }
      }

      if (alerting == null && !showFallback) {
         return null;
      }

      DataChannel channel;
      if (alerting == null) {
         // nothing is alerting: use the preferred channel or the first fallback channel with a reading
         List fallback = fallbackSensors;
         // A preferred channel is taken only if it is in the fallback list, without checking for a
         // reading; if it has no PID, the lookup below fails and null is returned.
         if (preferred != null && fallback.contains(preferred)) {
            channel = preferred;
         } else {
            channel = null;
         }

         if (channel == null) {
            // Without a usable preference, the first fallback channel with a PID is taken, for
            // example BOOST when present.
            Iterator fallbackIterator = fallback.iterator();

            while(fallbackIterator.hasNext()) {
               DataChannel candidate = (DataChannel)fallbackIterator.next();
               if (ObdValueReader.findFirstPid(candidate, snapshot) != null) {
                  channel = candidate;
                  break;
               }
            }

            if (channel == null) {
               return null;
            }
         }
      } else {
         channel = alerting;
      }

      String pid = ObdValueReader.findFirstPid(channel, snapshot);
      if (pid != null) {
         String label = (String)shortLabels.get(channel);
         Double reading = snapshot.getValue(pid);
         if (reading != null) {
            double value = reading;
            String reportedUnit = (String)snapshot.units.get(pid);
            String unit;
            // A blank reported unit counts as missing and the table unit is used.
            if (reportedUnit != null) {
               if (StringUtils.isBlank(reportedUnit)) {
                  unit = null;
               } else {
                  unit = reportedUnit;
               }

               if (unit == null) {
                  unit = (String)units.get(channel);
               }
            } else {
               unit = (String)units.get(channel);
            }

            Severity2 severity;
            if (alerting == null) {
               severity = Severity2.OK;
            } else {
               severity = (Severity2)severities.get(channel);
            }

            return new DangerChannel(pid, label, value, unit, severity);
         }
      }

      return null;
   }
}
