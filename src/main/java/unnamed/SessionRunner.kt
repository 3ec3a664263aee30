/*
 * Drives one ECU session in a fixed order. Each blocking adapter step runs on Dispatchers.IO, and
 * progress is reported through the optional onStatus and onEcuName callbacks. A failed init or
 * protocol detection ends the session without monitoring. The MUT and Mode 23 steps run only when
 * their objects are set, and startMonitoring is the last step on every other path.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Objects

/**
 * Runs one ECU session: adapter init, PID detection, the optional MUT and
 * Evo X Mode 23 probes, then starts monitoring.
 */
suspend fun EcuSession.SessionRunner() {
        val label = "ELM/STN hint=$adapterHint engine=$engine"
        sessionLog.active = true
        sessionLog.write("=== $label session started ===")
        onStatus?.invoke("Initializing ELM327...")

        // A failed init or a null supported-PID result writes the closing line and clears
        // sessionLog.active; these are the only paths here that clear it.
        val initOk = withContext(Dispatchers.IO) { elmInitializeVehicle() }
        if (!initOk) {
            onStatus?.invoke("ELM327 init failed")
            sessionLog.write("=== Session closed ===")
            sessionLog.active = false
            return
        }

        onStatus?.invoke("Detecting ECU protocol...")
        supportedPids = withContext(Dispatchers.IO) { elmDetectProtocol() }
        val pids = supportedPids
        if (pids == null) {
            onStatus?.invoke("ECU not responding")
            sessionLog.write("=== Session closed ===")
            sessionLog.active = false
            return
        }
        Objects.toString(pids)
        onStatus?.invoke("ECU connected")

        val probe = mutProbe
        if (probe != null) {
            onStatus?.invoke("Probing MUT via OBD-II (\$A0)\u2026")
            // A null protocol is shown as ?.
            val protocol: Any = sessionLog.protocol ?: "?"
            logEvent("=== \$A0 MUT-over-OBD probe (table=${probe.table}, protocol=$protocol) ===")
            val answered = withContext(Dispatchers.IO) { probe.detect(this@SessionRunner) }
            // Example: 40 rows and no ecuId give the message MUT via OBD-II active · 40 rows.
            val message = if (answered) {
                val size = probe.rows.size
                val ecuId = probe.ecuId
                "MUT via OBD-II active \u00b7 $size rows" + (if (ecuId != null) " \u00b7 ECU ".concat(ecuId) else "")
            } else {
                "MUT \$A0 not answered \u2014 standard OBD-II only"
            }
            logEvent(message)
            onStatus?.invoke(message)
            val ecuId = probe.ecuId
            if (ecuId != null) {
                onEcuName?.invoke("MUT-".concat(ecuId))
            }
        }

        val mode23 = mode23
        if (mode23 == null) {
            startMonitoring()
            return
        }
        onStatus?.invoke("Probing Evo X Mode 23\u2026")
        logEvent("=== Evo X Mode 23 setup (protocol=${sessionLog.protocol ?: "?"}) ===")
        withContext(Dispatchers.IO) { mode23.setUp() }
        onStatus?.invoke(mode23.statusMessage)
        var ecuName = mode23.ecuName
        if (ecuName != null) {
            // The name UNKNOWN is treated as no name, so onEcuName is not called.
            if (ecuName == "UNKNOWN") {
                ecuName = null
            }
            if (ecuName != null) {
                onEcuName?.invoke(ecuName)
            }
        }
        // The adapter is configured for Mode 23 after setUp and before monitoring starts.
        withContext(Dispatchers.IO) { elmConfigureMode23() }
        startMonitoring()
}
