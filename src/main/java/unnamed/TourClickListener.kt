package unnamed

import com.ecupulse.app.MainActivity

/** The tour's last button ("CONNECT MY CAR"), run on click: ends the tour and opens CONNECT. */
class TourClickListener(private val dialog: WelcomeTourDialog, private val kind: Int) : ValueSupplier {
    override fun get(): Any {
        FileLogger.log(LogCategory.UI, "[TOUR] finished, opening CONNECT")
        dialog.markTourSeen()
        val activity = dialog.activity
        dialog.dismiss()
        SetupState.navigate(AppTab.CONNECT)
        // The dismissal has shown the old channel again; the activity follows the new one.
        (activity as? MainActivity)?.navigateTo(AppTab.CONNECT)
        return kotlin.Unit
    }
}
