/*
 * Holds a fixed catalog of ROM definitions, each tying parameters to RAM addresses with a verified
 * flag, plus helpers to read and compute values. Definitions are found by primary id or through
 * RomDefinition.matches. The read helpers fit together: buildReadRequest forms a read of one
 * address, extractPayload takes the value bytes from the reply, and evaluate applies the
 * parameter's formula, in which other parameters appear as bracketed names. collectDependencies
 * orders entries so referenced ones come first, and toTableInfos turns a definition into
 * ChannelDescriptor rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomCatalog {

    /**
     * findById and findMatching search this list in order, so the first definition that fits wins.
     * The 2012 USDM table comes first and the Ralliart entry last.
     */
    public static final List<RomDefinition> allDefinitions;
    /**
     * Matches one square-bracketed name and captures its text; for example, "[Baro]" captures
     * Baro. A name can never contain ']'.
     */
    public static final RegexWrapper bracketPattern;
    /**
     * Thirteen signed offsets: 0 first, then each magnitude as plus then minus, in the order 8,
     * 16, 4, 24, 12, 32.
     */
    public static final List defaultOffsets;
    /**
     * Keys of the battery, iat, ect, rpm, baro and tps parameters. verifiedReferenceEntries keeps
     * only entries keyed here.
     */
    public static final List referenceNames;

    static {
        // The array sizes must match the slots filled below: 27 for 2011 and 29 for 2012. Every
        // index is assigned exactly once, so adding an entry means changing both the size and the
        // indices.
        TableEntry[] entries2011 = new TableEntry[27];
        TableEntry[] entries2012 = new TableEntry[29];
        // This instance exists only to fill newEntry's catalog argument, which newEntry never
        // reads.
        RomCatalog catalog = new RomCatalog();
        // In the 2012 table each address equals the number in the parameter's alias name. newEntry
        // takes the verified flag from the parameter's default.
        entries2012[0] = newEntry(catalog, Parameters.AT_8423316, 8423316);
        entries2012[1] = newEntry(catalog, Parameters.AT_8423356, 8423356);
        entries2012[2] = newEntry(catalog, Parameters.AT_8423362, 8423362);
        entries2012[3] = newEntry(catalog, Parameters.AT_8423270, 8423270);
        // The two parameters that share 8423270 get one address. Every other definition that lists
        // them also gives both the same address, for example 8423262 in 2011 and 8423192 in the
        // 52680015 family.
        entries2012[4] = newEntry(catalog, Parameters.AT_8423270_ALT, 8423270);
        entries2012[5] = newEntry(catalog, Parameters.AT_8432433, 8432433);
        entries2012[6] = newEntry(catalog, Parameters.AT_8424091, 8424091);
        entries2012[7] = newEntry(catalog, Parameters.AT_8424023, 8424023);
        entries2012[8] = newEntry(catalog, Parameters.AT_8423656, 8423656);
        entries2012[9] = newEntry(catalog, Parameters.AT_8406387, 8406387);
        entries2012[10] = newEntry(catalog, Parameters.AT_8406389, 8406389);
        entries2012[11] = newEntry(catalog, Parameters.AT_8406391, 8406391);
        entries2012[12] = newEntry(catalog, Parameters.AT_8423237, 8423237);
        entries2012[13] = newEntry(catalog, Parameters.AT_8427077, 8427077);
        entries2012[14] = newEntry(catalog, Parameters.AT_8424369, 8424369);
        entries2012[15] = newEntry(catalog, Parameters.AT_8423075, 8423075);
        entries2012[16] = newEntry(catalog, Parameters.AT_8423047, 8423047);
        entries2012[17] = newEntry(catalog, Parameters.AT_8423081, 8423081);
        entries2012[18] = newEntry(catalog, Parameters.AT_8432492, 8432492);
        entries2012[19] = newEntry(catalog, Parameters.AT_8425412, 8425412);
        entries2012[20] = newEntry(catalog, Parameters.AT_8423467, 8423467);
        entries2012[21] = newEntry(catalog, Parameters.AT_8423479, 8423479);
        entries2012[22] = newEntry(catalog, Parameters.AT_8423227, 8423227);
        entries2012[23] = newEntry(catalog, Parameters.AT_8423093, 8423093);
        entries2012[24] = newEntry(catalog, Parameters.AT_8423097, 8423097);
        entries2012[25] = newEntry(catalog, Parameters.AT_8426854, 8426854);
        entries2012[26] = newEntry(catalog, Parameters.AT_8426866, 8426866);
        entries2012[27] = newEntry(catalog, Parameters.AT_8426910, 8426910);
        entries2012[28] = newEntry(catalog, Parameters.AT_8426922, 8426922);
        RomDefinition usdm2012 = new RomDefinition("58010005", "2012 USDM Evo X GSR (58010005)", ListUtils.listOf(entries2012), null,
                "EvoScan 'Mode23 2012 USA GSR EVOX' (Marlowe addresses, EvolutionM 424376 p.72)", 40);

        // Most 2011 addresses sit 8 below the 2012 ones, so 8423316 becomes 8423308. Some move
        // further: 8432433 becomes 8432389, 44 lower, and 8424369 becomes 8424349. The 8406387 and
        // 8406389 pair does not move. The flag is the parameter default, the same as newEntry
        // would give.
        entries2011[0] = new TableEntry(Parameters.AT_8423316, 8423308, Parameters.AT_8423316.verifiedByDefault);
        entries2011[1] = new TableEntry(Parameters.AT_8423356, 8423348, Parameters.AT_8423356.verifiedByDefault);
        entries2011[2] = new TableEntry(Parameters.AT_8423270, 8423262, Parameters.AT_8423270.verifiedByDefault);
        entries2011[3] = new TableEntry(Parameters.AT_8423270_ALT, 8423262, Parameters.AT_8423270_ALT.verifiedByDefault);
        entries2011[4] = new TableEntry(Parameters.AT_8432433, 8432389, Parameters.AT_8432433.verifiedByDefault);
        entries2011[5] = new TableEntry(Parameters.AT_8424091, 8424083, Parameters.AT_8424091.verifiedByDefault);
        entries2011[6] = new TableEntry(Parameters.AT_8424023, 8424015, Parameters.AT_8424023.verifiedByDefault);
        entries2011[7] = new TableEntry(Parameters.AT_8423656, 8423648, Parameters.AT_8423656.verifiedByDefault);
        entries2011[8] = new TableEntry(Parameters.AT_8406387, 8406387, Parameters.AT_8406387.verifiedByDefault);
        entries2011[9] = new TableEntry(Parameters.AT_8406389, 8406389, Parameters.AT_8406389.verifiedByDefault);
        // This parameter appears in no 2012 slot, so it sits at its own named address.
        entries2011[10] = newEntry(catalog, Parameters.AT_8423665, 8423665);
        entries2011[11] = new TableEntry(Parameters.AT_8423237, 8423229, Parameters.AT_8423237.verifiedByDefault);
        entries2011[12] = new TableEntry(Parameters.AT_8424369, 8424349, Parameters.AT_8424369.verifiedByDefault);
        entries2011[13] = new TableEntry(Parameters.AT_8423075, 8423067, Parameters.AT_8423075.verifiedByDefault);
        entries2011[14] = new TableEntry(Parameters.AT_8423047, 8423039, Parameters.AT_8423047.verifiedByDefault);
        entries2011[15] = new TableEntry(Parameters.AT_8423081, 8423073, Parameters.AT_8423081.verifiedByDefault);
        entries2011[16] = new TableEntry(Parameters.AT_8432492, 8432448, Parameters.AT_8432492.verifiedByDefault);
        entries2011[17] = new TableEntry(Parameters.AT_8425412, 8425380, Parameters.AT_8425412.verifiedByDefault);
        entries2011[18] = new TableEntry(Parameters.AT_8423467, 8423459, Parameters.AT_8423467.verifiedByDefault);
        entries2011[19] = new TableEntry(Parameters.AT_8423479, 8423471, Parameters.AT_8423479.verifiedByDefault);
        entries2011[20] = new TableEntry(Parameters.AT_8423227, 8423219, Parameters.AT_8423227.verifiedByDefault);
        entries2011[21] = new TableEntry(Parameters.AT_8423093, 8423085, Parameters.AT_8423093.verifiedByDefault);
        entries2011[22] = new TableEntry(Parameters.AT_8423097, 8423089, Parameters.AT_8423097.verifiedByDefault);
        entries2011[23] = new TableEntry(Parameters.AT_8426854, 8426834, Parameters.AT_8426854.verifiedByDefault);
        entries2011[24] = new TableEntry(Parameters.AT_8426866, 8426846, Parameters.AT_8426866.verifiedByDefault);
        entries2011[25] = new TableEntry(Parameters.AT_8426910, 8426890, Parameters.AT_8426910.verifiedByDefault);
        entries2011[26] = new TableEntry(Parameters.AT_8426922, 8426902, Parameters.AT_8426922.verifiedByDefault);
        RomDefinition usdm2011 = new RomDefinition("56890010", "2011 USDM Evo X GSR (56890010)", ListUtils.listOf(entries2011), null,
                "Marlowe's 'Mode23 2011 USA' XML (EvolutionM 424376 p.73)", 40);

        // These ids are passed as the definition's alias list. The run covers 52680016 to
        // 52680020, skips 52680021 and ends with 52680022.
        List family52680015Aliases = ListUtils.listOf(new String[]{"52680016", "52680017", "52680018", "52680019", "52680020", "52680022"});
        // An entry given false is unverified whatever the parameter default.
        // verifiedReferenceEntries then drops it, and toTableInfos adds the unverified suffix to
        // its label.
        List family52680015Entries = ListUtils.listOf(new TableEntry[]{
                new TableEntry(Parameters.AT_8423316, 8423238, Parameters.AT_8423316.verifiedByDefault),
                new TableEntry(Parameters.AT_8423356, 8423336, false),
                new TableEntry(Parameters.AT_8424023, 8423942, Parameters.AT_8424023.verifiedByDefault),
                new TableEntry(Parameters.AT_8423075, 8423000, Parameters.AT_8423075.verifiedByDefault),
                new TableEntry(Parameters.AT_8423081, 8423006, Parameters.AT_8423081.verifiedByDefault),
                new TableEntry(Parameters.AT_8423047, 8422974, Parameters.AT_8423047.verifiedByDefault),
                new TableEntry(Parameters.AT_8423237, 8423160, false),
                new TableEntry(Parameters.AT_8423227, 8423150, false),
                new TableEntry(Parameters.AT_8424369, 8431914, false),
                new TableEntry(Parameters.AT_8431916, 8431916, false),
                new TableEntry(Parameters.AT_8424091, 8424095, false),
                new TableEntry(Parameters.AT_8423270_ALT, 8423192, false),
                new TableEntry(Parameters.AT_8423270, 8423192, false),
                new TableEntry(Parameters.AT_8423672, 8423672, false),
                new TableEntry(Parameters.AT_8426542, 8426542, false)});
        RomDefinition family52680015 = new RomDefinition("52680015", "2008-10 USDM Evo X GSR 5MT (52680015 family)", family52680015Entries,
                family52680015Aliases,
                "quillon/bluefin USDM 52680015-20 RAM map (EvolutionM 424376 p.10/p.23); later 52680016-22 revisions inherit the 52680015 layout",
                32);

        List rom52680024Aliases = ListUtils.singletonList("52690024");
        // Every entry here is false, so verifiedReferenceEntries returns an empty list for this
        // definition.
        List rom52680024Entries = ListUtils.listOf(new TableEntry[]{
                new TableEntry(Parameters.AT_8423316, 8423240, false),
                new TableEntry(Parameters.AT_8423356, 8423280, false),
                new TableEntry(Parameters.AT_8424091, 8424015, false),
                new TableEntry(Parameters.AT_8424021, 8424021, false)});
        RomDefinition rom52680024 = new RomDefinition("52680024", "USDM Evo X (52680024 / 52690024)", rom52680024Entries, rom52680024Aliases,
                "EvolutionM 424376 (Load/2-byte RPM/knock sum/knock ADC posts)", 32);

        List jdm2011Entries = ListUtils.listOf(new TableEntry[]{
                new TableEntry(Parameters.AT_8423316, 8423288, Parameters.AT_8423316.verifiedByDefault),
                new TableEntry(Parameters.AT_8424023, 8423995, Parameters.AT_8424023.verifiedByDefault),
                new TableEntry(Parameters.AT_8423270, 8423242, false),
                new TableEntry(Parameters.AT_8423270_ALT, 8423242, false),
                new TableEntry(Parameters.AT_8423439, 8423439, false)});
        RomDefinition jdm2011 = new RomDefinition("56880005", "2011 JDM Evo X GSR (56880005)", jdm2011Entries, null,
                "Marlowe (EvolutionM 424376 p.71)", 40);

        // Only rpm is mapped for this ROM, so every other parameter is absent from its table.
        List jdm2008Entries = ListUtils.singletonList(new TableEntry(Parameters.AT_8423316, 8423230, Parameters.AT_8423316.verifiedByDefault));
        RomDefinition jdm2008 = new RomDefinition("52360018", "2008 JDM Evo X (52360018)", jdm2008Entries, null,
                "EvolutionM 424376 p.9 (2-byte RPM)", 40);

        List ralliartEntries = ListUtils.listOf(new TableEntry[]{
                new TableEntry(Parameters.AT_8423316, 8423296, Parameters.AT_8423316.verifiedByDefault),
                new TableEntry(Parameters.AT_8423356, 8423336, Parameters.AT_8423356.verifiedByDefault),
                new TableEntry(Parameters.AT_8424023, 8424003, Parameters.AT_8424023.verifiedByDefault),
                new TableEntry(Parameters.AT_8423270, 8423250, Parameters.AT_8423270.verifiedByDefault),
                new TableEntry(Parameters.AT_8423270_ALT, 8423250, Parameters.AT_8423270_ALT.verifiedByDefault),
                new TableEntry(Parameters.AT_8423237, 8423217, Parameters.AT_8423237.verifiedByDefault),
                new TableEntry(Parameters.AT_8423047, 8423027, Parameters.AT_8423047.verifiedByDefault),
                new TableEntry(Parameters.AT_8423479, 8423459, Parameters.AT_8423479.verifiedByDefault)});
        // The Ralliart id RA2011 has six characters, so it can never equal a string from
        // decodeAsciiId, which always has eight.
        allDefinitions = ListUtils.listOf(new RomDefinition[]{usdm2012, usdm2011, family52680015, rom52680024, jdm2011, jdm2008,
                new RomDefinition("RA2011", "2011 USDM Ralliart (manual select \u2014 ROM id not published)", ralliartEntries, null,
                        "Petrel's 'Mode23 2011 USA RA' XML (EvolutionM 424376 p.71)", 8)});
        bracketPattern = new RegexWrapper("\\[([^\\]]+)\\]");
        defaultOffsets = ListUtils.listOf(new Integer[]{0, 8, -8, 16, -16, 4, -4, 24, -24, 12, -12, 32, -32});
        referenceNames = ListUtils.listOf(new String[]{Parameters.AT_8423047.key, Parameters.AT_8423227.key, Parameters.AT_8423237.key,
                Parameters.AT_8423316.key, Parameters.AT_8432433.key, Parameters.AT_8423075.key});
    }

    /**
     * Walks the entries in definition order and keeps those that are both verified and keyed in
     * referenceNames. For the 2012 USDM table that is at most six entries; for 52680024 it is
     * none.
     */
    public static ArrayList verifiedReferenceEntries(RomDefinition definition) {
        Iterable entries = definition.entries;
        ArrayList result = new ArrayList<>();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            TableEntry entry = (TableEntry) element;
            if (entry.verified) {
                String name = entry.item.key;
                if (referenceNames.contains(name))
                    result.add(element);
            }
        }
        return result;
    }

    // Read request: 0x23, optional 0x01 prefix, 24-bit address, length byte
    public static byte[] buildReadRequest(int address, int length, AddressMode mode) {
        // Only lengths 1 to 255 fit the single length byte. Anything else goes to Checks.fail, and
        // null is returned if that returns.
        if (1 <= length && length < 256) {
            // Keeps only the low 24 bits, most significant first; higher bits are dropped. For
            // example, 8423316 is 0x808794, giving the bytes 0x80, 0x87, 0x94.
            byte[] addressBytes = new byte[]{(byte) (address >> 16 & 0xff), (byte) (address >> 8 & 0xff), (byte) (address & 0xff)};
            int ordinal = mode.ordinal();
            // Ordinal 0 sends 0x23, the address and the length; ordinal 1 puts 0x01 after 0x23. A
            // 2-byte read of 8423316 is therefore 23 80 87 94 02 or 23 01 80 87 94 02. Any other
            // ordinal reaches unexpectedBranch.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    return ByteArrayUtils.plus(ByteArrayUtils.plus(new byte[]{35, 1}, addressBytes), new byte[]{(byte) length});
                }
                Preconditions.unexpectedBranch();
                return null;
            }
            return ByteArrayUtils.plus(ByteArrayUtils.plus(new byte[]{35}, addressBytes), new byte[]{(byte) length});
        }
        Checks.fail(CompatUtil.concatInt("length ", length));
        return null;
    }

    /**
     * Compares only each definition's primary id, in catalog order, never its aliases. Returns
     * null when no id is equal.
     */
    public static RomDefinition findById(String id) {
        Object found;
        Iterator iterator = allDefinitions.iterator();
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object element = iterator.next();
            RomDefinition definition = (RomDefinition) element;
            if (StringUtils2.stringsEqual(definition.id, id)) {
                found = element;
                break;
            }
        } while (true);
        return (RomDefinition) found;
    }

    /**
     * Returns the first definition in catalog order whose matches accepts romId, or null once the
     * list runs out.
     */
    public static RomDefinition findMatching(String romId) {
        Iterator iterator = allDefinitions.iterator();
        RomDefinition definition;
        do {
            if (!iterator.hasNext()) {
                definition = null;
                break;
            }
            Object element = iterator.next();
            definition = (RomDefinition) element;
        } while (!definition.matches(romId));
        return definition;
    }

    /**
     * The catalog argument is ignored; the verified flag always comes from the parameter's
     * default.
     */
    public static TableEntry newEntry(RomCatalog catalog, ParameterDef parameter, int address) {
        boolean verified = parameter.verifiedByDefault;
        return new TableEntry(parameter, address, verified);
    }

    /**
     * Returns null when data is shorter than the parameter's byte count, when a bracketed
     * reference other than Baro has no value, or when the evaluator gives null, NaN or infinity.
     */
    public static Double evaluate(TableEntry entry, byte[] data, Map references) {
        int length = data.length;
        ParameterDef parameter = entry.item;
        int byteLength = parameter.byteCount;
        String formula = parameter.formula;
        if (length < byteLength) {
            return null;
        }
        byte[] valueBytes = ByteArrayUtils.copyOfRange(0, byteLength, data);
        // A byteCount above four still requires that many bytes in data, but the extra bytes are
        // ignored. The value is unsigned; for example, 0x1A 0x2B gives 6699 and 0xFF gives 255,
        // not -1.
        int count = Math.min(valueBytes.length, 4);
        long raw = 0L;
        // Big-endian, at most four bytes
        for (int i = 0; i < count; i++) {
            raw = raw << 8 | valueBytes[i] & 0xffL;
        }
        double rawValue = raw;
        String expression = normalizeFormula(formula);
        // A formula that is just x returns the raw value without building variables or calling the
        // evaluator.
        if (expression.equals("x") || expression.equals("X")) {
            return rawValue;
        }
        // Both cases of x are bound, so a formula may use either spelling.
        HashMap variables = new HashMap<>(references.size() + 4);
        variables.put("x", rawValue);
        variables.put("X", rawValue);
        // Each supplied reference is bound as ref_ plus its name, keeping case and only letters,
        // digits and underscores. For example, "Coolant Temp" becomes ref_CoolantTemp. Names that
        // clean to the same text overwrite one another.
        for (Map.Entry reference : (Set<Map.Entry>) references.entrySet()) {
            String name = (String) reference.getKey();
            double value = ((Number) reference.getValue()).doubleValue();
            StringBuilder builder = new StringBuilder();
            int nameLength = name.length();
            for (int i = 0; i < nameLength; i++) {
                char ch = name.charAt(i);
                if (Character.isLetterOrDigit(ch) || ch == '_') {
                    builder.append(ch);
                }
            }
            variables.put("ref_".concat(builder.toString()), value);
        }
        // Every bracketed name in the raw formula is cleaned the same way and must already be
        // bound before evaluation starts.
        for (String referenceName : (List<String>) extractReferences(formula)) {
            StringBuilder builder = new StringBuilder();
            int nameLength = referenceName.length();
            for (int i = 0; i < nameLength; i++) {
                char ch = referenceName.charAt(i);
                if (Character.isLetterOrDigit(ch) || ch == '_') {
                    builder.append(ch);
                }
            }
            String variable = "ref_".concat(builder.toString());
            if (!variables.containsKey(variable)) {
                // A missing barometric reference falls back to standard sea-level pressure
                if (referenceName.equalsIgnoreCase("Baro")) {
                    variables.put(variable, 14.696);
                    continue;
                }
                return null;
            }
        }
        Double result = FormulaEvaluator.evaluate(expression, variables);
        if (result != null) {
            double doubleValue = result;
            if (!Double.isNaN(doubleValue) && !Double.isInfinite(doubleValue)) {
                return result;
            }
        }
        return null;
    }

    public static String normalizeFormula(String formula){
        // A null formula throws NullPointerException here.
        formula.getClass();
        // All spaces are removed after trimming, so "x * 2" becomes "x*2" before the minus
        // rewrites below.
        String step1 = StringUtils2.replace(StringUtils.trim(formula).toString(), " ", "");
        String processed = bracketPattern.replace(step1, new SensorValueConverter(14));
        // Unary minus is rewritten as a subtraction from zero
        if (StringUtils2.startsWith(processed, "-", false)) {
            processed = "0" + processed;
        }
        // A minus right after an opening parenthesis is handled the same way, so "(-x+1)" becomes
        // "(0-x+1)".
        processed = StringUtils2.replace(processed, "(-", "(0-");
        Pattern pattern = Pattern.compile("([*/])-");
        pattern.getClass();
        Matcher matcher = pattern.matcher(processed);
        // A minus after * or / becomes a multiply or divide by (0-1), keeping sign and value. For
        // example, "x*-2" becomes "x*(0-1)*2" and "x/-2" becomes "x/(0-1)/2".
        processed = matcher.replaceAll("$1(0-1)$1");
        return processed;
    }

    // Depth-first: referenced entries are added before the entry that uses them
    public static final void collectDependencies(HashSet visited, LinkedHashMap byName, ArrayList ordered, TableEntry entry, int depth) {
        // The key is recorded before recursing, so a cycle or a dependency shared by two entries
        // adds each entry only once.
        if (!visited.add(entry.item.key)) return;
        // At depth 4 and beyond, references are no longer followed, but the entry itself is still
        // added.
        if (depth < 4) {
            String formula = entry.item.formula;
            List refs = extractReferences(formula);
            for (Object element : refs) {
                String refName;
                refName = (String) element;
                // byName must be keyed by names lowercased with Locale.ROOT, and a reference with
                // no entry is skipped. For example, if A uses [B] and B uses [C], starting at A
                // yields C, B, A.
                String key = refName.toLowerCase(Locale.ROOT);
                key.getClass();
                TableEntry refEntry = (TableEntry) byName.get(key);
                if (refEntry != null) collectDependencies(visited, byName, ordered, refEntry, depth + 1);
            }
        }
        ordered.add(entry);
    }

    public static byte[] extractPayload(byte[] frame, int length, AddressMode mode) {

        // An empty frame has no response byte to check.
        if(frame.length == 0){
            return null;
        }

        // 0x63 is the positive response to a 0x23 read request
        if ((frame[0] & 0xff) != 99) return null;
        byte[] data = ByteArrayUtils.copyOfRange(1, frame.length, frame);

        // In the prefixed mode a leading 0x01 is dropped only when at least length+1 bytes follow
        // the response byte. For example, 63 01 1A 2B with length 2 gives 1A 2B, while the other
        // mode gives 01 1A from the same frame.
        if (mode == AddressMode.PREFIX01_ADDR3_LEN && data.length >= length + 1 && data[0] == 0x01) {
            data = ByteArrayUtils.copyOfRange(1, data.length, data);
        }

        // Bytes beyond length are discarded, and too few give null.
        return data.length < length ? null : ByteArrayUtils.copyOfRange(0, length, data);
    }

    public static List extractReferences(String formula) {
        // A null formula throws NullPointerException. A name bracketed twice appears twice.
        formula.getClass();
        // Each bracketed name, trimmed, in the order it appears.
        ArrayList names = new ArrayList();
        Matcher matcher = bracketPattern.pattern.matcher(formula);
        while (matcher.find()) names.add(matcher.group(1).trim());
        return names;
    }

    public static String decodeAsciiId(byte[] payload) {
        // Needs at least 8 bytes; any bytes after the eighth are ignored.
        if(payload == null || payload.length < 8) return null;
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < 8; i++){
            char c = (char)(payload[i] & 0xff);
            // Accepts only ASCII 0-9, A-Z and a-z, since ':', '[' and '{' sit just past 9, Z and
            // z. Any other byte rejects the whole id.
            if(!(('0' <= c && c < ':') || ('A' <= c && c < '[') || ('a' <= c && c < '{'))){
                return null;
            }
            // Lowercase letters are folded, so the bytes of "5a010005" give 5A010005.
            sb.append(Character.toUpperCase(c));
        }

        return sb.toString();
    }

    /**
     * Builds one ChannelDescriptor per entry in definition order, each with the same enabled flag.
     */
    public static ArrayList toTableInfos(RomDefinition definition, boolean enabled) {
        Iterable entries = definition.entries;
        ArrayList result = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
        for (TableEntry entry : (Iterable<TableEntry>) entries) {
            ParameterDef parameter = entry.item;
            // Unverified entries get a visible suffix, so a label RPM becomes "RPM (unverified)".
            String label = parameter.label + (!entry.verified ? " (unverified)" : "");
            // ref_Baro becomes 14.696, the same constant evaluate falls back to when no Baro value
            // is given.
            String expression = StringUtils2.replace(normalizeFormula(parameter.formula), "ref_Baro", "14.696");
            result.add(new ChannelDescriptor(parameter.key, label, entry.address, parameter.byteCount, new FormulaSpec(expression, 0, null),
                    parameter.unit, null, 0, 0, 0, null, 0, enabled, 4032));
        }
        return result;
    }

    /**
     * The Evo X RAM parameters of the catalog, each named after the address it has in the 2012
     * USDM definition (two parameters share 8423270). Each is one of the EvoxPids definitions.
     */
    static final class Parameters {
        static final ParameterDef AT_8423316 = EvoxPids.rpm;
        static final ParameterDef AT_8423356 = EvoxPids.load;
        static final ParameterDef AT_8423362 = EvoxPids.loadMivec;
        static final ParameterDef AT_8423270 = EvoxPids.boost;
        static final ParameterDef AT_8423270_ALT = EvoxPids.map;
        static final ParameterDef AT_8432433 = EvoxPids.baro;
        static final ParameterDef AT_8424091 = EvoxPids.knockSum;
        static final ParameterDef AT_8424021 = EvoxPids.knockAdc;
        static final ParameterDef AT_8424023 = EvoxPids.timingAdv;
        static final ParameterDef AT_8423656 = EvoxPids.stft;
        static final ParameterDef AT_8406387 = EvoxPids.ltftIdle;
        static final ParameterDef AT_8406389 = EvoxPids.ltftCruise;
        static final ParameterDef AT_8406391 = EvoxPids.ltftHigh;
        static final ParameterDef AT_8423665 = EvoxPids.ltftInUse;
        static final ParameterDef AT_8423075 = EvoxPids.tps;
        static final ParameterDef AT_8423081 = EvoxPids.app;
        static final ParameterDef AT_8423467 = EvoxPids.activeWgdc;
        static final ParameterDef AT_8423479 = EvoxPids.passiveWgdc;
        static final ParameterDef AT_8423227 = EvoxPids.iat;
        static final ParameterDef AT_8423237 = EvoxPids.ect;
        static final ParameterDef AT_8432492 = EvoxPids.mat;
        static final ParameterDef AT_8424369 = EvoxPids.ipw;
        static final ParameterDef AT_8431916 = EvoxPids.mafVolts;
        static final ParameterDef AT_8425412 = EvoxPids.mafAirflow;
        static final ParameterDef AT_8423439 = EvoxPids.mafHz;
        static final ParameterDef AT_8427077 = EvoxPids.speed;
        static final ParameterDef AT_8423047 = EvoxPids.battery;
        static final ParameterDef AT_8423093 = EvoxPids.frontO2;
        static final ParameterDef AT_8423097 = EvoxPids.rearO2;
        static final ParameterDef AT_8426854 = EvoxPids.invvtTarget;
        static final ParameterDef AT_8426866 = EvoxPids.invvt;
        static final ParameterDef AT_8426910 = EvoxPids.exvvtTarget;
        static final ParameterDef AT_8426922 = EvoxPids.exvvt;
        static final ParameterDef AT_8423672 = EvoxPids.afrMap;
        static final ParameterDef AT_8426542 = EvoxPids.mivecTarget;
    }
}
