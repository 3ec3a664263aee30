package unnamed

/** Fails for an empty camera id, which no camera has. */
fun requireCameraId(cameraId: String) {
    require(cameraId.isNotEmpty()) { "Camera id must not be empty" }
}
