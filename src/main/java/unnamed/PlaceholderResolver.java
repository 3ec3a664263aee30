/*
 * Resolves formula-based channels in passes. Each channel's expression has its bracketed
 * placeholders substituted and is evaluated against tempState. On success the value is stored in
 * tempState under the channel name, where later formulas can reach it. Each channel reaches the
 * optional errorCallback with its value or null and the text used. normalizeUnit tidies unit
 * strings separately.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class PlaceholderResolver {
   /**
    * Matches a bracketed tag of letters, digits or underscores, a colon, then any text up to the
    * closing bracket, and captures both parts. For example, [rpm:raw] gives rpm and raw.
    */
   public static final RegexWrapper TAG_PATTERN = new RegexWrapper("\\[([A-Za-z0-9_]+):([^\\]]+)]");

   public static void resolveTags(List recordingLog, HashMap tempState, Map variableRegistry, Map fieldMap, TripleFunction errorCallback) {
      if (!recordingLog.isEmpty()) {
         ArrayList pending = new ArrayList(recordingLog);
         HashMap resolved = new HashMap();

         // Up to four passes, so formulas that depend on other channels can resolve once those are known
         for (int iterations = 0; !pending.isEmpty() && iterations < 4; ++iterations) {
            int innerStartSize = pending.size();
            Iterator iterator = pending.iterator();

            while (iterator.hasNext()) {
               ChannelDescriptor channel = (ChannelDescriptor)iterator.next();
               Conversion conversion = channel.conversion;
               String name = channel.name;
               FormulaSpec formula;
               if (conversion instanceof FormulaSpec) {
                  formula = (FormulaSpec)conversion;
               } else {
                  formula = null;
               }

               String expression;
               if (formula != null) {
                  expression = formula.expression;
               } else {
                  expression = null;
               }

               if (expression != null && !StringUtils.isBlank(expression)) {
                  // Substitution happens once per channel name and is reused on later passes and
                  // by any other channel with the same name.
                  Object cached = resolved.get(name);
                  if (cached == null) {
                     SettingsSaveAction lookup = new SettingsSaveAction(tempState, fieldMap, variableRegistry, 5);
                     cached = TAG_PATTERN.replaceMatches(expression, lookup);
                     resolved.put(name, cached);
                  }

                  String substituted = (String)cached;
                  Double result = FormulaEvaluator.evaluate(substituted, tempState);
                  // A null result keeps the channel pending for the next pass, and success removes
                  // it.
                  if (result != null) {
                     tempState.put(name, result);
                     if (errorCallback != null) {
                        errorCallback.apply(channel, result, substituted);
                     }

                     iterator.remove();
                  }
                  continue;
               }

               // Channels with no formula or a blank one are reported with null and empty text and
               // dropped at once.
               if (errorCallback != null) {
                  errorCallback.apply(channel, null, "");
               }

               iterator.remove();
            }

            // A pass that removes nothing ends the loop, because tempState is unchanged and
            // another pass would repeat it.
            if (pending.size() == innerStartSize) {
               break;
            }
         }

         // Channels still pending are reported with null, using their cached substituted text if
         // there is one, else the raw expression or empty text.
         int remainingCount = pending.size();

         for (int index = 0; index < remainingCount; ++index) {
            ChannelDescriptor channel = (ChannelDescriptor)pending.get(index);
            Conversion conversion = channel.conversion;
            FormulaSpec formula;
            if (conversion instanceof FormulaSpec) {
               formula = (FormulaSpec)conversion;
            } else {
               formula = null;
            }

            String text;
            if (formula == null || (text = formula.expression) == null) {
               text = "";
            }

            if (errorCallback != null) {
               String substituted = (String)resolved.get(channel.name);
               if (substituted != null) {
                  text = substituted;
               }

               errorCallback.apply(channel, null, text);
            }
         }

      }
   }

   public static String normalizeUnit(String extractedUnit) {
      // The unit is trimmed, lowercased with the root locale, stripped of the degree sign, and has
      // μ turned into u. For example, " °C " becomes "c", and deg or degrees on its own becomes
      // empty.
      String lowercase = StringUtils.trim(extractedUnit).toString().toLowerCase(Locale.ROOT);
      String normalized = StringUtils2.replace(StringUtils2.replace(lowercase, "°", ""), "μ", "u");
      if (normalized.equals("degrees") || normalized.equals("deg")) {
         normalized = "";
      }

      normalized = StringUtils2.replace(normalized, "kph", "km/h");
      return normalized;
   }
}
