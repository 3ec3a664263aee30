/*
 * Holds wideband sensor input settings as an immutable value with equality, hashing and text. copy
 * makes changed instances through a bit mask. normalized uses copy to bring protocol and paramId
 * into line with the source. applyCalibration turns a voltage into a reading with a linear slope
 * and offset picked by the sensor preset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * Settings for a wideband sensor input.
 */
public final class WidebandConfig {
    public final InputType source;
    public final String paramId;
    public final ControllerPreset sensorType;
    /**
     * Read by applyCalibration only for presets that map to the custom case.
     */
    public final double customSlope;
    public final double customOffset;
    public final boolean enabled;
    public final WidebandProtocol protocol;
    public final Integer baudOverride;
    public final FuelType fuelType;
    public final String usbDeviceSerialNumber;
    public final String usbDeviceProductName;
    public final boolean disconnectWithEcu;

    public WidebandConfig(
            InputType source,
            String paramId,
            ControllerPreset sensorType,
            double customSlope,
            double customOffset,
            boolean enabled,
            WidebandProtocol protocol,
            Integer baudOverride,
            FuelType fuelType,
            String usbDeviceSerialNumber,
            String usbDeviceProductName,
            boolean disconnectWithEcu
    ) {
        this.source = source;
        this.paramId = paramId;
        this.sensorType = sensorType;
        this.customSlope = customSlope;
        this.customOffset = customOffset;
        this.enabled = enabled;
        this.protocol = protocol;
        this.baudOverride = baudOverride;
        this.fuelType = fuelType;
        this.usbDeviceSerialNumber = usbDeviceSerialNumber;
        this.usbDeviceProductName = usbDeviceProductName;
        this.disconnectWithEcu = disconnectWithEcu;
    }

    /**
     * A set mask bit keeps the field from config and a clear bit takes the argument. The bits are
     * 1 source, 2 paramId, 4 sensorType, 8 customSlope, 0x10 customOffset, 0x20 enabled, 0x40
     * protocol, 0x80 baudOverride, 0x200 serial number and 0x400 product name.
     */
    public static WidebandConfig copy(
            WidebandConfig config,
            InputType source,
            String paramId,
            ControllerPreset sensorType,
            double customSlope,
            double customOffset,
            boolean enabled,
            WidebandProtocol protocol,
            Integer baudOverride,
            String usbDeviceSerialNumber,
            String usbDeviceProductName,
            int mask
    ) {
        InputType source1;
        if ((mask & 1) != 0) {
            source1 = config.source;
        } else {
            source1 = source;
        }
        String paramId1;
        if ((mask & 2) != 0) {
            paramId1 = config.paramId;
        } else {
            paramId1 = paramId;
        }
        ControllerPreset sensorType1;
        if ((mask & 4) != 0) {
            sensorType1 = config.sensorType;
        } else {
            sensorType1 = sensorType;
        }
        double customSlope1;
        if ((mask & 8) != 0) {
            customSlope1 = config.customSlope;
        } else {
            customSlope1 = customSlope;
        }
        double customOffset1;
        if ((mask & 0x10) != 0) {
            customOffset1 = config.customOffset;
        } else {
            customOffset1 = customOffset;
        }
        boolean enabled1;
        if ((mask & 0x20) != 0) {
            enabled1 = config.enabled;
        } else {
            enabled1 = enabled;
        }
        WidebandProtocol protocol1;
        if ((mask & 0x40) != 0) {
            protocol1 = config.protocol;
        } else {
            protocol1 = protocol;
        }
        Integer baudOverride1;
        if ((mask & 0x80) != 0) {
            baudOverride1 = config.baudOverride;
        } else {
            baudOverride1 = baudOverride;
        }
        // fuelType and disconnectWithEcu have no argument and always come from config, so bits
        // 0x100 and 0x800 change nothing.
        FuelType fuelType = config.fuelType;
        String serial;
        if ((mask & 0x200) != 0) {
            serial = config.usbDeviceSerialNumber;
        } else {
            serial = usbDeviceSerialNumber;
        }
        String product;
        if ((mask & 0x400) != 0) {
            product = config.usbDeviceProductName;
        } else {
            product = usbDeviceProductName;
        }
        boolean disconnect = config.disconnectWithEcu;
        return new WidebandConfig(source1, paramId1, sensorType1, customSlope1, customOffset1,
                enabled1, protocol1, baudOverride1, fuelType, serial, product, disconnect);
    }

    /**
     * True for every preset outside these five, so AEM_X and any other preset count as custom and
     * get calibrated.
     */
    public final boolean isCustomSensor() {
        return this.sensorType != ControllerPreset.BOSCH_LSU_42
                && this.sensorType != ControllerPreset.BOSCH_LSU_49
                && this.sensorType != ControllerPreset.HALTECH_WB1
                && this.sensorType != ControllerPreset.LINK_CAN_LAMBDA
                && this.sensorType != ControllerPreset.NGK_POWERDEX;
    }

    /**
     * Makes the protocol match the source (ASCII AFR over USB serial, analog via the ECU
     * otherwise) and gives a TGV input with an unknown paramId the default "P40".
     */
    public final WidebandConfig normalized() {
        WidebandProtocol protocol = this.protocol;
        // A USB serial source set to ANALOG_VIA_ECU is switched to GENERIC_ASCII_AFR and returned
        // at once; the TGV check below never applies to it.
        if (this.source == InputType.SERIAL_USB
                && protocol == WidebandProtocol.ANALOG_VIA_ECU) {
            // Mask 4031 sets every bit except 0x40, so only protocol changes and the zeros, false
            // and nulls passed for the other fields are ignored.
            return copy(
                    this, null, null, null, 0.0, 0.0, false,
                    WidebandProtocol.GENERIC_ASCII_AFR, null, null, null, 4031
            );
        }

        if (this.source != InputType.SERIAL_USB
                && protocol != WidebandProtocol.ANALOG_VIA_ECU) {
            // After the switch to ANALOG_VIA_ECU, the recursive call skips both protocol branches
            // and reaches the paramId check. For example, a TGV_INPUT source with
            // GENERIC_ASCII_AFR ends as ANALOG_VIA_ECU and may also get P40 in the same call.
            return copy(
                    this, null, null, null, 0.0, 0.0, false,
                    WidebandProtocol.ANALOG_VIA_ECU, null, null, null, 4031
            ).normalized();
        }

        // Reached only once the protocol fits the source; paramId values found in
        // ExcludedModels.models are kept as they are.
        if (this.source == InputType.TGV_INPUT
                && !ListUtils.contains(ExcludedModels.models, this.paramId)) {
            // Mask 4093 clears only bit 2, so paramId alone is replaced.
            return copy(
                    this, null, "P40", null, 0.0, 0.0, false, null, null, null, null, 4093
            );
        }
        return this;
    }

    /**
     * Applies the linear calibration to a sensor voltage. NaN for built-in presets
     * and for voltages outside 0..5 V (0.5..4.5 V for AEM X).
     */
    public final double applyCalibration(double voltage) {
        // Math.abs of NaN or of an infinity fails the <= MAX_VALUE test, so non-finite voltages
        // also give NaN.
        if (!this.isCustomSensor() || !(Math.abs(voltage) <= Double.MAX_VALUE)) {
            return Double.NaN;
        }
        // Both ends count as valid: exactly 0 V or 5 V still reaches the calibration.
        if (0 > voltage || voltage > 5) {
            return Double.NaN;
        }
        // AEM_X counts as custom, so it reaches this narrower range check; for example, 4.8 V
        // passes the 0..5 V check but returns NaN here.
        if (sensorType == ControllerPreset.AEM_X && (0.5 > voltage || voltage > 4.5)) {
            return Double.NaN;
        }
        Pair calibrationResult;
        // presetCases maps the preset ordinal to a case. Case 1 takes the configured custom slope
        // and offset, and every other case takes the preset's defaults.
        switch (PresetSwitchMap.presetCases[this.sensorType.ordinal()]) {
            case 1:
                calibrationResult = new Pair(customSlope, customOffset);
                break;
            default:
                calibrationResult = new Pair(sensorType.defaultSlope, sensorType.defaultOffset);
                break;
        }
        double slope = ((Number) calibrationResult.getFirst()).doubleValue();
        double offset = ((Number) calibrationResult.getSecond()).doubleValue();
        // Example: slope 2 and offset 10 at 2.5 V give 2 * 2.5 + 10 = 15.
        return slope * voltage + offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WidebandConfig) {
                WidebandConfig config = (WidebandConfig) obj;
                // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
                // Double.hashCode.
                return source == config.source && Intrinsics.areEqual(paramId, config.paramId) && sensorType == config.sensorType && Double.compare(customSlope, config.customSlope) == 0 && Double.compare(customOffset, config.customOffset) == 0 && enabled == config.enabled && protocol == config.protocol && Intrinsics.areEqual(baudOverride, config.baudOverride) && fuelType == config.fuelType && Intrinsics.areEqual(usbDeviceSerialNumber, config.usbDeviceSerialNumber) && Intrinsics.areEqual(usbDeviceProductName, config.usbDeviceProductName) && disconnectWithEcu == config.disconnectWithEcu;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // source, sensorType, protocol and fuelType are hashed directly and so must be non-null;
        // the other reference fields hash null as 0.
        int result = source.hashCode();
        result = result * 31 + (this.paramId == null ? 0 : this.paramId.hashCode());
        result = result * 31 + this.sensorType.hashCode();
        result = result * 31 + Double.hashCode(this.customSlope);
        result = result * 31 + Double.hashCode(this.customOffset);
        result = result * 31 + Boolean.hashCode(this.enabled);
        result = result * 31 + this.protocol.hashCode();
        result = result * 31 + (this.baudOverride == null ? 0 : this.baudOverride.hashCode());
        result = result * 31 + this.fuelType.hashCode();
        result = result * 31 + (this.usbDeviceSerialNumber == null ? 0 : this.usbDeviceSerialNumber.hashCode());
        result = result * 31 + (this.usbDeviceProductName == null ? 0 : this.usbDeviceProductName.hashCode());
        return result * 31 + Boolean.hashCode(this.disconnectWithEcu);
    }

    @Override
    public String toString() {
        // Prints as WidebandConfig(source=..., ...) with all twelve fields in declaration order.
        StringBuilder builder = new StringBuilder("WidebandConfig(source=");
        builder.append(source);
        builder.append(", paramId=");
        builder.append(this.paramId);
        builder.append(", sensorType=");
        builder.append(this.sensorType);
        builder.append(", customSlope=");
        builder.append(this.customSlope);
        // appendTriple gets the customOffset label, its value and the enabled label in one call,
        // so the enabled value follows directly.
        Closeables.appendTriple(builder, ", customOffset=", this.customOffset, ", enabled=");
        builder.append(this.enabled);
        builder.append(", protocol=");
        builder.append(this.protocol);
        builder.append(", baudOverride=");
        builder.append(this.baudOverride);
        builder.append(", fuelType=");
        builder.append(this.fuelType);
        builder.append(", usbDeviceSerialNumber=");
        builder.append(this.usbDeviceSerialNumber);
        builder.append(", usbDeviceProductName=");
        builder.append(this.usbDeviceProductName);
        builder.append(", disconnectWithEcu=");
        builder.append(this.disconnectWithEcu);
        builder.append(")");
        return builder.toString();
    }

}
