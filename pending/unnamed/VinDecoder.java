package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class VinDecoder {
    /**
     * Keyed by the first three VIN characters, the WMI.
     */
    public static final Map wmiToMake = CollectionUtils.mapOf(
            new Pair2("JF1", "Subaru"), new Pair2("JF2", "Subaru"), new Pair2("4S3", "Subaru"), new Pair2("4S4", "Subaru"),
            new Pair2("1FA", "Ford"), new Pair2("1FB", "Ford"), new Pair2("1FC", "Ford"), new Pair2("1FD", "Ford"),
            new Pair2("1FM", "Ford"), new Pair2("1FT", "Ford"), new Pair2("2FA", "Ford"), new Pair2("2FM", "Ford"),
            new Pair2("3FA", "Ford"), new Pair2("WF0", "Ford"),
            new Pair2("1LN", "Lincoln"), new Pair2("5LM", "Lincoln"),
            new Pair2("1G1", "Chevrolet"), new Pair2("1GC", "Chevrolet"), new Pair2("2G1", "Chevrolet"), new Pair2("3G1", "Chevrolet"),
            new Pair2("1GT", "GMC"), new Pair2("2GT", "GMC"), new Pair2("3GT", "GMC"),
            new Pair2("1G4", "Buick"), new Pair2("2G4", "Buick"),
            new Pair2("1G6", "Cadillac"), new Pair2("1GY", "Cadillac"),
            new Pair2("1G2", "Pontiac"), new Pair2("1G3", "Oldsmobile"), new Pair2("1G8", "Saturn"),
            new Pair2("JM1", "Mazda"), new Pair2("JM3", "Mazda"), new Pair2("JM7", "Mazda"), new Pair2("3MZ", "Mazda"),
            new Pair2("JTD", "Toyota"), new Pair2("JTE", "Toyota"), new Pair2("JTH", "Toyota"), new Pair2("JTK", "Toyota"), new Pair2("JTM", "Toyota"), new Pair2("JTN", "Toyota"),
            new Pair2("4T1", "Toyota"), new Pair2("4T3", "Toyota"), new Pair2("5TD", "Toyota"), new Pair2("5TF", "Toyota"),
            new Pair2("2T1", "Toyota"),
            new Pair2("JTJ", "Lexus"), new Pair2("2T2", "Lexus"),
            new Pair2("1HG", "Honda"), new Pair2("2HG", "Honda"), new Pair2("5FN", "Honda"), new Pair2("JHM", "Honda"), new Pair2("SHH", "Honda"), new Pair2("19X", "Honda"),
            new Pair2("19U", "Acura"), new Pair2("JH4", "Acura"),
            new Pair2("1N4", "Nissan"), new Pair2("1N6", "Nissan"), new Pair2("3N1", "Nissan"), new Pair2("5N1", "Nissan"), new Pair2("JN1", "Nissan"), new Pair2("JN8", "Nissan"),
            new Pair2("JNK", "Infiniti"), new Pair2("5N1", "Nissan"),
            new Pair2("JA3", "Mitsubishi"), new Pair2("JA4", "Mitsubishi"), new Pair2("4A3", "Mitsubishi"),
            new Pair2("KMH", "Hyundai"), new Pair2("5NP", "Hyundai"),
            new Pair2("KNA", "Kia"), new Pair2("KND", "Kia"),
            new Pair2("WBA", "BMW"), new Pair2("WBS", "BMW"), new Pair2("WBY", "BMW"), new Pair2("5UX", "BMW"),
            new Pair2("WDB", "Mercedes"), new Pair2("WDD", "Mercedes"), new Pair2("WDC", "Mercedes"), new Pair2("4JG", "Mercedes"),
            new Pair2("WVW", "Volkswagen"), new Pair2("WV2", "Volkswagen"), new Pair2("3VW", "Volkswagen"),
            new Pair2("WAU", "Audi"), new Pair2("WA1", "Audi"),
            new Pair2("WP0", "Porsche"), new Pair2("WP1", "Porsche"),
            new Pair2("1C4", "Chrysler"), new Pair2("2C3", "Chrysler"), new Pair2("3C4", "Chrysler"),
            new Pair2("1D7", "Dodge"), new Pair2("2D7", "Dodge"), new Pair2("3D7", "Dodge"),
            new Pair2("1J4", "Jeep"), new Pair2("1C4", "Jeep"),
            new Pair2("5YJ", "Tesla"), new Pair2("7SA", "Tesla"),
            new Pair2("YV1", "Volvo"), new Pair2("YV4", "Volvo")
    );
    /**
     * Model-year code at VIN position 10, mapped to 1996 through 2025; getModelYear shifts values
     * before 2010 by 30 years.
     */
    public static final Map yearCodes = CollectionUtils.mapOf(
            new Pair2('T', 1996), new Pair2('V', 1997), new Pair2('W', 1998), new Pair2('X', 1999), new Pair2('Y', 2000),
            new Pair2('1', 2001), new Pair2('2', 2002), new Pair2('3', 2003), new Pair2('4', 2004), new Pair2('5', 2005),
            new Pair2('6', 2006), new Pair2('7', 2007), new Pair2('8', 2008), new Pair2('9', 2009), new Pair2('A', 2010),
            new Pair2('B', 2011), new Pair2('C', 2012), new Pair2('D', 2013), new Pair2('E', 2014), new Pair2('F', 2015),
            new Pair2('G', 2016), new Pair2('H', 2017), new Pair2('J', 2018), new Pair2('K', 2019), new Pair2('L', 2020),
            new Pair2('M', 2021), new Pair2('N', 2022), new Pair2('P', 2023), new Pair2('R', 2024), new Pair2('S', 2025)
    );

    /**
     * Keyed by the first VIN character; decode reports unmapped ones as "Other".
     */
    public static final Map countryCodes = CollectionUtils.mapOf(
            new Pair2('1', "USA"), new Pair2('2', "Canada"), new Pair2('3', "Mexico"),
            new Pair2('4', "USA"), new Pair2('5', "USA"),
            new Pair2('J', "Japan"), new Pair2('K', "South Korea"), new Pair2('L', "China"),
            new Pair2('S', "UK"), new Pair2('W', "Germany"), new Pair2('Y', "Sweden/Finland"),
            new Pair2('Z', "Italy")
    );

    // Model codes (VIN positions 4-6) of the shared Subaru BRZ / Toyota 86 platform
    public static boolean isSpecialModel(String vin) {
        String normalized = StringUtils.trim(vin.toUpperCase(Locale.ROOT)).toString();
        // VINs shorter than 6 characters never match; any model code beginning ZC, ZN or ZD
        // counts.
        if (normalized.length() >= 6) {
            String modelCode = normalized.substring(3, 6);
            if (ArrayUtils.toSet(new String[]{"ZN6", "ZN8", "ZC6", "ZD8"}).contains(modelCode) || ArrayUtils.toSet(new String[]{"ZC", "ZN", "ZD"}).contains(modelCode.substring(0, 2))) {
                return true;
            }
        }
        return false;
    }

    public static VinInfo decode(String vin) {
        String make;
        String normalized = StringUtils.trim(vin.toUpperCase(Locale.ROOT)).toString();
        // Input is trimmed and upper-cased first; anything but exactly 17 characters afterwards
        // returns null.
        if (normalized.length() != 17) {
            return null;
        }
        String wmi = normalized.substring(0, 3);
        Map map = wmiToMake;
        String knownMake = (String) map.get(wmi);
        if (knownMake != null) {
            make = knownMake;
        } else {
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
                // An unmatched WMI keeps its code in the make, e.g. "XYZ" becomes "Unknown (XYZ)",
                // which getManufacturer maps to GENERIC_OBD2.
                make = "Unknown (" + wmi + ")";
            }
        }
        // The shared-platform model overrides the make. A JF or 4S WMI gives "Subaru BRZ";
        // otherwise a missing year or one before 2017 gives "Scion FR-S", 2017 to 2021 gives
        // "Toyota 86", and 2022 on gives "Toyota GR86".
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
        // Reads positions 10 and 7, so the VIN must have at least 10 characters. A year code
        // absent from yearCodes returns null.
        String yearCode = String.valueOf(vin.charAt(9));
        Map map = yearCodes;
        Character key = Character.valueOf(yearCode.charAt(0));
        Integer year = (Integer) map.get(key);
        if (year != null) {
            int value = year.intValue();
            // Example: code '5' gives 2005 when position 7 is a digit and 2035 when it is a
            // letter; codes worth 2010 or more are returned unchanged.
            return (value >= 2010 || !Character.isLetter(vin.charAt(6))) ? year : Integer.valueOf(value + 30);
        }
        return null;
    }

    public static String extractVin(byte[] data) {
        // Stopping two bytes short keeps data[i + 1] in bounds; the candidate begins at i + 3, so
        // the byte after the header is skipped.
        int length = data.length - 2;
        String headerVin = null;
        int i = 0;
        // Look for a 0x49 0x02 header followed by 17 printable bytes
        while (i < length) {
            if ((data[i] & 255) == 73 && (data[i + 1] & 255) == 2 && data.length - (i + 3) >= 17) {
                byte[] candidate = ArrayUtils.copyOfRange(i + 3, i + 20, data);
                boolean printable = true;
                for (byte b : candidate) {
                    int value = b & 255;
                    // Bytes 32 to 126 pass, so spaces are allowed here, and the VIN can come out
                    // shorter than 17 after trimming. A non-printable candidate lets the scan
                    // continue at the next byte.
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
        // Five frames of 4 bytes give 20 bytes; leading 0 and space bytes are dropped as padding,
        // e.g. three zero bytes followed by 17 characters.
        if (vinBlock != null) {
            ArrayList vinBytes = new ArrayList();
            boolean started = false;
            for (byte b : vinBlock) {
                if (started) {
                    vinBytes.add(Byte.valueOf(b));
                } else if (b != 0 && b != 32) {
                    started = true;
                    vinBytes.add(Byte.valueOf(b));
                }
            }
            // Unlike the header path, exactly 17 bytes must remain and each must be 33 to 126, so
            // an embedded space rejects the block.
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
        // Each frame is 7 bytes: 0x49, pid, frame number, then 4 payload bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int offset = 0;
        int frame = 1;
        while (frame <= frameCount) {
            int next = offset + 7;
            if (next > data.length) {
                break;
            }
            // A match skips the whole frame, otherwise the scan moves one byte. The scan never
            // moves back, so frames must appear in ascending order.
            if ((data[offset] & 255) == 73 && (data[offset + 1] & 255) == pid && (data[offset + 2] & 255) == frame) {
                output.write(data, offset + 3, 4);
                frame++;
                offset = next;
            } else {
                offset++;
            }
        }
        if (frame == frameCount + 1) {
            return output.toByteArray();
        }
        return null;
    }

    public static VehicleMake getManufacturer(VinInfo vinInfo) {
        // decode replaces the make with model names such as "Toyota GR86" or "Scion FR-S", which
        // no case below matches, so this check must stay ahead of the switch. It maps every such
        // VIN to SUBARU, including the Toyota and Scion ones.
        if (isSpecialModel(vinInfo.vin)) {
            return VehicleMake.SUBARU;
        }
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
