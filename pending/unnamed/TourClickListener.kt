package unnamed

import android.view.View

/** The tour's last button ("CONNECT MY CAR"): ends the tour and opens CONNECT. */
class TourClickListener(private val dialog: WelcomeTourDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        FileLogger.log(LogCategory.UI, "[TOUR] finished, opening CONNECT")
        dialog.markTourSeen()
        dialog.dismiss()
        SetupState.navigate(AppTab.CONNECT)
    }
}
