package unnamed

/** The camera list was reset. */
class CameraReset : CameraEvent()
