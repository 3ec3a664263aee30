/*
 * Decides whether a quirk, identified by its class, is in effect, combining per-class overrides
 * with one general rule. The constructor copies both override sets, turning null into an empty
 * set, and a() applies them; equals, hashCode and toString cover all three settings.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {
   public final boolean enabledWhenDeviceHasQuirk;
   public final Set forceEnabledQuirks;
   public final Set forceDisabledQuirks;

   public QuirkSettings(boolean enabledWhenDeviceHasQuirk, HashSet forceEnabledQuirks, HashSet forceDisabledQuirks) {
      this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
      Set quirks;
      // The copy means later changes to the caller's set leave this object unchanged.
      if (forceEnabledQuirks == null) {
         quirks = Collections.EMPTY_SET;
      } else {
         quirks = new HashSet(forceEnabledQuirks);
      }

      this.forceEnabledQuirks = quirks;
      if (forceDisabledQuirks == null) {
         quirks = Collections.EMPTY_SET;
      } else {
         quirks = new HashSet(forceDisabledQuirks);
      }

      this.forceDisabledQuirks = quirks;
   }

   /**
    * Force-enabled wins outright, even when the class is also force-disabled; otherwise
    * force-disabled gives false, and any other class counts only when enabledWhenDeviceHasQuirk
    * and deviceHasQuirk are both true. A class in neither set with deviceHasQuirk false gives
    * false.
    */
   public final boolean a(Class quirkClass, boolean deviceHasQuirk) {
      boolean enabled;
      if (!this.forceEnabledQuirks.contains(quirkClass) && (this.forceDisabledQuirks.contains(quirkClass) || !this.enabledWhenDeviceHasQuirk || !deviceHasQuirk)) {
         enabled = false;
      } else {
         enabled = true;
      }

      return enabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof QuirkSettings)) {
         return false;
      } else if (this == other) {
         return true;
      } else {
         QuirkSettings settings = (QuirkSettings)other;
         boolean equal;
         // Set equality ignores order, so two settings built from the same classes compare equal.
         if (this.enabledWhenDeviceHasQuirk == settings.enabledWhenDeviceHasQuirk && Objects.equals(this.forceEnabledQuirks, settings.forceEnabledQuirks) && Objects.equals(this.forceDisabledQuirks, settings.forceDisabledQuirks)) {
            equal = true;
         } else {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{this.enabledWhenDeviceHasQuirk, this.forceEnabledQuirks, this.forceDisabledQuirks});
   }

   @Override
   public final String toString() {
      boolean enabledWhenDeviceHasQuirk = this.enabledWhenDeviceHasQuirk;
      Set forceEnabledQuirks = this.forceEnabledQuirks;
      Set forceDisabledQuirks = this.forceDisabledQuirks;
      StringBuilder builder = new StringBuilder();
      builder.append("QuirkSettings{enabledWhenDeviceHasQuirk=");
      builder.append(enabledWhenDeviceHasQuirk);
      builder.append(", forceEnabledQuirks=");
      builder.append(forceEnabledQuirks);
      builder.append(", forceDisabledQuirks=");
      builder.append(forceDisabledQuirks);
      builder.append("}");
      return builder.toString();
   }
}
