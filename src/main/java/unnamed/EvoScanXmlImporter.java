/*
 * Reads an EvoScan XML stream with a pull parser and turns its data items into two kinds of
 * definition. The vehicle, ecu and mode* tags set context names, which stay in effect for later
 * items until another such tag replaces them. Each dataitem or datalistitem is sorted by its
 * RequestID. Two hex digits become a MUT_xx definition. An ID that starts with 23 and carries a
 * six-hex-digit address becomes a table entry, filed under a group key built from the context
 * names. After parsing, each group becomes a RomDefinition with its entries de-duplicated, and the
 * result comes back in a TimerHandle with the MUT definitions.
 */
package unnamed;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EvoScanXmlImporter {
    /**
     * Matches standalone runs of exactly eight digits; used only on group keys to pull out request
     * IDs.
     */
    public static final RegexWrapper requestIdPattern = new RegexWrapper("\\b\\d{8}\\b");

    public static TimerHandle parseEvoScanXml(FileInputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        parser.setInput(inputStream, null);
        // Keyed by MUT_xx name, so a later item with the same command replaces an earlier one
        // while keeping its first position.
        LinkedHashMap mutDefinitions = new LinkedHashMap();
        // Group key to list of TableEntry, in the order each group first appeared.
        LinkedHashMap groupedEntries = new LinkedHashMap();
        LinkedHashMap groupLabels = new LinkedHashMap();
        int autoDefinitionCounter = 0;
        // These context names are never reset on end tags, so an item outside a vehicle, ecu or
        // mode element still inherits the last ones seen.
        String vehicleName = "";
        String ecuName = "";
        String modeName = "";

        // In XmlPullParser, event 1 is END_DOCUMENT and 2 is START_TAG; every other event is
        // ignored.
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            if (eventType == 2) {
                String name = parser.getName();
                name.getClass();
                String eventName = name.toLowerCase(Locale.ROOT);
                eventName.getClass();
                // Matching uses the lowercased tag name, so DataItem and DATAITEM are both
                // handled.
                switch (eventName) {
                    case "dataitem", "datalistitem" -> {
                        String requestId = parser.getAttributeValue((String) null, "RequestID");
                        if (requestId == null) requestId = "";
                        // Trimmed and uppercased, so a value like " 0a " is checked as "0A".
                        String commandHex = StringUtils.trim(requestId).toString().toUpperCase(Locale.ROOT);
                        commandHex.getClass();

                        // The label comes from Display, then Name, then the empty string.
                        String presentationName = parser.getAttributeValue((String) null, "Display");
                        if (presentationName == null)
                            presentationName = parser.getAttributeValue((String) null, "Name");
                        if (presentationName == null) presentationName = "";

                        String protocolName = parser.getAttributeValue((String) null, "LogReference");
                        if (protocolName == null) protocolName = presentationName;

                        // Eval defaults to "x" when it is absent or blank after trimming.
                        String evalValue = parser.getAttributeValue((String) null, "Eval");
                        if (evalValue == null) evalValue = "x";
                        evalValue = StringUtils.trim(evalValue).toString();
                        if (evalValue.length() == 0) evalValue = "x";

                        String unitValue = parser.getAttributeValue((String) null, "Unit");
                        if (unitValue == null) unitValue = "";
                        unitValue = StringUtils.trim(unitValue).toString();

                        // The byte count is taken from ResponseBytes, then Bytes, then Length, and
                        // parsed in base 10.
                        String responseBytesValue = parser.getAttributeValue((String) null, "ResponseBytes");
                        if (responseBytesValue == null)
                            responseBytesValue = parser.getAttributeValue((String) null, "Bytes");
                        if (responseBytesValue == null)
                            responseBytesValue = parser.getAttributeValue((String) null, "Length");

                        Integer responseBytesCount = null;
                        if (responseBytesValue != null) {
                            String trimmed = StringUtils.trim(responseBytesValue).toString();
                            responseBytesCount = trimmed != null ? NumberParser.toIntOrNull(trimmed, 10) : null;
                        }

                        // A valid two-hex-digit ID is handled here and never reaches the address
                        // branch.
                        if (commandHex.length() == 2) {
                            boolean isHexCommand = true;
                            for (int charIndex = 0; charIndex < commandHex.length(); charIndex++) {
                                char ch = commandHex.charAt(charIndex);
                                if (!Character.isDigit(ch) && (('A' > ch || ch >= 'G'))) {
                                    isHexCommand = false;
                                    break;
                                }
                            }
                            if (isHexCommand) {
                                CharUtils.checkRadix(16);
                                // Example: "2F" parses to 47, which gives the name MUT_2F.
                                int commandId = Integer.parseInt(commandHex, 16);
                                List parameters = EcuDataTable.parameters;
                                // IDs above 191 (0xBF), such as "C0" (192), are dropped, and the
                                // continue still skips the address branch.
                                if (commandId <= 191) {
                                    String parameterName = "MUT_" + String.format("%02X", Integer.valueOf(commandId));
                                    String parameterLabel = StringUtils.isBlank(presentationName) ? protocolName : presentationName;
                                    String protocolHint = "imported: " + protocolName;
                                    mutDefinitions.put(parameterName, new ParamDef(commandId, parameterName, parameterLabel, unitValue, evalValue, protocolHint, false));
                                }
                                continue;
                            }
                        }

                        // IDs need at least eight characters: the "23" prefix plus six address hex
                        // digits. Any characters after that are ignored unless the ID is exactly
                        // ten long.
                        if (StringUtils2.startsWith(commandHex, "23", false) && commandHex.length() >= 8) {
                            String addressCandidate = commandHex.substring(2, 8);
                            boolean validAddress = true;
                            for (int charIndex = 0; charIndex < addressCandidate.length(); charIndex++) {
                                char ch = addressCandidate.charAt(charIndex);
                                if (!Character.isDigit(ch) && (('A' > ch || ch >= 'G'))) {
                                    validAddress = false;
                                    break;
                                }
                            }
                            if (validAddress) {
                                String addressHex = commandHex.substring(2, 8);
                                CharUtils.checkRadix(16);
                                int address = Integer.parseInt(addressHex, 16);
                                // Example: "2300804402" gives the address 0x008044 = 32836, and
                                // the trailing "02" gives a postfix of 2 bytes.
                                Integer postfixBytes = commandHex.length() == 10 ? NumberParser.toIntOrNull(commandHex.substring(8, 10), 16) : null;
                                // The byte count comes from the attribute first, then the
                                // ten-character postfix, then a default of 1, and is then bounded
                                // to 1..4.
                                int payloadBytes = responseBytesCount != null ? responseBytesCount.intValue() : postfixBytes != null ? postfixBytes.intValue() : 1;
                                payloadBytes = EcuPulseUtils.coerceInInt(payloadBytes, 1, 4);

                                // Built-in definition by log reference first, display name only when none is found
                                ParameterDef parameterDef = EvoxPids.fromName(protocolName);
                                if (parameterDef == null) {
                                    parameterDef = EvoxPids.fromName(presentationName);
                                }

                                ParameterDef definition;
                                // A built-in definition is used only when its byte count equals
                                // the payload size. It keeps its key, label, log reference and
                                // verified flag, takes the XML unit only when that is not blank,
                                // and always takes the XML Eval.
                                if (parameterDef != null && parameterDef.byteCount == payloadBytes) {
                                    String resolvedUnit = StringUtils.isBlank(unitValue) ? parameterDef.unit : unitValue;
                                    definition = new ParameterDef(parameterDef.byteCount, parameterDef.key, parameterDef.label, resolvedUnit, evalValue, parameterDef.logReference, parameterDef.verifiedByDefault);
                                } else {
                                    // This runs even when a suffix is later derived from the name,
                                    // so ITEM numbers in generated keys can skip values.
                                    autoDefinitionCounter++;
                                    StringBuilder labelBuilder = new StringBuilder();
                                    String sourceText = protocolName;
                                    // Only letters and digits are kept, so "Boost (psi)" becomes
                                    // EVOX_X_BOOSTPSI. Two items with the same cleaned name get
                                    // the same key.
                                    for (int charIndex = 0; charIndex < sourceText.length(); charIndex++) {
                                        char ch = sourceText.charAt(charIndex);
                                        if (Character.isLetterOrDigit(ch)) {
                                            labelBuilder.append(ch);
                                        }
                                    }
                                    String labelSuffix = labelBuilder.toString().toUpperCase(Locale.ROOT);
                                    labelSuffix.getClass();
                                    if (StringUtils.isBlank(labelSuffix)) labelSuffix = CompatUtil.concatInt("ITEM", autoDefinitionCounter);
                                    String parameterName = "EVOX_X_" + labelSuffix;
                                    String parameterLabel = StringUtils.isBlank(presentationName) ? protocolName : presentationName;
                                    String protocolHint = StringUtils.isBlank(protocolName) ? presentationName : protocolName;
                                    definition = new ParameterDef(payloadBytes, parameterName, parameterLabel, unitValue, evalValue, protocolHint, true);
                                }

                                // The group key joins the non-blank vehicle, ecu and mode names
                                // with " / "; vehicle "Evo" with mode "Live" gives "Evo / Live".
                                Iterable groupParts = ListUtils.asList(new String[]{vehicleName, ecuName, modeName});
                                ArrayList groupPartList = new ArrayList();
                                for (Object part : groupParts) {
                                    Object value = part;
                                    if (!StringUtils.isBlank((String) value)) {
                                        groupPartList.add(value);
                                    }
                                }
                                String groupKey = CollectionUtils2.joinToString(groupPartList, " / ", null, null, null, 62);
                                if (StringUtils.isBlank(groupKey)) groupKey = "EvoScan import";

                                Object bucketRaw = groupedEntries.get(groupKey);
                                if (bucketRaw == null) {
                                    ArrayList bucket = new ArrayList();
                                    groupedEntries.put(groupKey, bucket);
                                    bucketRaw = bucket;
                                }
                                ((Collection) bucketRaw).add(new TableEntry(definition, address, definition.verifiedByDefault));

                                Iterable labelParts = ListUtils.asList(new String[]{vehicleName, ecuName});
                                ArrayList labelFilteredParts = new ArrayList();
                                for (Object part : labelParts) {
                                    Object value = part;
                                    if (!StringUtils.isBlank((String) value)) {
                                        labelFilteredParts.add(value);
                                    }
                                }
                                // The label uses only the vehicle and ecu names, falls back to the
                                // group key, and is overwritten by each entry in the group.
                                String label = CollectionUtils2.joinToString(labelFilteredParts, " · ", null, null, null, 62);
                                if (StringUtils.isBlank(label)) label = groupKey;
                                groupLabels.put(groupKey, label);
                            }
                        }
                    }
                    default -> {
                        String candidate = parser.getName();
                        candidate.getClass();
                        String candidateName = candidate.toLowerCase(Locale.ROOT);
                        candidateName.getClass();
                        if (StringUtils2.startsWith(candidateName, "mode", false)) {
                            String attributeName = parser.getAttributeValue((String) null, "name");
                            modeName = attributeName != null ? attributeName : parser.getName();
                            modeName.getClass();
                        }
                    }
                    case "vehicle" -> {
                        String attributeName = parser.getAttributeValue((String) null, "name");
                        vehicleName = attributeName != null ? attributeName : "";
                    }
                    case "ecu" -> {
                        String attributeName = parser.getAttributeValue((String) null, "name");
                        ecuName = attributeName != null ? attributeName : "";
                    }
                }
            }
        }

        ArrayList config = new ArrayList(groupedEntries.size());
        for (Map.Entry entry : (Set<Map.Entry>) groupedEntries.entrySet()) {
            String key = (String) entry.getKey();
            List entries = (List) entry.getValue();
            // Request IDs come only from eight-digit numbers inside the group key, that is, inside
            // the vehicle, ecu or mode names. The final RomDefinition flag is true when at least
            // one is found.
            List romRequestIds = Sequences.toList(new FilteredIterable(RegexWrapper.findAll(requestIdPattern, key), new SensorValueConverter(13), 2));
            String title = (String) groupLabels.get(key);
            if (title == null) {
                title = key;
            }
            // De-duplicates by the definition key. LinkedHashMap keeps where each key first
            // appeared but stores the last entry put under it.
            LinkedHashMap uniqueEntries = new LinkedHashMap();
            for (Object romEntry : entries) {
                uniqueEntries.put(((TableEntry) romEntry).item.key, romEntry);
            }
            Collection values = uniqueEntries.values();
            values.getClass();
            config.add(new RomDefinition(key, title, CollectionUtils2.toList(values), romRequestIds, "imported EvoScan XML", !romRequestIds.isEmpty()));
        }

        Collection mutCollection = mutDefinitions.values();
        mutCollection.getClass();
        // MUT definitions are returned in the order their names were first inserted.
        return new TimerHandle(config, CollectionUtils2.toList(mutCollection));
    }
}
