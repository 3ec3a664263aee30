/*
 * Plausibility checks for parameter values by category. fromName maps a parameter name to its
 * ParameterCategory through a static table, defaulting to GENERIC. isInRange then tests a value
 * against a fixed interval chosen by the category's ordinal. Non-finite values always fail, and
 * tiny nonzero magnitudes fail for every category except GENERIC.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import java.util.List;

public abstract class ParameterRanges {
   public static final java.util.Map table;

   public static boolean isInRange(ParameterCategory kind, double value) {
      // Example: 1e-12 fails for any non-GENERIC category, while 0.0 and -0.0 pass this filter;
      // NaN and infinities fail for all categories.
      if (!Double.isNaN(value) && !Double.isInfinite(value)
            && (kind == ParameterCategory.GENERIC || value == 0.0 || !(Math.abs(value) < 1.0E-9))) {
         // Cases are keyed by ordinal, so reordering ParameterCategory constants changes which
         // interval each category gets; any ordinal outside 0 to 9 throws
         // NoWhenBranchMatchedException.
         switch (kind.ordinal()) {
            case 0:
               if (-0.01 <= value && value <= 16.5) {
                  // above 1.05 only values close to a whole number are accepted
                  if (!(value <= 1.05)) {
                     double scaled = value / 1.0;
                     // Example: 3.04 rounds to 3 with a gap of 0.04 and passes, 3.2 leaves a gap
                     // of 0.2 and fails, and 1.0 passes without this check.
                     if (Math.abs(scaled - Math.round(scaled)) <= 0.05) {
                        break;
                     }
                     return false;
                  }
                  break;
               }
               return false;
            case 1:
            case 2:
               // Bounds here and below are inclusive; case 9 alone has no fixed endpoints, only a
               // magnitude below one million.
               if (-20.0 <= value && value <= 8.0) {
                  break;
               }
               return false;
            case 3:
               if (-25.0 <= value && value <= 65.0) {
                  break;
               }
               return false;
            case 4:
               if (-20.0 <= value && value <= 45.0) {
                  break;
               }
               return false;
            case 5:
               if (-0.5 <= value && value <= 8.0) {
                  break;
               }
               return false;
            case 6:
               if (-35.0 <= value && value <= 120.0) {
                  break;
               }
               return false;
            case 7:
               if (-80.0 <= value && value <= 80.0) {
                  break;
               }
               return false;
            case 8:
               if (-1.0 <= value && value <= 255.0) {
                  break;
               }
               return false;
            case 9:
               if (Math.abs(value) < 1.0E6) {
                  break;
               }
               return false;
            default:
               throw new NoWhenBranchMatchedException();
         }
         return true;
      }

      return false;
   }

   public static ParameterCategory fromName(String name) {
      // A name missing from the table, or a null name, which HashMap.get also answers with null,
      // falls back to GENERIC.
      ParameterCategory kind = (ParameterCategory) table.get(name);
      if (kind == null) {
         kind = ParameterCategory.GENERIC;
      }

      return kind;
   }

   static {
      // Each loop assigns one category to a group of names; a name listed under two groups keeps
      // the category of the later put.
      java.util.HashMap map = new java.util.HashMap();
      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", "", "", ""})) {
         map.put(key, ParameterCategory.FBKC);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", "", "", "", ""})) {
         map.put(key, ParameterCategory.FLKC);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", "", "", ""})) {
         map.put(key, ParameterCategory.IAM);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", ""})) {
         map.put(key, ParameterCategory.KCA);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", ""})) {
         map.put(key, ParameterCategory.BOOST);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", "", ""})) {
         map.put(key, ParameterCategory.LOAD);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", ""})) {
         map.put(key, ParameterCategory.BOOST_TARGET);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", ""})) {
         map.put(key, ParameterCategory.BOOST_ERROR);
      }

      for (String key : (List<String>) java.util.Arrays.asList(new String[]{"", ""})) {
         map.put(key, ParameterCategory.GEAR);
      }

      // Built once at class initialisation; fromName only reads it afterwards.
      table = map;
   }
}
