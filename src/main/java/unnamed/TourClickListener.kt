package unnamed

/** The tour's last button ("CONNECT MY CAR"), run on click: ends the tour and opens CONNECT. */
class TourClickListener(private val dialog: WelcomeTourDialog, private val kind: Int) : ValueSupplier {
    override fun get(): Any {
        FileLogger.log(LogCategory.UI, "[TOUR] finished, opening CONNECT")
        dialog.markTourSeen()
        dialog.dismiss()
        SetupState.navigate(AppTab.CONNECT)
        return kotlin.Unit
    }
}
