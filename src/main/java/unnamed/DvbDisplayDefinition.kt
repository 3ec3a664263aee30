package unnamed

/** A DVB subtitle display: its width and height and the window bounds (inclusive maxima). */
class DvbDisplayDefinition(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val horizontalPositionMinimum: Int,
    @JvmField val horizontalPositionMaximum: Int,
    @JvmField val verticalPositionMinimum: Int,
    @JvmField val verticalPositionMaximum: Int,
)
