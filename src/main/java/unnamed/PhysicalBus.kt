package unnamed

/** The wire an ECU link runs on. */
enum class PhysicalBus { K_LINE, CAN }
