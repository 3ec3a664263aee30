/*
 * Thirteen protocol constants with no fields or behaviour of their own. Their declaration order
 * fixes each ordinal.
 */
package unnamed;

public enum ObdProtocol {
  GENERIC_OBD,
  GM_ENHANCED_OBD,
  ENHANCED_OBD,
  SSM,
  SSM_CAN,
  SSM_CAN_HYBRID,
  ECMLINK,
  NISSAN_CONSULT,
  MITSUBISHI_MUT_NATIVE,
  MITSUBISHI_MUT_OBD,
  MITSUBISHI_CAN_MODE23,
  BMW_DS2,
  VW_KWP;

  ObdProtocol() {
  }
}
