/*
 * Reads frames from the secondary receiver until one arrives from requestId, then decodes its
 * flow-control byte. Status 0 returns block size and separation time, status 1 (wait) reads again,
 * and anything else logs an error and returns null.
 */
package unnamed

/**
 * Waits for an ISO-TP flow-control frame from [requestId] and returns its block size
 * and separation time; frames from other ids are skipped.
 */
suspend fun flowControlReceiveJob(store: EcuProfileStore, requestId: Int): FlowParams? {
	var waits = 0
	while (true) {
		val fc = store.secondary.receiveFrame() ?: run {
			Logger.error("ISO-TP flow-control unavailable")
			return null
		}
		if (fc.canId != requestId) {
			continue
		}
		val data = fc.data
		// The high nibble must be 3, and the frame needs 3 to 8 bytes so that data[2] exists.
		if (data.size !in 3..8 || data[0].toInt() and 0xf0 != 0x30) {
			Logger.error("Malformed ISO-TP flow control")
			return null
		}
		when (val status = data[0].toInt() and 0x0f) {
			0 -> {
				val raw = data[2].toInt() and 0xff
				// 0x00–0x7F are milliseconds; 0xF1–0xF9 mean 100–900 µs, rounded up to 1 ms.
				val stMs = when (raw) {
					in 0..0x7f -> raw.toLong()
					in 0xf1..0xf9 -> 1L
					else -> {
						Logger.error("Reserved ISO-TP separation time")
						return null
					}
				}
				return FlowParams(data[1].toInt() and 0xff, stMs)
			}
			1 -> {
				// Three waits are tolerated; the fourth wait frame ends the loop with null.
				waits++
				if (waits > 3) {
					Logger.error("ISO-TP receiver remained busy")
					return null
				}
			}
			2 -> {
				Logger.error("ISO-TP receiver overflow")
				return null
			}
			else -> {
				Logger.error("Invalid ISO-TP flow status")
				return null
			}
		}
	}
}
