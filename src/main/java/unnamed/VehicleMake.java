package unnamed;

/**
 * ordinal() follows declaration order, so reordering constants changes ordinals.
 */
public enum VehicleMake {
   SUBARU,
   GENERIC_OBD2,
   FORD,
   GM,
   MAZDA,
   MITSUBISHI,
   TOYOTA,
   HONDA,
   NISSAN,
   BMW,
   VW_AUDI,
   HYUNDAI_KIA,
   CHRYSLER;

   /** The make as the app names it, e.g. "Mitsubishi" in the tuner label "Mitsubishi Tuning". */
   public final String displayName = displayNameOf(name());

   private static String displayNameOf(String constant) {
      switch (constant) {
         case "GENERIC_OBD2": return "Generic OBD-II";
         case "GM":
         case "BMW": return constant;
         case "VW_AUDI": return "VW / Audi";
         case "HYUNDAI_KIA": return "Hyundai / Kia";
         default: return constant.charAt(0) + constant.substring(1).toLowerCase(java.util.Locale.ROOT);
      }
   }
}
