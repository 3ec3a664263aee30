/*
 * Decodes one value per kind. Kinds 0 to 16 and 18 to 28 turn a byte array into a Double, read
 * from byte 3 or from toWord over two bytes, and return null when the array is too short. Kind 17
 * renders a RuleCondition as text such as "name > 120", and any other kind returns a TextHolder's
 * name. The argument type must match the kind, or the cast throws ClassCastException.
 */
package unnamed;

public final class PidValueDecoder implements ItemSelectionListener, kotlin.jvm.functions.Function1<Object, Object> {
   public final int kind;

   public PidValueDecoder(int kind) {
      this.kind = kind;
   }

   public PidValueDecoder(SetupWizardFragment setupWizardFragment) {
      // The fragment argument is not kept; this form always decodes kind 17.
      this.kind = 17;
   }

   @Override
   public final Object invoke(Object data) {
      int kind = this.kind;
      // Stays null unless a length check passes, so arrays that are too short decode to null.
      Double none = null;
      switch(kind) {
      case 0: {
         byte[] bytes = (byte[])data;
         // The & 0xff reads byte 3 unsigned (0 to 255); for example, 53 gives 5.0.
         return bytes.length >= 4 ? Double.valueOf((bytes[3] & 0xff) - 48.0) : none;
      }
      case 1: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4])) : none;
      }
      case 2: {
         byte[] bytes = (byte[])data;
         // Scales the word so that 0 maps to 0.0 and 65535 maps to 91.554.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 91.554 / 65535.0) : none;
      }
      case 3: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4])) : none;
      }
      case 4: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4])) : none;
      }
      case 5: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4])) : none;
      }
      case 6: {
         byte[] bytes = (byte[])data;
         // Needs 8 bytes and reads bytes 6 and 7; for example, word 5000 gives (1480 - 1000) /
         // 1000 * 100 = 48.0.
         return bytes.length >= 8 ? Double.valueOf((BmwParameterTable.toWord(bytes[6], bytes[7]) * 0.296 - 1000.0) / 1000.0 * 100.0) : none;
      }
      case 7: {
         byte[] bytes = (byte[])data;
         // 65535 / 655.35 = 100.0, so the full word range maps to 0 through 100.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 655.35) : none;
      }
      case 8: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 1000.0) : none;
      }
      case 9: {
         byte[] bytes = (byte[])data;
         // For example, word 12000 gives (1200 - 1000) / 10 = 20.0.
         return bytes.length >= 5 ? Double.valueOf((BmwParameterTable.toWord(bytes[3], bytes[4]) / 10.0 - 1000.0) / 10.0) : none;
      }
      case 10: {
         byte[] bytes = (byte[])data;
         // For example, byte 90 gives 50.0; results range from -40.0 to 215.0.
         return bytes.length >= 4 ? Double.valueOf((bytes[3] & 0xff) - 40.0) : none;
      }
      case 11: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 4 ? Double.valueOf((bytes[3] & 0xff) - 40.0) : none;
      }
      case 12: {
         byte[] bytes = (byte[])data;
         // For example, word 10000 gives 4.4225.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 0.00044225) : none;
      }
      case 13: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 100.0) : none;
      }
      case 14: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 100.0) : none;
      }
      case 15: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 1000.0) : none;
      }
      case 16: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 10.0) : none;
      }
      case 17: {
         RuleCondition condition = (RuleCondition)data;
         String operator = condition.comparison == ComparisonOp.GREATER_THAN ? ">" : "<";
         String displayName = condition.displayName;
         double threshold = condition.threshold;
         long wholeThreshold = (long)threshold;
         // A whole threshold prints without a decimal part: 120.0 gives "120", while 120.5 stays
         // "120.5". GREATER_THAN prints ">" and every other comparison prints "<".
         return displayName + " " + operator + " " + (threshold == wholeThreshold ? String.valueOf(wholeThreshold) : String.valueOf(threshold));
      }
      case 18: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 10.0) : none;
      }
      case 19: {
         byte[] bytes = (byte[])data;
         if (bytes.length >= 5) {
            int word = BmwParameterTable.toWord(bytes[3], bytes[4]);
            // Interpret the 16-bit word as signed
            none = (word >= 32768 ? word - 65536 : word) / 128.0;
         }

         return none;
      }
      case 20: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 128.0) : none;
      }
      case 21: {
         byte[] bytes = (byte[])data;
         // The full-scale word 65535 maps to 100.0, and 32768 maps to about 50.0.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 100.0 / 65535.0) : none;
      }
      case 22: {
         byte[] bytes = (byte[])data;
         // For example, word 3000 gives 750.0.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 0.25) : none;
      }
      case 23: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 0.25) : none;
      }
      case 24: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 4 ? Double.valueOf((bytes[3] & 0xff) - 40.0) : none;
      }
      case 25: {
         byte[] bytes = (byte[])data;
         // For example, word 650 gives 65.0 - 40.0 = 25.0.
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) / 10.0 - 40.0) : none;
      }
      case 26: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 4 ? Double.valueOf((bytes[3] & 0xff) - 40.0) : none;
      }
      case 27: {
         byte[] bytes = (byte[])data;
         // Byte 3 read unsigned and unscaled, from 0.0 to 255.0.
         return bytes.length >= 4 ? Double.valueOf(bytes[3] & 0xff) : none;
      }
      case 28: {
         byte[] bytes = (byte[])data;
         return bytes.length >= 5 ? Double.valueOf(BmwParameterTable.toWord(bytes[3], bytes[4]) * 0.25) : none;
      }
      default: {
         TextHolder line = (TextHolder)data;
         // Every kind not listed above expects a TextHolder and returns its name unchanged.
         return line.name;
      }
      }
   }
}
