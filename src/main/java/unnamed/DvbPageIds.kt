package unnamed

/** The composition and ancillary page ids of a DVB subtitle stream. */
class DvbPageIds(@JvmField val compositionPageId: Int, @JvmField val ancillaryPageId: Int)
