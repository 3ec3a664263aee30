/*
 * Fills the codes screen's readiness panel for the current connection. It hides the drive-cycle
 * hint and clears the grid, then takes one of three paths. In mock mode it shows fixed sample
 * monitors. When the link cannot carry generic OBD-II requests it shows an error. Otherwise it
 * fetches readiness on the IO dispatcher, trying a decoded result first and raw bytes only when
 * that is null. After the fetch, the active source is compared with the generation the caller
 * captured. A mismatch discards the reply. Every displayed result goes through
 * CodesFragment.showReadiness with MIL state, DTC count and monitor list.
 */
package unnamed

import android.view.View
import com.ecupulse.app.R

suspend fun loadReadiness(host: CodesFragment, state: ConnectionManager, generation: Any?) {
    host.driveCycleHint.setVisibility(View.GONE)
    host.readinessGrid.removeAllViews()
    host.readinessGrid.setVisibility(View.GONE)
    if (state.useMock) {
        // Eight sample monitors, all supported, with Catalyst, Evaporative system and EGR system
        // left incomplete. They are shown with the MIL on and one DTC.
        val gs = arrayOf(ReadinessItem("Misfire", true, true), ReadinessItem("Fuel system", true, true), ReadinessItem("Comprehensive components", true, true), ReadinessItem("Catalyst", true, false), ReadinessItem("Evaporative system", true, false), ReadinessItem("O2 sensor", true, true), ReadinessItem("O2 sensor heater", true, true), ReadinessItem("EGR system", true, false))
        CodesFragment.showReadiness(host, true, 1, ListUtils.listOf(*gs))
        return
    }
    // Because && binds tighter than ||, an ExchangeChannel link is refused even when generic OBD
    // is supported. Any other link is refused only when neither the capabilities nor the transport
    // protocol report generic OBD.
    if (!state.getCapabilities().supportsGenericObd && !state.transportProtocol.isGenericObd() || state.connectedLink is ExchangeChannel) {
        StringFormatter.setTextRes(host.readinessStatus, R.string.lint_ui_readiness_needs_a_generic_obd_ii_connection_013c04)
        host.readinessStatus.setTextColor(ThemeHolder.current().danger)
        host.readinessGrid.removeAllViews()
        host.readinessGrid.setVisibility(View.GONE)
        return
    }
    // Prefer the decoded readiness status; fall back to the raw response bytes
    val bo = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { readinessBlock<ReadinessResult>(state, 1) }
    // The raw request runs only after the decoded one returned null, so there are at most two
    // round trips.
    val bs = if (bo != null) null else kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { readinessBlock<ByteArray>(state, 0) }
    // The connection changed while the request was running
    if (generation != state.getActiveSource()) {
        host.resetReadiness()
        return
    }
    if (bo != null) {
        // Every decoded monitor is shown as supported, and only its completeness comes from the
        // result.
        val listOf = ArrayList<ReadinessItem>(CollectionUtils.collectionSizeOrDefault(bo.monitors, 10))
        for (ao in bo.monitors) listOf.add(ReadinessItem(ao.name, true, ao.complete))
        CodesFragment.showReadiness(host, bo.milOn, bo.dtcCount, listOf)
        return
    }
    // Missing bytes and a report that fails to parse both end in the same "no data" status.
    val ur = if (bs != null) SharedUtils.parseReadinessReport(bs) else null
    if (ur == null) {
        StringFormatter.setTextRes(host.readinessStatus, R.string.lint_ui_no_readiness_data_returned_09fbab)
        host.readinessStatus.setTextColor(ThemeHolder.current().danger)
        host.readinessGrid.removeAllViews()
        host.readinessGrid.setVisibility(View.GONE)
        return
    }
    // Unlike the decoded path, the raw report carries its own supported flag for each monitor.
    val listOf2 = ArrayList<ReadinessItem>(CollectionUtils.collectionSizeOrDefault(ur.monitors, 10))
    for (tr in ur.monitors) {
        listOf2.add(ReadinessItem(tr.name, tr.supported, tr.complete))
    }
    CodesFragment.showReadiness(host, ur.milOn, ur.dtcCount, listOf2)
}
