package unnamed

/** One simulated engine state that demo readings of manufacturer PIDs are derived from (AppUtils2.simulatePidValue). */
data class VehicleState(
    val rpm: Int,
    val throttle: Double,
    val speed: Double,
    val boost: Double,
    val boostPsi: Double,
    val manifoldPressure: Double,
    val knockRetard: Double,
    val timingAdvance: Double,
    val intakeTemp: Double,
    val coolantTemp: Double,
    val oilTemp: Double,
    val transmissionTemp: Double,
    val batteryVoltage: Double,
    val injectorDuty: Double,
    val mafRate: Double,
    val lambda: Double,
    val fuelPressure: Double,
    val torque: Double,
    val longTermTrim: Double,
    val shortTermTrim: Double,
    val longTermTrimBank2: Double,
    val shortTermTrimBank2: Double,
    val ethanolContent: Double,
    val engineLoad: Double,
)
