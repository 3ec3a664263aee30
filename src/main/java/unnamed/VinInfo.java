/*
 * Holds a VIN with its make, optional model year and country as a value type: equals and hashCode
 * cover all four fields with the year handled null-safely, and describe gives a short label from
 * year and make.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VinInfo {

   public final String vin;

   public final String make;

   public final Integer year;

   public final String country;

   public VinInfo(String vin, String make, Integer year, String country) {
      super();
      this.vin = vin;
      this.make = make;
      this.year = year;
      this.country = country;
   }

   /**
    * Year 2019 and make M give "2019 M"; a null year gives just the make.
    */
   public final String describe() {
      StringBuilder builder = new StringBuilder();
      Integer year = this.year;
      if (year != null) {
         builder.append(year.intValue() + " ");
      }

      builder.append(this.make);
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof VinInfo) {
            VinInfo info = (VinInfo) other;
            // The year goes through Intrinsics.areEqual, so two null years count as equal.
            if (!this.vin.equals(info.vin) || !this.make.equals(info.make)
               || !Intrinsics.areEqual(this.year, info.year)
               || !this.country.equals(info.country)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      int result = CompatUtil.hashCombineString(this.vin.hashCode() * 31, 31, this.make);
      Integer year = this.year;
      int yearHash;
      // A null year hashes as 0, in line with equals treating two null years as equal.
      if (year == null) {
         yearHash = 0;
      } else {
         yearHash = year.hashCode();
      }
      return this.country.hashCode() + ((result + yearHash) * 31);
   }

   @Override
   public String toString() {
      return StringFormatter.format("VinInfo(vin=", this.vin, ", make=", this.make, ", year=")
         .append(this.year)
         .append(", country=")
         .append(this.country)
         .append(")")
         .toString();
   }
}
