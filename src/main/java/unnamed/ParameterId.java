package unnamed;

/**
 * The standard engine parameters a session can be asked for. Labels elsewhere are chosen by
 * ordinal, so the order of these constants is part of that mapping.
 */
public enum ParameterId {
    RPM,
    SPEED,
    THROTTLE,
    COOLANT_TEMP,
    IAT,
    BATTERY,
    BOOST,
    KNOCK_RETARD,
    FUEL_STATUS,
    MIL_STATUS,
    STFT_BANK1,
    LTFT_BANK1,
    STFT_BANK2,
    LTFT_BANK2,
    SELECTED_LTFT,
    IAM
}
