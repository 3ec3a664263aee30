/*
 * Turns logger definition XML into EcuDefinitions in one forward pass of a pull parser. The input
 * is first buffered by copyWithLimit under a 16 MiB cap, then prepareParser strips any inline
 * DOCTYPE and feeds the bytes in; callers must use that order because the parser reads only the
 * buffered copy. Parameter, switch, ecuparam and dtcode elements become channels, ECU parameters
 * and DTC entries, kept only outside protocol blocks or inside SSM ones. Conversion expressions go
 * through toConversion, and evaluateFormula runs a small recursive-descent evaluator whose helpers
 * share one cursor array.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing utilities for ECU definition XML files and conversion formulas.
 */
public final class EcuDefinitionParser {

    /** Matches DTC names of the form "P0123 description". */
    public static final java.util.regex.Pattern ROM_ID_PATTERN =
            java.util.regex.Pattern.compile("^([PCBUpcbu][0-9][0-9A-Za-z]{3})(?:\\s+(.*))?$");

    /** Upper bound for imported XML data (16 MiB). */
    private static final long MAX_XML_IMPORT_BYTES = 16L * 1024 * 1024;
    /**
     * Protocol id whose child definitions are read, compared case-insensitively; definitions
     * inside a protocol element with any other id, or with no id, are skipped.
     */
    private static final String PROTOCOL_SSM = "SSM";

    /** RomRaider editor format detection marker. */
    private static final String DEFINITION_TYPE_ROMRAIDER_EDITOR = "roms";
    /** EcuFlash format detection marker. */
    private static final String DEFINITION_TYPE_ECUFLASH = "rom";

    /** The whole-text match of the pattern, or null. */
    private static RegexMatch matchEntire(java.util.regex.Pattern pattern, String text) {
        // matches() needs the whole text to fit the pattern, so "Code P0301 Misfire" gives null
        // because the code must come first.
        java.util.regex.Matcher matcher = pattern.matcher(text);
        return matcher.matches() ? new RegexMatch(matcher, text) : null;
    }

    /**
     * Groups: 1 is the operator * or /, 2 the factor, 3 the sign + or -, 4 the offset; both
     * numbers are unsigned decimals. The scale must come before the offset, so "40+x" or "x+40*2"
     * do not match and are treated as formulas.
     */
    private static final java.util.regex.Pattern LINEAR_EXPR = java.util.regex.Pattern.compile(
            "x(?:([*/])(\\d+(?:\\.\\d+)?))?(?:([+-])(\\d+(?:\\.\\d+)?))?");

    /**
     * A conversion expression as a Conversion: x, x*a, x/a, each with an optional + or - b, is
     * Linear unless the value is stored as a float; anything else is evaluated as a formula over a
     * value of byteCount bytes of that storage type.
     */
    public static Conversion toConversion(String expr, int byteCount, String storage) {
        // Spaces are removed before matching, so "x * 0.25 - 40" becomes "x*0.25-40" and yields
        // Linear(0.25, -40).
        java.util.regex.Matcher m = LINEAR_EXPR.matcher(expr.replace(" ", ""));
        // Float storage always takes the formula path, even for a plain "x".
        if (m.matches() && !"float".equalsIgnoreCase(storage)) {
            double scale = 1.0;
            if (m.group(1) != null) {
                double factor = Double.parseDouble(m.group(2));
                // Division is stored as its reciprocal, e.g. "x/4" gives a scale of 0.25.
                scale = m.group(1).equals("*") ? factor : 1.0 / factor;
            }
            double offset = 0.0;
            if (m.group(3) != null) {
                // The sign group only sets the offset's sign: "x-40" gives an offset of -40.0.
                offset = Double.parseDouble(m.group(4)) * (m.group(3).equals("-") ? -1 : 1);
            }
            return new Linear(scale, offset);
        }
        // Anything else, e.g. "(x-40)*2", is kept as text together with the byte count and storage
        // type it applies to.
        return new FormulaSpec(expr, byteCount, storage);
    }

    /**
     * Copies the input to the output, failing once more than 16 MiB have been read.
     */
    public static void copyWithLimit(InputStream input, OutputStream output) throws IOException {
        // The stream is read in 8 KiB chunks until read() reports end of stream.
        byte[] buffer = new byte[8192];
        long total = 0L;
        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                return;
            }
            total += read;
            // The running total is checked before the chunk is written, so the chunk that crosses
            // the limit is never copied. Exactly 16,777,216 bytes pass; one byte more makes the
            // total 16,777,217 and leaves the loop.
            if (total > MAX_XML_IMPORT_BYTES) {
                break;
            }
            output.write(buffer, 0, read);
        }
        // Reached only after the limit was exceeded; a normal end of stream returns earlier.
        ErrorUtils.fail("Logger XML exceeds the 16 MiB import limit");
    }

    /**
     * Detects the definition format from the root element: RomRaider editor ("roms")
     * or EcuFlash ("rom"). Returns null when the type is unknown or the input is unreadable.
     */
    public static DefinitionType detectDefinitionType(FileInputStream input) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // The whole stream is buffered because prepareParser works on a byte array so it can
            // rewrite the DOCTYPE before parsing.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            copyWithLimit(input, buffer);
            byte[] xmlData = buffer.toByteArray();
            prepareParser(parser, xmlData);
            int event = parser.getEventType();
            // Skips the prolog events before the first start tag, which is the root element, or
            // stops at the end of an empty document.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                String rootTag = parser.getName();
                // The root names are compared case-sensitively, so "ROMS" is not recognised.
                if (DEFINITION_TYPE_ROMRAIDER_EDITOR.equals(rootTag)) return DefinitionType.ROMRAIDER_EDITOR;
                if (DEFINITION_TYPE_ECUFLASH.equals(rootTag)) return DefinitionType.ECUFLASH;
            }
        } catch (Exception e) {
            // Fall through to null
        }
        // Returned for an unknown root, a document with no elements, or any exception raised while
        // copying or parsing.
        return null;
    }

    /**
     * Parses RomRaider logger XML definitions from an input stream.
     */
    public static EcuDefinitions parseDefinitions(InputStream input)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Oversized input is handled by copyWithLimit before any XML is parsed; XML errors
        // propagate to the caller instead of being swallowed as in detectDefinitionType.
        copyWithLimit(input, buffer);
        byte[] xmlData = buffer.toByteArray();
        prepareParser(parser, xmlData);

        List<ChannelDescriptor> channels = new ArrayList<>();
        List<EcuParamEntry> ecuParams = new ArrayList<>();
        List<DtcEntry> dtcEntries = new ArrayList<>();

        // Each flag is set by its container's start tag and cleared by its end tag. Child elements
        // are only read while their container's flag is set.
        boolean inParameters = false;
        boolean inSwitches = false;
        boolean inSsm1Block = false;
        boolean inDtcodes = false;
        // Null means the parser is outside any protocol element; definitions found there are
        // accepted, as are those inside an SSM protocol.
        String currentProtocol = null;

        int event = parser.getEventType();
        // Handlers for parameter and ecuparam run their own inner loops that consume events up to
        // their closing tag. So when they break, the outer next() continues after that element,
        // and its address and conversion children never reach this switch.
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    if (tag == null) break;
                    switch (tag) {
                        case "protocol":
                            currentProtocol = parser.getAttributeValue(null, "id");
                            // A protocol with no id becomes "", which does not match SSM, so its
                            // children are skipped rather than treated like null.
                            if (currentProtocol == null) currentProtocol = "";
                            break;

                        case "parameters":
                            inParameters = true;
                            break;

                        case "parameter":
                            if (inParameters && (currentProtocol == null || currentProtocol.equalsIgnoreCase(PROTOCOL_SSM))) {
                                String paramId = parser.getAttributeValue(null, "id");
                                if (paramId != null) {
                                    String paramName = parser.getAttributeValue(null, "name");
                                    // The display name falls back to the id when the name
                                    // attribute is missing.
                                    if (paramName == null) paramName = paramId;
                                    String ebiStr = parser.getAttributeValue(null, "ecubyteindex");
                                    // -1 marks an ecubyteindex or ecubit that is missing or not a
                                    // decimal integer.
                                    int ecuByteIndex = -1;
                                    if (ebiStr != null) {
                                        Integer v = NumberParser.parseIntOrNull(ebiStr, 10);
                                        if (v != null) ecuByteIndex = v;
                                    }
                                    String ebStr = parser.getAttributeValue(null, "ecubit");
                                    int ecuBit = -1;
                                    if (ebStr != null) {
                                        Integer v = NumberParser.parseIntOrNull(ebStr, 10);
                                        if (v != null) ecuBit = v;
                                    }

                                    // An address of -1 means no usable address was found yet; the
                                    // byte count defaults to 1 when there is no length attribute.
                                    int address = -1;
                                    int byteCount = 1;
                                    boolean gotAddress = false;
                                    List<CursorState> tempCursorState = new ArrayList<>();
                                    String firstUnits = "";
                                    String firstExpr = "x";
                                    String firstStorage = null;

                                    // Walks the parameter's children until its END_TAG; the
                                    // END_DOCUMENT check stops the loop on a truncated document.
                                    int innerEvent = parser.next();
                                    while (innerEvent != XmlPullParser.END_DOCUMENT) {
                                        if (innerEvent == XmlPullParser.START_TAG) {
                                            String innerTag = parser.getName();
                                            if ("address".equals(innerTag)) {
                                                // Only the first address element that carries text
                                                // counts; any later address elements in the same
                                                // parameter are ignored.
                                                if (!gotAddress) {
                                                    String blStr = parser.getAttributeValue(null, "length");
                                                    byteCount = 1;
                                                    if (blStr != null) {
                                                        Integer bl = NumberParser.parseIntOrNull(blStr, 10);
                                                        if (bl != null) byteCount = bl;
                                                    }
                                                    // next() consumes the address text here. The value
                                                    // may be hex "0x..." or decimal. Unparsable text
                                                    // still sets gotAddress and leaves the address at
                                                    // -1, so the parameter is dropped. An empty address
                                                    // element reaches no TEXT event, so a later address
                                                    // can still be used.
                                                    if (parser.next() == XmlPullParser.TEXT && parser.getText() != null) {
                                                        Integer val = parseIntValue(StringUtils.trim(parser.getText()).toString());
                                                        if (val != null) address = val;
                                                        gotAddress = true;
                                                    }
                                                }
                                            } else if ("conversion".equals(innerTag)) {
                                                String units = parser.getAttributeValue(null, "units");
                                                if (units == null) units = "";
                                                String expr = parser.getAttributeValue(null, "expr");
                                                if (expr == null) expr = "x";
                                                String storage = parser.getAttributeValue(null, "storagetype");
                                                // Every conversion is kept in document order and
                                                // later becomes an entry of the map keyed by its
                                                // units.
                                                tempCursorState.add(new CursorState(units, expr, storage));
                                                // The default is the first conversion with non-empty
                                                // units. While the units are still empty, each
                                                // conversion replaces the default. For example, ("",
                                                // "x*2"), ("rpm", "x/4"), ("kmh", "x") gives the
                                                // default "x/4" with units "rpm".
                                                if (firstUnits.isEmpty()) {
                                                    firstUnits = units;
                                                    firstExpr = expr;
                                                    firstStorage = storage;
                                                }
                                            }
                                        } else if (innerEvent == XmlPullParser.END_TAG
                                                && "parameter".equals(parser.getName())) {
                                            break;
                                        }
                                        innerEvent = parser.next();
                                    }

                                    // Parameters without a parsed non-negative address produce no
                                    // channel.
                                    if (address >= 0) {
                                        Conversion defaultConv = toConversion(firstExpr, byteCount, firstStorage);
                                        // The map starts with a capacity of at least 16.
                                        int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(tempCursorState, 10));
                                        Map<String, Conversion> convMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                                        for (CursorState e : tempCursorState) {
                                            // Conversions are keyed by units, so a repeated unit
                                            // replaces the earlier expression but keeps the key's
                                            // original position in the LinkedHashMap. Every
                                            // conversion is built with the parameter's byte count.
                                            convMap.put((String) e.x, toConversion((String) e.y, byteCount, (String) e.z));
                                        }
                                        // The channel carries the parameter's address, byte count,
                                        // default conversion and units, the per-unit conversion
                                        // map, and the parsed ECU byte index and bit.
                                        channels.add(new ChannelDescriptor(paramId, paramName, address, byteCount,
                                                defaultConv, firstUnits, convMap, ecuByteIndex, ecuBit, 0,
                                                null, 0, false, 7680));
                                    }
                                }
                            }
                            break;

                        case "switches":
                            inSwitches = true;
                            break;

                        case "switch":
                            // Switches follow the same protocol rule as parameters.
                            if (inSwitches && (currentProtocol == null || currentProtocol.equalsIgnoreCase(PROTOCOL_SSM))) {
                                String swId = parser.getAttributeValue(null, "id");
                                if (swId != null) {
                                    String swName = parser.getAttributeValue(null, "name");
                                    if (swName == null) swName = swId;
                                    String swByteStr = parser.getAttributeValue(null, "byte");
                                    Integer swByteParsed = null;
                                    // The byte attribute accepts hex or decimal; a switch with a
                                    // missing or unparsable byte is skipped.
                                    if (swByteStr != null) swByteParsed = parseIntValue(swByteStr);
                                    if (swByteParsed != null) {
                                        int swByte = swByteParsed;
                                        String swBitStr = parser.getAttributeValue(null, "bit");
                                        if (swBitStr != null) {
                                            Integer swBitParsed = NumberParser.parseIntOrNull(swBitStr, 10);
                                            if (swBitParsed != null) {
                                                // The bit must be decimal and is clamped to 0..7,
                                                // e.g. "9" becomes 7 and "-1" becomes 0. A switch
                                                // with no parsable bit is skipped.
                                                int swBit = MathUtils.clamp(swBitParsed, 0, 7);
                                                String ebiStr = parser.getAttributeValue(null, "ecubyteindex");
                                                int ecuByteIndex = -1;
                                                if (ebiStr != null) {
                                                    Integer v = NumberParser.parseIntOrNull(ebiStr, 10);
                                                    if (v != null) ecuByteIndex = v;
                                                }
                                                // A switch becomes a one-byte channel at its byte
                                                // address, decoded through a BitMask on the clamped
                                                // bit. The same bit is also passed as the ECU bit,
                                                // with empty units and no conversion map.
                                                channels.add(new ChannelDescriptor(swId, swName, swByte, 1,
                                                        new BitMask(swBit), "", null, ecuByteIndex, swBit, 0,
                                                        null, 0, false, 7744));
                                            }
                                        }
                                    }
                                }
                            }
                            break;

                        case "ecuparams":
                            inSsm1Block = true;
                            break;

                        case "ecuparam":
                            if (inSsm1Block && (currentProtocol == null || currentProtocol.equalsIgnoreCase(PROTOCOL_SSM))) {
                                String pId = parser.getAttributeValue(null, "id");
                                if (pId != null) {
                                    String pName = parser.getAttributeValue(null, "name");
                                    if (pName == null) pName = pId;
                                    // Each pair holds the ECU ids from one ecu element and its
                                    // (address, length).
                                    List<Pair<Collection<String>, Pair<Integer, Integer>>> addrPairs = new ArrayList<>();
                                    List<CursorState> cursorStates = new ArrayList<>();
                                    String pUnits = "";
                                    String pExpr = "x";
                                    int pByteCount = 1;
                                    String pStorage = null;

                                    int innerEvent = parser.next();
                                    while (innerEvent != XmlPullParser.END_DOCUMENT) {
                                        if (innerEvent == XmlPullParser.START_TAG) {
                                            String innerTag = parser.getName();
                                            if ("ecu".equals(innerTag)) {
                                                String ecuIdAttr = parser.getAttributeValue(null, "id");
                                                Collection<String> ecuIds;
                                                if (ecuIdAttr != null) {
                                                    // A comma-separated id list is split and trimmed,
                                                    // e.g. "1A, 2B" becomes ["1A", "2B"].
                                                    Iterable<String> parts = StringUtils.split(ecuIdAttr, new String[]{","});
                                                    List<String> trimmedIds = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
                                                    for (String part : parts) {
                                                        trimmedIds.add(StringUtils.trim(part).toString());
                                                    }
                                                    ecuIds = trimmedIds;
                                                } else {
                                                    // An ecu element without an id gets an empty list,
                                                    // and its address is discarded below.
                                                    ecuIds = java.util.Collections.emptyList();
                                                }

                                                int aid = -1;
                                                int ablen = 1;
                                                // Consumes events up to this ecu element's END_TAG,
                                                // including the address text.
                                                int addrEvent = parser.next();
                                                while (addrEvent != XmlPullParser.END_DOCUMENT) {
                                                    if (addrEvent == XmlPullParser.START_TAG) {
                                                        if ("address".equals(parser.getName())) {
                                                            String blStr = parser.getAttributeValue(null, "length");
                                                            // The length is reset for every address element.
                                                            // When one ecu holds several address elements, the
                                                            // values from the last one with text are kept.
                                                            ablen = 1;
                                                            if (blStr != null) {
                                                                Integer bl = NumberParser.parseIntOrNull(blStr, 10);
                                                                if (bl != null) ablen = bl;
                                                            }
                                                            if (parser.next() == XmlPullParser.TEXT && parser.getText() != null) {
                                                                Integer addrParsed = parseIntValue(StringUtils.trim(parser.getText()).toString());
                                                                if (addrParsed != null) aid = addrParsed;
                                                                else aid = -1;
                                                                // The first length greater than 1 seen in the whole
                                                                // ecuparam is recorded and not changed afterwards.
                                                                if (pByteCount == 1 && ablen > 1) {
                                                                    pByteCount = ablen;
                                                                }
                                                            }
                                                        }
                                                    } else if (addrEvent == XmlPullParser.END_TAG) {
                                                        if ("ecu".equals(parser.getName())) break;
                                                    }
                                                    addrEvent = parser.next();
                                                }
                                                // A pair is recorded only when it has a non-negative
                                                // address and at least one ECU id.
                                                if (aid >= 0 && !ecuIds.isEmpty()) {
                                                    addrPairs.add(new Pair<>(ecuIds,
                                                            new Pair<>(aid, ablen)));
                                                }
                                            } else if ("conversion".equals(innerTag)) {
                                                String units = parser.getAttributeValue(null, "units");
                                                if (units == null) units = "";
                                                String expr = parser.getAttributeValue(null, "expr");
                                                if (expr == null) expr = "x";
                                                String storage = parser.getAttributeValue(null, "storagetype");
                                                cursorStates.add(new CursorState(units, expr, storage));
                                                if (pUnits.isEmpty()) {
                                                    pUnits = units;
                                                    pExpr = expr;
                                                    pStorage = storage;
                                                }
                                            }
                                        } else if (innerEvent == XmlPullParser.END_TAG
                                                && "ecuparam".equals(parser.getName())) {
                                            break;
                                        }
                                        innerEvent = parser.next();
                                    }

                                    // An ecuparam with no usable ecu address produces no entry.
                                    if (!addrPairs.isEmpty()) {
                                        Pair<Collection<String>, Pair<Integer, Integer>> first = addrPairs.get(0);
                                        int outputByteCount = pByteCount;
                                        if (first != null) {
                                            Pair<Integer, Integer> pair = first.getSecond();
                                            if (pair != null) {
                                                // The conversions use the length of the first
                                                // recorded ecu address. For example, a first ecu
                                                // with length 2 and a second with length 4 gives
                                                // 2-byte conversions for all ECUs.
                                                outputByteCount = pair.getSecond();
                                            }
                                        }
                                        Conversion defaultConv = toConversion(pExpr, outputByteCount, pStorage);
                                        int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(cursorStates, 10));
                                        Map<String, Conversion> convMap =
                                                new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                                        for (CursorState e : cursorStates) {
                                            // As with parameters, conversions are keyed by units,
                                            // and a repeated unit overwrites the earlier
                                            // expression.
                                            convMap.put((String) e.x, toConversion((String) e.y, outputByteCount, (String) e.z));
                                        }
                                        ecuParams.add(new EcuParamEntry(pId, pName, addrPairs,
                                                defaultConv, pUnits, convMap, 1));
                                    }
                                }
                            }
                            break;

                        case "dtcodes":
                            inDtcodes = true;
                            break;

                        case "dtcode":
                            if (inDtcodes
                                    && (currentProtocol == null || currentProtocol.equalsIgnoreCase(PROTOCOL_SSM))) {
                                String dtId = parser.getAttributeValue(null, "id");
                                String dtName = parser.getAttributeValue(null, "name");
                                DtcEntry dtcEntry = null;

                                // A name of the form "P0123 description" carries both the code and its description
                                RegexMatch dtcMatcher = (dtName != null)
                                        ? matchEntire(ROM_ID_PATTERN, StringUtils.trim(dtName).toString()) : null;
                                if (dtcMatcher != null) {
                                    // The code is upper-cased with Locale.ROOT, so "p0301 Misfire"
                                    // gives the code "P0301" and the description "Misfire".
                                    String code = ((String) dtcMatcher.groups().get(1)).toUpperCase(Locale.ROOT);
                                    String desc = StringUtils.trim((String) dtcMatcher.groups().get(2)).toString();
                                    // An empty description falls back to the code itself.
                                    if (desc.isEmpty()) desc = code;
                                    String tmpStr = parser.getAttributeValue(null, "tmpaddr");
                                    String memStr = parser.getAttributeValue(null, "memaddr");
                                    String bitStr = parser.getAttributeValue(null, "bit");
                                    // tmpaddr and memaddr accept hex or decimal and stay null when
                                    // missing or unparsable. The bit is decimal, clamped to 0..7,
                                    // and defaults to 0.
                                    Integer tmpParsed = (tmpStr != null) ? parseIntValue(tmpStr) : null;
                                    Integer memParsed = (memStr != null) ? parseIntValue(memStr) : null;
                                    Integer bitParsed = (bitStr != null) ? NumberParser.parseIntOrNull(bitStr, 10) : null;
                                    dtcEntry = new DtcEntry(code, desc,
                                            tmpParsed,
                                            memParsed,
                                            (bitParsed != null) ? MathUtils.clamp(bitParsed, 0, 7) : 0);
                                } else {
                                    // When the name does not match the code pattern, the entry is
                                    // built from the id attribute. A missing or blank id yields no
                                    // entry.
                                    if (dtId != null) {
                                        // Fallback: use the id and name attributes directly
                                        String normalizedId = StringUtils.isBlank(dtId) ? null : dtId;
                                        if (normalizedId != null) {
                                            // The name is used unless it is missing or blank, in
                                            // which case the id doubles as the name.
                                            String normalizedName = (dtName != null && !StringUtils.isBlank(dtName)) ? dtName : normalizedId;
                                            String tmpStr = parser.getAttributeValue(null, "tmpaddr");
                                            String memStr = parser.getAttributeValue(null, "memaddr");
                                            String bitStr = parser.getAttributeValue(null, "bit");
                                            Integer tmpParsed = (tmpStr != null) ? parseIntValue(tmpStr) : null;
                                            Integer memParsed = (memStr != null) ? parseIntValue(memStr) : null;
                                            Integer bitParsed = (bitStr != null) ? NumberParser.parseIntOrNull(bitStr, 10) : null;
                                            dtcEntry = new DtcEntry(normalizedId, normalizedName,
                                                    tmpParsed,
                                                    memParsed,
                                                    (bitParsed != null) ? MathUtils.clamp(bitParsed, 0, 7) : 0);
                                        }
                                    }
                                }
                                // Only entries that were actually built are collected; unmatched
                                // dtcodes without an id add nothing.
                                if (dtcEntry != null) {
                                    dtcEntries.add(dtcEntry);
                                }
                            }
                            break;
                    }
                    break;

                case XmlPullParser.END_TAG:
                    String endTag = parser.getName();
                    // Closing a container clears its flag. Closing a protocol resets it to null,
                    // so definitions after it are accepted again until the next protocol opens.
                    if ("parameters".equals(endTag)) inParameters = false;
                    if ("switches".equals(endTag)) inSwitches = false;
                    if ("ecuparams".equals(endTag)) inSsm1Block = false;
                    if ("dtcodes".equals(endTag)) inDtcodes = false;
                    if ("protocol".equals(endTag)) currentProtocol = null;
                    break;
            }
            event = parser.next();
        }
        // The DTC list goes through a set and back to a list so that repeated entries are
        // collapsed before the definitions are returned.
        List<DtcEntry> uniqueDtcEntries = CollectionUtils2.toList(CollectionUtils2.toSet(dtcEntries));
        return new EcuDefinitions(channels, ecuParams, uniqueDtcEntries);
    }

    // -----------------------------------------------------------------------
    // Formula evaluator (supports +, -, *, / with parentheses)
    // -----------------------------------------------------------------------

    public static double evaluateFormula(double x, String expr) {
        // Tokenize
        ArrayList<Object> tokens = new ArrayList<>();
        // The tokenizer turns x or X into the input value, runs of digits and dots into Double
        // tokens, and + - * / ( ) into Character tokens; every other character, such as a space,
        // is skipped. For example, x = 10 and "(x-4)*0.5" give ( 10 - 4 ) * 0.5, which evaluates
        // to 3.0.
        int i = 0;
        while (i < expr.length()) {
            char c = expr.charAt(i);
            if (c == 'x' || c == 'X') {
                tokens.add((double) x);
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < expr.length() && (Character.isDigit(expr.charAt(i)) || expr.charAt(i) == '.')) {
                    i++;
                }
                // Double.parseDouble throws NumberFormatException for runs such as "1.2.3" or a
                // lone ".".
                tokens.add(Double.parseDouble(expr.substring(start, i)));
            } else if ("+-*/()".indexOf(c) >= 0) {
                tokens.add(c);
                i++;
            } else {
                i++;
            }
        }
        // A one-element array acts as the cursor shared by all parse methods. Tokens left over
        // after a complete expression are ignored, e.g. "x 2" evaluates to x.
        return parseSum(tokens, new int[]{0});
    }

    /**
     * This is the lowest-precedence level. Terms are combined left to right, so "10-4-3" is
     * (10-4)-3 = 3. The loop stops at any token that is not + or -, such as ')'.
     */
    public static double parseSum(ArrayList<Object> tokens, int[] pos) {
        double result = parseTerm(tokens, pos);
        while (pos[0] < tokens.size()) {
            Object op = tokens.get(pos[0]);
            if (Intrinsics.areEqual(op, '+') || Intrinsics.areEqual(op, '-')) {
                pos[0]++;
                double right = parseTerm(tokens, pos);
                if (Intrinsics.areEqual(op, '+')) result += right;
                else result -= right;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Multiplication and division bind tighter than + and -, and they are applied left to right,
     * so "8/4/2" is (8/4)/2 = 1 and "2+3*4" is 14.
     */
    public static double parseTerm(ArrayList<Object> tokens, int[] pos) {
        double result = parseUnary(tokens, pos);
        while (pos[0] < tokens.size()) {
            Object op = tokens.get(pos[0]);
            if (Intrinsics.areEqual(op, '*') || Intrinsics.areEqual(op, '/')) {
                pos[0]++;
                double right = parseUnary(tokens, pos);
                if (Intrinsics.areEqual(op, '*')) result *= right;
                else result /= right;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * One leading sign applies to a single factor only, so with x = 10, "-x*2" is (-10)*2 = -20. A
     * '+' sign is consumed and has no effect.
     */
    public static double parseUnary(ArrayList<Object> tokens, int[] pos) {
        if (pos[0] < tokens.size() && Intrinsics.areEqual(tokens.get(pos[0]), '-')) {
            pos[0]++;
            return -parseFactor(tokens, pos);
        }
        if (pos[0] < tokens.size() && Intrinsics.areEqual(tokens.get(pos[0]), '+')) {
            pos[0]++;
            return parseFactor(tokens, pos);
        }
        return parseFactor(tokens, pos);
    }

    /**
     * A missing operand, either at the end of the tokens or at an operator or ')', returns 0
     * without advancing, so "x*" gives 0. A missing closing parenthesis is tolerated: "(x+1"
     * evaluates like "(x+1)".
     */
    public static double parseFactor(ArrayList<Object> tokens, int[] pos) {
        if (pos[0] >= tokens.size()) return 0;
        Object tok = tokens.get(pos[0]);
        if (tok instanceof Double) {
            pos[0]++;
            return (double) tok;
        }
        if (Intrinsics.areEqual(tok, '(')) {
            pos[0]++;
            double val = parseSum(tokens, pos);
            if (pos[0] < tokens.size() && Intrinsics.areEqual(tokens.get(pos[0]), ')')) pos[0]++;
            return val;
        }
        return 0;
    }

    // -----------------------------------------------------------------------
    // Helper: parse int from hex (0x...) or decimal string
    // -----------------------------------------------------------------------

    public static Integer parseIntValue(String s) {
        // Surrounding whitespace is trimmed and the text is lower-cased, so " 0X1A " becomes
        // "0x1a" and parses as hex 26, while "12" parses as decimal 12. Text that cannot be parsed
        // gives null.
        String trimmed = StringUtils.trim(s).toString().toLowerCase(Locale.ROOT);
        if (StringUtils2.startsWith(trimmed, "0x", false)) {
            return NumberParser.parseIntOrNull(StringUtils.drop(trimmed, 2), 16);
        }
        return NumberParser.parseIntOrNull(trimmed, 10);
    }

    /**
     * Disables DOCTYPE processing, strips an inline DOCTYPE block and feeds the data to the parser.
     */
    public static void prepareParser(XmlPullParser parser, byte[] data) throws XmlPullParserException {
        // Turns off DOCTYPE processing. If the parser refuses the feature change but already
        // reports the feature as off, parsing continues; the exception is rethrown only when the
        // feature is still on.
        try {
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
        } catch (XmlPullParserException e) {
            if (parser.getFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl")) {
                throw e;
            }
        }
        Charset charset = Charsets.UTF_8;
        String text = new String(data, charset);
        // The bytes are decoded as UTF-8 whatever encoding the XML declares, and the marker is
        // matched case-sensitively.
        int doctypeStart = StringUtils.indexOf(text, "<!DOCTYPE", 0, false, 6);
        if (doctypeStart >= 0) {
            // Everything from "<!DOCTYPE" through the first "]>" is cut, e.g. `<?xml
            // version="1.0"?><!DOCTYPE r [ <!ENTITY e "v"> ]><r/>` becomes `<?xml
            // version="1.0"?><r/>`. A DOCTYPE without a bracketed internal subset has no "]>" and
            // stays in place.
            int doctypeEnd = StringUtils.indexOf(text, "]>", doctypeStart, false, 4);
            if (doctypeEnd >= 0) {
                String head = text.substring(0, doctypeStart);
                doctypeEnd += 2;
                data = head.concat(text.substring(doctypeEnd)).getBytes(charset);
            }
        }
        // The parser always receives the bytes as UTF-8: re-encoded after a cut, or the original
        // buffer when nothing was removed.
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
    }

}
