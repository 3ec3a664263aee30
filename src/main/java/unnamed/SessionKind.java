package unnamed;

/**
 * Protocol stack used by the active link.
 */
public enum SessionKind {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	ASCII_OBD,
	STN_OBD,
	STN_SSM_KLINE,
	STN_SSM_CAN,
	STN_MUT_KLINE,
	RAW_SERIAL,
	TACTRIX_KLINE,
	TACTRIX_CAN,
	TACTRIX_CAN_HYBRID
}
