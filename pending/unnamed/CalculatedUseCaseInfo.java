/*
 * Holds one snapshot of use-case bookkeeping: the app's use cases, the camera use cases with
 * separate attach, keep and detach lists, an optional stream sharing config and extensions
 * placeholder, a config map, and primary and optional secondary stream spec results. All fields
 * are final and set once by the constructor, and the object is then only read through equals,
 * hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Value holder compared by all ten fields. equals, hashCode and toString use the constructor's
 * field order.
 */
public final class CalculatedUseCaseInfo {
   /**
    * Must be non-null, as must the other collection fields, since equals and hashCode call methods
    * on them directly.
    */
   public final LinkedHashSet appUseCases;
   public final ArrayList cameraUseCases;
   /**
    * May be null, as may streamSharing and secondaryStreamSpecResult; equals and hashCode handle
    * null for these three.
    */
   public final MeteringUseCase placeholderForExtensions;
   public final StreamSpecResult primaryStreamSpecResult;
   public final ArrayList cameraUseCasesToAttach;
   public final ArrayList cameraUseCasesToKeep;
   public final ArrayList cameraUseCasesToDetach;
   public final HashMap useCaseConfigs;
   public final StreamSpecResult secondaryStreamSpecResult;
   public final StreamSharingConfig streamSharing;

   public CalculatedUseCaseInfo(LinkedHashSet appUseCases, ArrayList cameraUseCases, ArrayList cameraUseCasesToAttach,
            ArrayList cameraUseCasesToKeep, ArrayList cameraUseCasesToDetach, StreamSharingConfig streamSharing,
            MeteringUseCase placeholderForExtensions, HashMap useCaseConfigs, StreamSpecResult primaryStreamSpecResult,
            StreamSpecResult secondaryStreamSpecResult) {
      // Throws NullPointerException here if primaryStreamSpecResult is null. hashCode calls
      // hashCode on it directly.
      primaryStreamSpecResult.getClass();

      // References are stored as given, not copied, so a caller that later mutates a passed list
      // or map also changes this object's equals, hashCode and toString results.
      this.appUseCases = appUseCases;
      this.cameraUseCases = cameraUseCases;
      this.cameraUseCasesToAttach = cameraUseCasesToAttach;
      this.cameraUseCasesToKeep = cameraUseCasesToKeep;
      this.cameraUseCasesToDetach = cameraUseCasesToDetach;
      this.streamSharing = streamSharing;
      this.placeholderForExtensions = placeholderForExtensions;
      this.useCaseConfigs = useCaseConfigs;
      this.primaryStreamSpecResult = primaryStreamSpecResult;
      this.secondaryStreamSpecResult = secondaryStreamSpecResult;
   }

   @Override
   public final boolean equals(Object other) {
      // The same instance is equal to itself without any field checks.
      if (this != other) {
         if (other instanceof CalculatedUseCaseInfo) {
            CalculatedUseCaseInfo oth = (CalculatedUseCaseInfo)other;
            // Non-null fields use their own equals; the nullable ones and the primary result go
            // through Intrinsics.areEqual, which treats two nulls as equal.
            if (appUseCases.equals(oth.appUseCases) &&
                cameraUseCases.equals(oth.cameraUseCases) &&
                cameraUseCasesToAttach.equals(oth.cameraUseCasesToAttach) &&
                cameraUseCasesToKeep.equals(oth.cameraUseCasesToKeep) &&
                cameraUseCasesToDetach.equals(oth.cameraUseCasesToDetach) &&
                Intrinsics.areEqual(streamSharing, oth.streamSharing) &&
                Intrinsics.areEqual(placeholderForExtensions, oth.placeholderForExtensions) &&
                useCaseConfigs.equals(oth.useCaseConfigs) &&
                Intrinsics.areEqual(primaryStreamSpecResult, oth.primaryStreamSpecResult) &&
                Intrinsics.areEqual(secondaryStreamSpecResult, oth.secondaryStreamSpecResult)) {
               return true;
            }
         }

         // Reached when other is null, is a different type, or differs in any field.
         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Multiply-by-31 chain in the same field order as equals, with null fields counting as 0.
      // For two fields hashing to 1 and 2: 1 * 31 + 2 = 33.
      int a = appUseCases.hashCode();

      // Int arithmetic wraps on overflow without error, which is acceptable for a hash.
      a *= 31;

      int b = cameraUseCases.hashCode();

      a = (a + b) * 31;
      b = cameraUseCasesToAttach.hashCode();

      a = (a + b) * 31;
      b = cameraUseCasesToKeep.hashCode();

      a = (a + b) * 31;
      b = cameraUseCasesToDetach.hashCode();

      a = (a + b) * 31;
      // A null field contributes 0, so a null and an object whose hash is 0 add the same amount
      // here.
      Object ns = streamSharing;
      if (ns == null) {
         b = 0;
      } else {
         b = ns.hashCode();
      }

      a = (a + b) * 31;
      ns = placeholderForExtensions;
      if (ns == null) {
         b = 0;
      } else {
         b = ns.hashCode();
      }

      a = (a + b) * 31;
      b = useCaseConfigs.hashCode();

      a = (a + b) * 31;
      // No null branch is needed because the constructor rejects a null primary result.
      b = primaryStreamSpecResult.hashCode();

      a = (a + b) * 31;
      ns = secondaryStreamSpecResult;
      if (ns == null) {
         b = 0;
      } else {
         b = ns.hashCode();
      }

      // The last field is added without a further multiply.
      return a + b;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();

      // Produces text such as "CalculatedUseCaseInfo(appUseCases=[...], ...,
      // secondaryStreamSpecResult=null)"; StringBuilder prints null fields as "null".
      sb.append("CalculatedUseCaseInfo(appUseCases=");
      sb.append(appUseCases);
      sb.append(", cameraUseCases=");
      sb.append(cameraUseCases);
      sb.append(", cameraUseCasesToAttach=");
      sb.append(cameraUseCasesToAttach);
      sb.append(", cameraUseCasesToKeep=");
      sb.append(cameraUseCasesToKeep);
      sb.append(", cameraUseCasesToDetach=");
      sb.append(cameraUseCasesToDetach);
      sb.append(", streamSharing=");
      sb.append(streamSharing);
      sb.append(", placeholderForExtensions=");
      sb.append(placeholderForExtensions);
      sb.append(", useCaseConfigs=");
      sb.append(useCaseConfigs);
      sb.append(", primaryStreamSpecResult=");
      sb.append(primaryStreamSpecResult);
      sb.append(", secondaryStreamSpecResult=");
      sb.append(secondaryStreamSpecResult);
      sb.append(')');

      return sb.toString();
   }
}
