/*
 * Reads a group of named entries from the PermissionSet into the shared addresses map through
 * EcuLink.readPointer, in the order listed, and kind selects the group. Kinds 0 to 6 each have
 * their own group, and any other value selects the last one. Names built in loops get "Address" or
 * "VoltageAddress" appended to form the map key, and each call passes a number per entry. Kinds 2
 * and 5 also check the source's count and throw InvalidArgumentException when it is out of range;
 * every path that returns gives Unit.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import java.util.LinkedHashMap;

public final class AddressTableInitializer implements ValueSupplier {
    public final int kind;
    public final LinkedHashMap addresses;
    public final PermissionSet source;

    public AddressTableInitializer(PermissionSet permissionSet, LinkedHashMap linkedHashMap, int i) {
        this.kind = i;
        this.source = permissionSet;
        this.addresses = linkedHashMap;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        Unit unitValue = Unit.INSTANCE;
        LinkedHashMap linkedHashMap = this.addresses;
        PermissionSet permissionSet = this.source;
        switch (this.kind) {
            case 0:
                // Kind 0 reads the error-code, feature and input entries, then one "<name>Address"
                // per name in the first list, two single entries, then one "<name>VoltageAddress"
                // per name in the second list; for example, "afr" produces the keys afrAddress and
                // afrVoltageAddress.
                EcuLink.readPointer(permissionSet, linkedHashMap, "currentErrorCodesAddress", 38);
                EcuLink.readPointer(permissionSet, linkedHashMap, "memorizedErrorCodesAddress", 16);
                EcuLink.readPointer(permissionSet, linkedHashMap, "activeFeaturesAddress", 4);
                EcuLink.readPointer(permissionSet, linkedHashMap, "activeInputsAddress", 2);
                for (String element : (List<String>) ListUtils.listOf(new String[]{"afr", "egt", "fuelPress", "fuelDiffPress", "backPress", "oilTemp", "oilPress", "ethanolContent"})) {
                    EcuLink.readPointer(permissionSet, linkedHashMap, element + "Address", 4);
                }
                EcuLink.readPointer(permissionSet, linkedHashMap, "ffsTriggerStateAddress", 1);
                EcuLink.readPointer(permissionSet, linkedHashMap, "extFailsafeStateAddress", 1);
                for (String element2 : (List<String>) ListUtils.listOf(new String[]{"afr", "egt", "fuelPress", "backPress", "oilTemp", "oilPress", "ethanolContent", "ffsTrigger", "extFailsafe", "extMapSwitch"})) {
                    EcuLink.readPointer(permissionSet, linkedHashMap, element2 + "VoltageAddress", 4);
                }
                return unitValue;
            case 1:
                EcuLink.readPointer(permissionSet, linkedHashMap, "valetCurrentCodeAddress", 2);
                return unitValue;
            case 2:
                EcuLink.readPointer(permissionSet, linkedHashMap, "ramTuneSignatureAddress", 4);
                // The count is checked only after the signature entry has been read, and 1 to
                // 32768 inclusive is accepted; for example, 32768 passes, while 0 or 32769 throws.
                long count = permissionSet.count();
                if (1 <= count && count < 32769) {
                    return unitValue;
                }
                throw new InvalidArgumentException("Invalid RAM tune LUT size");
            case 3:
                EcuLink.readPointer(permissionSet, linkedHashMap, "celOverrideStateAddress", 1);
                return unitValue;
            case 4:
                EcuLink.readPointer(permissionSet, linkedHashMap, "knockSumCyl1Address", 4);
                return unitValue;
            case 5:
                // Here the count is checked before anything is read, so a count outside 1 to 16
                // throws before any entry of this kind is read.
                long count2 = permissionSet.count();
                if (1 > count2 || count2 >= 17) {
                    throw new InvalidArgumentException("Invalid map set count");
                }
                EcuLink.readPointer(permissionSet, linkedHashMap, "msCurrentSetNumberAddress", 1);
                for (String element3 : (List<String>) ListUtils.listOf(new String[]{"flexFuelBoostSetBlend", "flexFuelFuelingSetBlend", "flexFuelIgnitionSetBlend", "flexFuelOtherSetBlend", "flexFuelInjFlowValue", "diffPressureCompensation", "targetStoich", "stoichCompensation", "convertedAfr", "tipInMultiplier", "crankingMultiplier"})) {
                    EcuLink.readPointer(permissionSet, linkedHashMap, element3 + "Address", 4);
                }
                return unitValue;
            case 6:
                for (String element4 : (List<String>) ListUtils.listOf(new String[]{"sdPortTemp", "sdIatCompensation", "sdTipInCompensation", "sdAtmPressCompensation", "sdBlendingRatio", "sdBaseVe", "sdFinalVe", "alphaNIatCompensation", "alphaNAtmPressCompensation", "alphaNBaseMassAirflow", "alphaNFinalMassAirflow", "sensorMassAirflow", "sdAtmPress", "engineLoadSmoothingA", "engineLoadSmoothingB", "engineLoadSmoothingC", "engineLoadSmoothingD"})) {
                    EcuLink.readPointer(permissionSet, linkedHashMap, element4 + "Address", 4);
                }
                return unitValue;
            default:
                // Unlike the other kinds, these names are used as keys with no "Address" suffix,
                // and each one passes 1.
                for (String element5 : (List<String>) ListUtils.listOf(new String[]{"alsCounterCombustionCycles", "alsCounterFuelCutCycles", "alsCounterSparkCutCycles", "alsCutMode", "alsCutLevel", "alsCutValue"})) {
                    EcuLink.readPointer(permissionSet, linkedHashMap, element5, 1);
                }
                return unitValue;
        }
    }
}
