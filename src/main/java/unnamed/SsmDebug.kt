package unnamed

/** The SSM/USB debug log: lines go to the app's file log under their category. */
object SsmDebug {
    @JvmStatic
    fun log(category: LogCategory, message: String) = FileLogger.log(category, message)
}
