/*
 * Loads and saves a WidebandConfig in the "wideband_config" preferences. Enums are stored by
 * ordinal, and an ordinal outside an enum's range falls back to a fixed default. Doubles are
 * stored as raw long bits. Blank strings are read back as null. loadConfig fills defaults where
 * keys are missing and returns the config after normalized(). saveConfig writes all fields in one
 * editor and removes keys for null optional values, so the next load gets the same defaults.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;

public final class WidebandConfigStore {
    public final SharedPreferences prefs;

    public WidebandConfigStore(Context context) {
        this.prefs = PaintFactory.getSharedPreferences(0, context, "wideband_config");
    }

    public final WidebandConfig loadConfig() {
        // getOrNull turns a negative or too-large stored ordinal into null, which falls back to
        // REPURPOSED_REAR_O2.
        final InputType source = (InputType) kotlin.collections.CollectionsKt.getOrNull(InputType.entries, this.prefs.getInt("source", 0));
        InputType sourceType;
        if (source != null) {
            sourceType = source;
        } else {
            sourceType = InputType.REPURPOSED_REAR_O2;
        }
        WidebandProtocol protocol = WidebandProtocol.ANALOG_VIA_ECU;
        // A stored protocol_v2 wins, and an invalid ordinal keeps ANALOG_VIA_ECU. Without the key,
        // only SERIAL_USB switches to GENERIC_ASCII_AFR. saveConfig always writes protocol_v2, so
        // this fallback only applies to preferences it has never written.
        if (prefs.contains("protocol_v2")) {
            int pv2 = this.prefs.getInt("protocol_v2", 0);
            WidebandProtocol v2 = (WidebandProtocol) kotlin.collections.CollectionsKt.getOrNull(WidebandProtocol.entries, pv2);
            if (v2 != null) {
                protocol = v2;
            }
        } else if (sourceType == InputType.SERIAL_USB) {
            protocol = WidebandProtocol.GENERIC_ASCII_AFR;
        }
        final int baudOverride = this.prefs.getInt("baud_override", -1);
        // A missing key reads as -1. That value and any value of 0 or less both mean no override.
        final Integer validBaud = baudOverride > 0 ? Integer.valueOf(baudOverride) : null;
        final String rawStr = this.prefs.getString("param_id", null);
        String paramId = rawStr;
        // A param_id that is blank is dropped and replaced by the source default below.
        if (paramId != null) {
            final boolean b = !StringsKt.isBlank(paramId);
            if (b) {
                paramId = rawStr;
            } else {
                paramId = null;
            }
        } else {
            paramId = null;
        }
        if (paramId == null) {
            // The switch uses ordinals, so reordering InputType changes which sources get which
            // default id.
            switch (sourceType.ordinal()) {
                case 0:
                    paramId = "P15";
                    break;
                case 1:
                    paramId = "P14";
                    break;
                case 4:
                    paramId = "P40";
                    break;
                default:
                    paramId = null;
                    break;
            }
        }
        final ControllerPreset defaultController = (ControllerPreset) kotlin.collections.CollectionsKt.getOrNull(ControllerPreset.entries, prefs.getInt("sensor", 0));
        ControllerPreset sensorType;
        if (defaultController != null) {
            sensorType = defaultController;
        } else {
            sensorType = ControllerPreset.AEM_X;
        }
        // Values are stored as raw double bits; older entries may have been stored as ints.
        long slopeBits;
        try {
            // If the key holds an int, getLong throws ClassCastException. The int is then widened
            // to long and read as raw double bits, not as a numeric value.
            slopeBits = this.prefs.getLong("custom_slope", Double.doubleToRawLongBits(1.0));
        } catch (ClassCastException e) {
            slopeBits = this.prefs.getInt("custom_slope", 0);
        }
        double customSlope = Double.longBitsToDouble(slopeBits);
        long offsetBits;
        try {
            // A missing offset reads as bits 0L, which is 0.0.
            offsetBits = this.prefs.getLong("custom_offset", 0L);
        } catch (ClassCastException e) {
            offsetBits = this.prefs.getInt("custom_offset", 0);
        }
        double customOffset = Double.longBitsToDouble(offsetBits);
        final boolean enabled = this.prefs.getBoolean("enabled", false);
        final FuelType fuelType = (FuelType) kotlin.collections.CollectionsKt.getOrNull(FuelType.entries, prefs.getInt("fuel_type", 0));
        FuelType associatedFuelType;
        if (fuelType != null) {
            associatedFuelType = fuelType;
        } else {
            associatedFuelType = FuelType.GASOLINE;
        }
        final String usbSerialNo = this.prefs.getString("usb_serial_no", null);
        String savedUsbSerial;
        // A blank USB serial or product name becomes null, the same rule as param_id.
        if (usbSerialNo != null) {
            final boolean b = !StringsKt.isBlank(usbSerialNo);
            if (b) {
                savedUsbSerial = usbSerialNo;
            } else {
                savedUsbSerial = null;
            }
        } else {
            savedUsbSerial = null;
        }
        final String usbProductName = this.prefs.getString("usb_product_name", null);
        String savedUsbProduct;
        if (usbProductName != null) {
            final boolean b = !StringsKt.isBlank(usbProductName);
            if (b) {
                savedUsbProduct = usbProductName;
            } else {
                savedUsbProduct = null;
            }
        } else {
            savedUsbProduct = null;
        }
        // When the keys are missing, disconnect_with_ecu defaults to true and enabled defaults to
        // false.
        final boolean disconnectWithEcu = this.prefs.getBoolean("disconnect_with_ecu", true);
        return (new WidebandConfig(sourceType, paramId, sensorType, customSlope, customOffset, enabled, protocol, validBaud, associatedFuelType, savedUsbSerial, savedUsbProduct, disconnectWithEcu)).normalized();
    }

    public final void saveConfig(WidebandConfig config) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        editor.getClass();
        editor.putBoolean("enabled", config.enabled);
        editor.putInt("source", config.source.ordinal());
        // A null paramId is passed straight to putString. loadConfig then reads it back as null
        // and fills in the default for the source.
        editor.putString("param_id", config.paramId);
        editor.putInt("sensor", config.sensorType.ordinal());
        editor.putLong("custom_slope", Double.doubleToRawLongBits(config.customSlope));
        editor.putLong("custom_offset", Double.doubleToRawLongBits(config.customOffset));
        editor.putInt("protocol_v2", config.protocol.ordinal());
        final Integer baudRate = config.baudOverride;
        // A null override removes the key, so loadConfig's -1 default gives null again.
        if (baudRate != null) {
            final int br = baudRate;
            editor.putInt("baud_override", br);
        } else {
            editor.remove("baud_override");
        }
        editor.putInt("fuel_type", config.fuelType.ordinal());
        final String usbSerialNo = config.usbDeviceSerialNumber;
        if (usbSerialNo != null) {
            editor.putString("usb_serial_no", usbSerialNo);
        } else {
            editor.remove("usb_serial_no");
        }
        final String usbProductName = config.usbDeviceProductName;
        if (usbProductName != null) {
            editor.putString("usb_product_name", usbProductName);
        } else {
            editor.remove("usb_product_name");
        }
        editor.putBoolean("disconnect_with_ecu", config.disconnectWithEcu);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadConfig call right after sees the new values.
        editor.apply();
    }
}
