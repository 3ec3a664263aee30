/*
 * Builds a short uppercase display name for a vehicle from a profile's VIN, calibration ID and ROM
 * ID, or else from a fallback name. A non-blank VIN is decoded by VinDecoder. Its year, a model
 * worked out from VIN character codes, and a name looked up in VehicleProfiles by calibration or
 * ROM key are merged into one name, with the year as prefix and trailing words dropped to fit. If
 * the VIN path yields null, the cleaned fallback name is used instead. The final text is
 * uppercased and returned whole when it fits 16 characters, cut otherwise.
 */
package unnamed;

import kotlin.text.StringsKt;
import java.util.List;
import java.util.Locale;

public abstract class VehicleNameFormatter {
   /**
    * Compiled once and shared; the fallback cleanup replaces every match with a single space.
    */
   public static final java.util.regex.Pattern CLEANUP_PATTERN = java.util.regex.Pattern.compile("");

   public static String formatName(TrackDescriptor profile, String fallbackName) {
      // A null or blank VIN, as judged by StringUtils.isBlank, skips VIN decoding entirely and
      // leads to the fallback name.
      String vinText = profile.vin != null && !StringUtils.isBlank(profile.vin) ? profile.vin : null;
      String calibrationId = profile.getCalibrationId();
      String romId = profile.getRomId();
      String result;
      if (vinText != null) {
         String trimmedVin = StringsKt.trim((CharSequence) vinText).toString();
         if (trimmedVin != null) {
            // Locale.ROOT keeps case mapping independent of the device language, so letters such
            // as i uppercase the same everywhere.
            Locale locale = Locale.ROOT;
            String vin = trimmedVin.toUpperCase(locale);
            VinInfo info = VinDecoder.decode(vin);
            // When VinDecoder rejects the VIN, the whole VIN-based name is abandoned, not just the
            // model.
            if (info == null) {
               result = null;
            } else {
               String retrimmed = StringsKt.trim((CharSequence) vin).toString();
               int minWords = 1;
               String model = null;
               if (retrimmed != null) {
                  String upperVin = retrimmed.toUpperCase(locale);
                  VinInfo decoded = VinDecoder.decode(upperVin);
                  if (decoded != null) {
                     // A special VIN takes its model from the decoded make minus a fixed prefix;
                     // otherwise a model code is read only when the make equals a fixed maker
                     // string.
                     boolean special = VinDecoder.isSpecialModel(upperVin);
                     String make = decoded.make;
                     if (special) {
                        model = StringsKt.removePrefix(make, "Subaru ");
                     } else if (make.equals("Subaru")) {
                        // charAt(5) and substring(3, 5) need at least six characters; a shorter
                        // VIN reaching this point throws StringIndexOutOfBoundsException.
                        char bodyCode = upperVin.charAt(5);
                        // Two case-sensitive prefix tests on the VIN set the crossover flag, which
                        // picks between two model names in the branches that use it.
                        boolean crossover = StringsKt.startsWith(upperVin, "", false) || StringsKt.startsWith(upperVin, "", false);
                        // model family from VIN characters 4-5, some variants picked by character 6
                        String code = upperVin.substring(3, 5);
                        // The hashCode switch only narrows the candidates; each branch confirms
                        // with equals, so two codes sharing a hash cannot select the wrong model,
                        // and unmatched codes leave model null.
                        switch (code.hashCode()) {
                           case 2122:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2123:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2124:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2126:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2128:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2129:
                              if (code.equals("")) {
                                 model = crossover ? "Outback" : "Legacy";
                              }
                              break;
                           case 2269:
                              if (code.equals("")) {
                                 if (bodyCode == '8') {
                                    model = "";
                                 } else {
                                    model = "";
                                 }
                              }
                              break;
                           case 2270:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2273:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2275:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2276:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2281:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2283:
                              if (code.equals("")) {
                                 if (bodyCode == '7') {
                                    model = "";
                                 } else if (bodyCode == '8') {
                                    model = "";
                                 } else {
                                    model = "Impreza";
                                 }
                              }
                              break;
                           case 2285:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2286:
                              if (code.equals("")) {
                                 model = crossover ? "Crosstrek" : "Impreza";
                              }
                              break;
                           case 2287:
                              if (code.equals("")) {
                                 if (bodyCode == '7') {
                                    model = "";
                                 } else if (bodyCode == '8') {
                                    model = "";
                                 } else {
                                    model = "Impreza";
                                 }
                              }
                              break;
                           case 2644:
                              if (code.equals("")) {
                                 model = "Forester";
                              }
                              break;
                           case 2645:
                              if (code.equals("")) {
                                 model = "Forester";
                              }
                              break;
                           case 2647:
                              if (code.equals("")) {
                                 model = "Forester";
                              }
                              break;
                           case 2648:
                              if (code.equals("")) {
                                 model = "Forester";
                              }
                              break;
                           case 2731:
                              if (code.equals("")) {
                                 if (bodyCode == '2') {
                                    model = "";
                                 } else {
                                    model = "";
                                 }
                              }
                              break;
                           case 2732:
                              if (code.equals("")) {
                                 model = "";
                              }
                              break;
                           default:
                              break;
                        }
                     }
                  }
               }

               String profileName;
               // Profile lookup runs only for the fixed maker; for other makes profileName stays
               // null, and only a model from a special VIN can name the vehicle.
               if (info.make.equals("Subaru")) {
                  VehicleProfiles profiles = VehicleProfiles.INSTANCE;
                  String calibrationKey;
                  // Calibration and ROM IDs are normalised the same way: trimmed, uppercased with
                  // Locale.ROOT, and treated as absent when null or blank.
                  if (calibrationId != null) {
                     String trimmedCalibration = StringsKt.trim((CharSequence) calibrationId).toString();
                     if (trimmedCalibration != null) {
                        calibrationKey = trimmedCalibration.toUpperCase(locale);
                        if (StringsKt.isBlank(calibrationKey)) {
                           calibrationKey = null;
                        }
                     } else {
                        calibrationKey = null;
                     }
                  } else {
                     calibrationKey = null;
                  }

                  String romKey;
                  if (romId != null) {
                     String trimmedRom = StringsKt.trim((CharSequence) romId).toString();
                     if (trimmedRom != null) {
                        romKey = trimmedRom.toUpperCase(locale);
                        if (StringsKt.isBlank(romKey)) {
                           romKey = null;
                        }
                     } else {
                        romKey = null;
                     }
                  } else {
                     romKey = null;
                  }

                  VinEntry entry;
                  // The calibration key is tried first in BY_VIN; the ROM key is looked up in
                  // BY_ROM only when there is no calibration key or it finds no entry.
                  if (calibrationKey == null || (entry = (VinEntry) VehicleProfiles.BY_VIN.get(calibrationKey)) == null) {
                     if (romKey != null) {
                        entry = (VinEntry) VehicleProfiles.BY_ROM.get(romKey);
                     } else {
                        entry = null;
                     }
                  }

                  if (entry != null) {
                     profileName = entry.model;
                  } else {
                     profileName = null;
                  }
               } else {
                  profileName = null;
               }

               // The VIN-derived model wins unless the profile name already starts with it
               // followed by a space, compared ignoring case. Example: model Alpha keeps profile
               // name alpha GT but replaces Beta GT with Alpha.
               if (model != null && (profileName == null || !StringsKt.startsWith(profileName, model.concat(" "), true))) {
                  profileName = model;
               }

               if (profileName != null) {
                  // A known year is printed followed by one space as the prefix; without a year
                  // the prefix is empty.
                  Number year = info.year;
                  String yearPrefix;
                  if (year != null) {
                     yearPrefix = year.intValue() + " ";
                  } else {
                     yearPrefix = null;
                  }

                  if (yearPrefix == null) {
                     yearPrefix = "";
                  }

                  List words = StringsKt.split(profileName, new char[]{}, false, 0);
                  // minWords is the model's own word count, or 1 without a model, so trimming
                  // keeps at least that many words.
                  if (model != null) {
                     minWords = StringsKt.split(model, new char[]{}, false, 0).size();
                  }

                  // drop trailing words until the name fits into 16 characters
                  int count;
                  // Example: a 5-character prefix with words of 5, 7 and 7 characters gives 21 + 5
                  // = 26 > 16, then 13 + 5 = 18 > 16, and the loop stops at minWords 1, keeping
                  // one word. A result still over 16 is cut at the end.
                  for (count = words.size(); count > minWords; count--) {
                     int prefixLength = yearPrefix.length();
                     if (String.join(" ", kotlin.collections.CollectionsKt.take(words, count)).length() + prefixLength <= 16) {
                        break;
                     }
                  }

                  // The prefix length was counted in every fit test above, so it is attached to
                  // exactly the kept words.
                  result = yearPrefix.concat(String.join(" ", kotlin.collections.CollectionsKt.take(words, count)));
               } else {
                  result = null;
               }
            }
         } else {
            result = null;
         }
      } else {
         result = null;
      }

      // The fallback is consulted only when the VIN path gave no name; it is trimmed, cleaned, and
      // discarded if the cleaned text is empty.
      if (result == null) {
         if (fallbackName != null) {
            String trimmedName = StringsKt.trim((CharSequence) fallbackName).toString();
            if (trimmedName != null) {
               result = CLEANUP_PATTERN.matcher(trimmedName).replaceAll(" ");
               if (result.length() <= 0) {
                  result = null;
               }
            } else {
               result = null;
            }
         } else {
            result = null;
         }
      }

      if (result != null) {
         Locale locale = Locale.ROOT;
         String upper = result.toUpperCase(locale);
         // Names of up to 16 characters are returned whole; longer ones keep their first 15
         // characters, lose trailing whitespace and get a fixed suffix.
         if (upper.length() <= 16) {
            return upper;
         }

         return StringsKt.trimEnd((CharSequence) StringsKt.take(upper, 15)).toString() + "";
      }

      // Null means neither the VIN nor the fallback gave a usable name.
      return null;
   }
}
