/*
 * Gives the title and body of the help text for seven screens, one ReportSection per Screen value.
 */
package unnamed

/** The help text of each screen: the first-visit hint cards and the help dialogs show these sections. */
object Database {
    /**
     * Each call builds a new LinkedHashMap, so callers get the screens in the order written here,
     * Connect first and Video last, and a change one caller makes to its map never reaches another
     * caller. Looking up a Screen that has no entry returns null.
     */
    @JvmStatic
    fun buildHelpSections(): Map<Screen, ReportSection> = linkedMapOf(
        Screen.CONNECT to ReportSection(
            "Connect",
            "Pick a Bluetooth or USB adapter to connect to the ECU, or turn on demo mode to try the app without a car. Hold to disconnect."
        ),
        Screen.PULLS to ReportSection(
            "Pulls",
            "Recorded logs are listed here, newest first. Start a log with REC or arm the WOT trigger; tap a pull to review it."
        ),
        Screen.PULL_REVIEW to ReportSection(
            "Pull review",
            "Drag across the chart to read values at a point; pick channels to plot, set an A-to-B range for its statistics, or compare with another pull."
        ),
        Screen.SNAPS to ReportSection(
            "Snapshots",
            "A snapshot stores the live values when a trigger fires or when you take one by hand. Set the triggers and parameters in the snapshot settings."
        ),
        Screen.PERF to ReportSection(
            "Performance",
            "Arm the timers and drive: speed intervals and distance runs are timed from ECU speed, with GPS to cross-check when it is available."
        ),
        Screen.ALARMS to ReportSection(
            "Alarms",
            "Each rule watches one parameter and warns when it crosses its limit. Rules are grouped by severity; tap one to edit it."
        ),
        Screen.VIDEO to ReportSection(
            "Video",
            "Records video with the live data drawn over it. Recordings are saved to the gallery and listed under Recordings."
        ),
    )
}
