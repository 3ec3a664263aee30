package unnamed

/** A camera of the list changed. */
class CameraUpdate(@JvmField val camera: String) : CameraEvent()
