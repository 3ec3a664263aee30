/*
 * Turns a VIN string into a VinInfo holding make, model year and country, and recovers a VIN from
 * raw response bytes. decode normalizes the input and looks up its first three characters in
 * wmiToMake. It then relabels the model codes that isSpecialModel detects, takes the year from
 * getModelYear and takes the country from the first character. extractVin first searches for one
 * header-prefixed 17-byte run and, only if none is printable, falls back to findVinBlock to join
 * numbered 4-byte frames. getManufacturer maps a decoded VinInfo onto a VehicleMake group, and the
 * three static maps are only read by these methods.
 */
package unnamed;

import kotlin.Pair;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class VinDecoder {
    /**
     * Keyed by the first three VIN characters. decode tries an exact key match first, and
     * getManufacturer later groups these make names through its switch.
     */
    public static final Map wmiToMake = CollectionUtils.mapOf(
            new Pair("JF1", "Subaru"), new Pair("JF2", "Subaru"), new Pair("4S3", "Subaru"), new Pair("4S4", "Subaru"),
            new Pair("1FA", "Ford"), new Pair("1FB", "Ford"), new Pair("1FC", "Ford"), new Pair("1FD", "Ford"),
            new Pair("1FM", "Ford"), new Pair("1FT", "Ford"), new Pair("2FA", "Ford"), new Pair("2FM", "Ford"),
            new Pair("3FA", "Ford"), new Pair("WF0", "Ford"),
            new Pair("1LN", "Lincoln"), new Pair("5LM", "Lincoln"),
            new Pair("1G1", "Chevrolet"), new Pair("1GC", "Chevrolet"), new Pair("2G1", "Chevrolet"), new Pair("3G1", "Chevrolet"),
            new Pair("1GT", "GMC"), new Pair("2GT", "GMC"), new Pair("3GT", "GMC"),
            new Pair("1G4", "Buick"), new Pair("2G4", "Buick"),
            new Pair("1G6", "Cadillac"), new Pair("1GY", "Cadillac"),
            new Pair("1G2", "Pontiac"), new Pair("1G3", "Oldsmobile"), new Pair("1G8", "Saturn"),
            new Pair("JM1", "Mazda"), new Pair("JM3", "Mazda"), new Pair("JM7", "Mazda"), new Pair("3MZ", "Mazda"),
            new Pair("JTD", "Toyota"), new Pair("JTE", "Toyota"), new Pair("JTH", "Toyota"), new Pair("JTK", "Toyota"), new Pair("JTM", "Toyota"), new Pair("JTN", "Toyota"),
            new Pair("4T1", "Toyota"), new Pair("4T3", "Toyota"), new Pair("5TD", "Toyota"), new Pair("5TF", "Toyota"),
            new Pair("2T1", "Toyota"),
            new Pair("JTJ", "Lexus"), new Pair("2T2", "Lexus"),
            new Pair("1HG", "Honda"), new Pair("2HG", "Honda"), new Pair("5FN", "Honda"), new Pair("JHM", "Honda"), new Pair("SHH", "Honda"), new Pair("19X", "Honda"),
            new Pair("19U", "Acura"), new Pair("JH4", "Acura"),
            new Pair("1N4", "Nissan"), new Pair("1N6", "Nissan"), new Pair("3N1", "Nissan"), new Pair("5N1", "Nissan"), new Pair("JN1", "Nissan"), new Pair("JN8", "Nissan"),
            new Pair("JNK", "Infiniti"), new Pair("5N1", "Nissan"),
            new Pair("JA3", "Mitsubishi"), new Pair("JA4", "Mitsubishi"), new Pair("4A3", "Mitsubishi"),
            new Pair("KMH", "Hyundai"), new Pair("5NP", "Hyundai"),
            new Pair("KNA", "Kia"), new Pair("KND", "Kia"),
            new Pair("WBA", "BMW"), new Pair("WBS", "BMW"), new Pair("WBY", "BMW"), new Pair("5UX", "BMW"),
            new Pair("WDB", "Mercedes"), new Pair("WDD", "Mercedes"), new Pair("WDC", "Mercedes"), new Pair("4JG", "Mercedes"),
            new Pair("WVW", "Volkswagen"), new Pair("WV2", "Volkswagen"), new Pair("3VW", "Volkswagen"),
            new Pair("WAU", "Audi"), new Pair("WA1", "Audi"),
            new Pair("WP0", "Porsche"), new Pair("WP1", "Porsche"),
            new Pair("1C4", "Chrysler"), new Pair("2C3", "Chrysler"), new Pair("3C4", "Chrysler"),
            new Pair("1D7", "Dodge"), new Pair("2D7", "Dodge"), new Pair("3D7", "Dodge"),
            new Pair("1J4", "Jeep"), new Pair("1C4", "Jeep"),
            new Pair("5YJ", "Tesla"), new Pair("7SA", "Tesla"),
            new Pair("YV1", "Volvo"), new Pair("YV4", "Volvo")
    );
    /**
     * Keyed by the character at index 9. U, I, O, Q, Z and the digit 0 have no entry, so
     * getModelYear returns null for them. T to Y give 1996 to 2000, 1 to 9 give 2001 to 2009, and
     * A to S give 2010 to 2025.
     */
    public static final Map yearCodes = CollectionUtils.mapOf(
            new Pair('T', 1996), new Pair('V', 1997), new Pair('W', 1998), new Pair('X', 1999), new Pair('Y', 2000),
            new Pair('1', 2001), new Pair('2', 2002), new Pair('3', 2003), new Pair('4', 2004), new Pair('5', 2005),
            new Pair('6', 2006), new Pair('7', 2007), new Pair('8', 2008), new Pair('9', 2009), new Pair('A', 2010),
            new Pair('B', 2011), new Pair('C', 2012), new Pair('D', 2013), new Pair('E', 2014), new Pair('F', 2015),
            new Pair('G', 2016), new Pair('H', 2017), new Pair('J', 2018), new Pair('K', 2019), new Pair('L', 2020),
            new Pair('M', 2021), new Pair('N', 2022), new Pair('P', 2023), new Pair('R', 2024), new Pair('S', 2025)
    );

    /**
     * Keyed only by the first VIN character; a first character with no entry, such as 'A' or '9',
     * becomes "Other" in decode.
     */
    public static final Map countryCodes = CollectionUtils.mapOf(
            new Pair('1', "USA"), new Pair('2', "Canada"), new Pair('3', "Mexico"),
            new Pair('4', "USA"), new Pair('5', "USA"),
            new Pair('J', "Japan"), new Pair('K', "South Korea"), new Pair('L', "China"),
            new Pair('S', "UK"), new Pair('W', "Germany"), new Pair('Y', "Sweden/Finland"),
            new Pair('Z', "Italy")
    );

    // Model codes (VIN positions 4-6) of the shared Subaru BRZ / Toyota 86 platform
    public static boolean isSpecialModel(String vin) {
        // Upper-cases and trims its own copy, so it works on raw input as well as on decode's
        // normalized string; a null vin throws.
        String normalized = StringUtils.trim(vin.toUpperCase(Locale.ROOT)).toString();
        // Input shorter than six characters cannot hold a model code, so it returns false.
        if (normalized.length() >= 6) {
            String modelCode = normalized.substring(3, 6);
            // Matches either a full three-character code or only its first two characters, so
            // "ZC9" is accepted through the "ZC" prefix.
            if (ByteArrayUtils.toSet(new String[]{"ZN6", "ZN8", "ZC6", "ZD8"}).contains(modelCode) || ByteArrayUtils.toSet(new String[]{"ZC", "ZN", "ZD"}).contains(modelCode.substring(0, 2))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null unless the trimmed, upper-cased input is exactly 17 characters; otherwise it
     * returns a VinInfo whose make is never null.
     */
    public static VinInfo decode(String vin) {
        String make;
        String normalized = StringUtils.trim(vin.toUpperCase(Locale.ROOT)).toString();
        if (normalized.length() != 17) {
            return null;
        }
        String wmi = normalized.substring(0, 3);
        Map map = wmiToMake;
        String knownMake = (String) map.get(wmi);
        if (knownMake != null) {
            make = knownMake;
        } else {
            // No exact key matched, so the entries are scanned for a key that prefixes the VIN;
            // the map's iteration order decides which entry wins.
            Iterator it = map.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    make = null;
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                if (StringUtils2.startsWith(normalized, (String) entry.getKey(), false)) {
                    make = (String) entry.getValue();
                    break;
                }
            }
            if (make == null) {
                // A VIN starting with "ABC" that matches no entry gets the make "Unknown (ABC)".
                make = "Unknown (" + wmi + ")";
            }
        }
        // Special model codes replace the make with a model label. WMIs starting with JF or 4S get
        // one fixed label, and the rest choose by model year: null or before 2017, 2017 to 2021,
        // or 2022 onward. For example, year code 'N' (2022) with a non-JF, non-4S WMI takes the
        // last label.
        if (isSpecialModel(normalized)) {
            Integer modelYear = VinDecoder.getModelYear(normalized);
            if (!StringUtils2.startsWith(wmi, "JF", false) && !StringUtils2.startsWith(wmi, "4S", false)) {
                if (modelYear == null || modelYear.intValue() < 2022) {
                    make = (modelYear == null || modelYear.intValue() < 2017) ? "Scion FR-S" : "Toyota 86";
                } else {
                    make = "Toyota GR86";
                }
            } else {
                make = "Subaru BRZ";
            }
        }
        normalized.charAt(9);
        // Year and country come from the normalized string, so lower-case or padded input decodes
        // the same way as its clean form.
        Integer year = VinDecoder.getModelYear(normalized);
        Character countryCode = Character.valueOf(normalized.charAt(0));
        String country = (String) countryCodes.get(countryCode);
        if (country == null) {
            country = "Other";
        }
        return new VinInfo(normalized, make, year, country);
    }

    // A letter in position 7 moves the year code into the cycle starting at 2010
    public static Integer getModelYear(String vin) {
        // Reads index 9, so input shorter than ten characters throws from charAt.
        String yearCode = String.valueOf(vin.charAt(9));
        Map map = yearCodes;
        Character key = Character.valueOf(yearCode.charAt(0));
        Integer year = (Integer) map.get(key);
        if (year != null) {
            int value = year.intValue();
            // A value from 2010 up is returned unchanged. A lower one gains 30 years when index 6
            // holds a letter: code '5' gives 2005 with a digit at index 6, but 2035 with a letter
            // there.
            return (value >= 2010 || !Character.isLetter(vin.charAt(6))) ? year : Integer.valueOf(value + 30);
        }
        return null;
    }

    /**
     * The header path accepts spaces inside its 17 bytes and trims them, so its result can be
     * shorter than 17. The frame path rejects spaces and returns either exactly 17 characters or
     * null.
     */
    public static String extractVin(byte[] data) {
        // Stopping two bytes short keeps data[i + 1] in range; arrays shorter than three bytes
        // skip the scan entirely.
        int length = data.length - 2;
        String headerVin = null;
        int i = 0;
        // Look for a 0x49 0x02 header followed by 17 printable bytes
        while (i < length) {
            // The length check ensures that the 17-byte candidate starting at i + 3 lies inside
            // the array.
            if ((data[i] & 255) == 73 && (data[i + 1] & 255) == 2 && data.length - (i + 3) >= 17) {
                byte[] candidate = ByteArrayUtils.copyOfRange(i + 3, i + 20, data);
                boolean printable = true;
                for (byte b : candidate) {
                    int value = b & 255;
                    // Only bytes from 32 to 126 count. One control or high byte rejects this
                    // position, and the scan moves on by a single byte.
                    if (32 > value || value >= 127) {
                        printable = false;
                        break;
                    }
                }
                if (printable) {
                    headerVin = StringUtils.trim(new String(candidate, Charsets.b)).toString();
                    break;
                }
            }
            i++;
        }
        if (headerVin != null) {
            return headerVin;
        }
        // Otherwise reassemble the VIN from five numbered 4-byte frames
        byte[] vinBlock = findVinBlock(2, 5, data);
        if (vinBlock != null) {
            ArrayList vinBytes = new ArrayList();
            boolean started = false;
            // Leading zero and space bytes are padding and are dropped. After the first other
            // byte, every byte is kept, zeros included; for example, a 20-byte block with three
            // leading zeros leaves 17 bytes.
            for (byte b : vinBlock) {
                if (started) {
                    vinBytes.add(Byte.valueOf(b));
                } else if (b != 0 && b != 32) {
                    started = true;
                    vinBytes.add(Byte.valueOf(b));
                }
            }
            // Exactly 17 kept bytes are needed, each from 33 to 126. A space or zero after the
            // first real character therefore makes the whole result null.
            if (vinBytes.size() == 17) {
                if (!vinBytes.isEmpty()) {
                    Iterator it = vinBytes.iterator();
                    while (it.hasNext()) {
                        int value = ((Number) it.next()).byteValue() & 255;
                        if (33 > value || value >= 127) {
                            return null;
                        }
                    }
                }
                byte[] bytes = CollectionUtils2.toByteArray(vinBytes);
                Charset charset = Charsets.b;
                return new String(bytes, charset);
            }
        }
        return null;
    }

    // Collects the 4-byte payloads of frames 1..frameCount in order; null unless all were found
    public static byte[] findVinBlock(int pid, int frameCount, byte[] data) {
        // A frame is 7 bytes: 73, the pid, the frame number and 4 payload bytes. A match skips the
        // whole frame and waits for the next number, while anything else advances one byte. Frames
        // must therefore come in increasing order but may have other bytes between them.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int offset = 0;
        int frame = 1;
        while (frame <= frameCount) {
            int next = offset + 7;
            // The search stops once a full 7-byte frame no longer fits, which also ends it when
            // frames are missing.
            if (next > data.length) {
                break;
            }
            if ((data[offset] & 255) == 73 && (data[offset + 1] & 255) == pid && (data[offset + 2] & 255) == frame) {
                output.write(data, offset + 3, 4);
                frame++;
                offset = next;
            } else {
                offset++;
            }
        }
        // frame reaches frameCount + 1 only when every frame was found; with frameCount 5 the
        // result is 20 bytes.
        if (frame == frameCount + 1) {
            return output.toByteArray();
        }
        return null;
    }

    /**
     * Special model codes are checked first on the stored VIN, so they map to SUBARU whatever
     * label decode recorded. Any make not listed below, including "Unknown (...)" text, falls to
     * GENERIC_OBD2.
     */
    public static VehicleMake getManufacturer(VinInfo vinInfo) {
        if (isSpecialModel(vinInfo.vin)) {
            return VehicleMake.SUBARU;
        }
        // A switch on a String throws NullPointerException if make is null.
        switch (vinInfo.make) {
            case "Acura":
            case "Honda":
                return VehicleMake.HONDA;
            case "BMW":
            case "MINI":
                return VehicleMake.BMW;
            case "Bentley":
            case "Bugatti":
            case "Lamborghini":
            case "Audi":
            case "Porsche":
            case "Volkswagen":
                return VehicleMake.VW_AUDI;
            case "Buick":
            case "Cadillac":
            case "Chevrolet":
            case "GMC":
            case "Oldsmobile":
            case "Pontiac":
            case "Saturn":
                return VehicleMake.GM;
            case "Chrysler":
            case "Dodge":
            case "Fiat":
            case "Jeep":
            case "Ram":
                return VehicleMake.CHRYSLER;
            case "Ford":
            case "Lincoln":
                return VehicleMake.FORD;
            case "Genesis":
            case "Hyundai":
            case "Kia":
                return VehicleMake.HYUNDAI_KIA;
            case "Infiniti":
            case "Nissan":
                return VehicleMake.NISSAN;
            case "Lexus":
            case "Scion":
            case "Toyota":
                return VehicleMake.TOYOTA;
            case "Mazda":
                return VehicleMake.MAZDA;
            case "Mitsubishi":
                return VehicleMake.MITSUBISHI;
            case "Subaru":
                return VehicleMake.SUBARU;
            default:
                return VehicleMake.GENERIC_OBD2;
        }
    }
}
