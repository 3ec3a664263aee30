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
}
