/*
 * Keeps two static tables between camera2 dynamic-range profile values and DynamicRangeKind,
 * filled once in the static initializer. findSupportedProfile walks the candidate profiles of a
 * kind in their listed order and returns the first one that the device's DynamicRangeProfiles
 * supports. It returns null when none is supported or when the kind has no entry.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class DynamicRangeProfileMap {
   /**
    * Profile value to kind. Each of the twelve values maps to exactly one kind.
    */
   public static final LinkedHashMap profileByLong = new LinkedHashMap();
   /**
    * Kind to its candidate profiles. List order sets the preference order in findSupportedProfile.
    */
   public static final LinkedHashMap profilesByDynamicRange = new LinkedHashMap();

   static {
      Long standardProfile = 1L;
      DynamicRangeKind standard = DynamicRangeKind.STANDARD;
      profileByLong.put(standardProfile, standard);
      profilesByDynamicRange.put(standard, ListUtils.listOf(standardProfile));
      Long hlgProfile = 2L;
      profileByLong.put(hlgProfile, DynamicRangeKind.HLG10);
      // The key is looked up from profileByLong, so it is HLG10.
      profilesByDynamicRange.put(profileByLong.get(hlgProfile), ListUtils.listOf(hlgProfile));
      Long hdr10Profile = 4L;
      DynamicRangeKind hdr10 = DynamicRangeKind.HDR10;
      profileByLong.put(hdr10Profile, hdr10);
      profilesByDynamicRange.put(hdr10, ListUtils.listOf(hdr10Profile));
      Long hdr10PlusProfile = 8L;
      DynamicRangeKind hdr10Plus = DynamicRangeKind.HDR10_PLUS;
      profileByLong.put(hdr10PlusProfile, hdr10Plus);
      profilesByDynamicRange.put(hdr10Plus, ListUtils.listOf(hdr10PlusProfile));

      // The listed order 64, 128, 16, 32 is the search order for this kind.
      List tenBitProfiles = ListUtils.listOfAll(new Long[]{64L, 128L, 16L, 32L});
      for (Iterator iterator = tenBitProfiles.iterator(); iterator.hasNext(); ) {
         profileByLong.put(((Number)iterator.next()).longValue(), DynamicRangeKind.DOLBY_VISION_10_BIT);
      }

      profilesByDynamicRange.put(DynamicRangeKind.DOLBY_VISION_10_BIT, tenBitProfiles);

      List eightBitProfiles = ListUtils.listOfAll(new Long[]{1024L, 2048L, 256L, 512L});
      for (Iterator iterator = eightBitProfiles.iterator(); iterator.hasNext(); ) {
         profileByLong.put(((Number)iterator.next()).longValue(), DynamicRangeKind.DOLBY_VISION_8_BIT);
      }

      profilesByDynamicRange.put(DynamicRangeKind.DOLBY_VISION_8_BIT, eightBitProfiles);
   }

   public static Long findSupportedProfile(DynamicRangeKind dynamicRange, DynamicRangeProfiles profiles) {
      List candidates = (List)profilesByDynamicRange.get(dynamicRange);
      if (candidates != null) {
         Set<Long> supportedProfiles = profiles.getSupportedProfiles();

         // For example, DOLBY_VISION_10_BIT on a device supporting 16 and 128 returns 128, because
         // 128 comes before 16 in the list.
         for (Number candidate : (List<Number>)candidates) {
            long profile = candidate.longValue();
            if (supportedProfiles.contains(profile)) {
               return profile;
            }
         }
      }

      return null;
   }
}
