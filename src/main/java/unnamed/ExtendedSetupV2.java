/*
 * Immutable value of four int settings, with field-by-field equality, a hash built from the same
 * four fields and a readable toString.
 */
package unnamed;

public final class ExtendedSetupV2 {
   public final int bootFirmwareId;
   public final int configKey;
   public final int directAccessKey;
   public final int ramSavedCount;

   public ExtendedSetupV2(int bootFirmwareId, int configKey, int directAccessKey, int ramSavedCount) {
      this.bootFirmwareId = bootFirmwareId;
      this.configKey = configKey;
      this.directAccessKey = directAccessKey;
      this.ramSavedCount = ramSavedCount;
   }

   @Override
   public final boolean equals(Object other) {
      // Fields are compared in declaration order, and the first difference returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof ExtendedSetupV2)) {
         return false;
      } else {
         ExtendedSetupV2 otherSetup = (ExtendedSetupV2)other;
         if (this.bootFirmwareId != otherSetup.bootFirmwareId) {
            return false;
         } else if (this.configKey != otherSetup.configKey) {
            return false;
         } else if (this.directAccessKey != otherSetup.directAccessKey) {
            return false;
         } else {
            return this.ramSavedCount == otherSetup.ramSavedCount;
         }
      }
   }

   @Override
   public final int hashCode() {
      int bootHash = Integer.hashCode(this.bootFirmwareId);
      int configKey = this.configKey;
      int directAccessKey = this.directAccessKey;
      // Starts from bootFirmwareId times 31, folds in configKey and then directAccessKey through
      // mixHash with multiplier 31, and adds ramSavedCount; Integer.hashCode returns the int value
      // itself.
      return Integer.hashCode(this.ramSavedCount) + PaintFactory.mixHash(PaintFactory.mixHash(bootHash * 31, 31, configKey), 31, directAccessKey);
   }

   @Override
   public final String toString() {
      // The builder from formatInts is continued with directAccessKey's value, the ramSavedCount
      // label and value, and the closing parenthesis.
      StringBuilder builder = StringFormatter.formatInts("ExtendedSetupV2(bootFirmwareId=", this.bootFirmwareId, ", configKey=", this.configKey, ", directAccessKey=");
      builder.append(this.directAccessKey);
      builder.append(", ramSavedCount=");
      builder.append(this.ramSavedCount);
      builder.append(")");
      return builder.toString();
   }
}
