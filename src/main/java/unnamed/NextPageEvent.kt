package unnamed

/** The voice event that asks the DRIVE pager to show its next page. */
object NextPageEvent
