/*
 * Immutable record of a setup entry: title, description, optional action and fragment factory. It
 * has equality over all four fields, a hash over the same fields and a toString listing them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SetupSection {
   public final String title;
   public final String description;
   public final ItemSelectionListener action;
   public final ValueSupplier fragmentFactory;

   public SetupSection(String title, String description, ItemSelectionListener action, ValueSupplier fragmentFactory) {
      this.title = title;
      this.description = description;
      this.action = action;
      this.fragmentFactory = fragmentFactory;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetupSection)) {
         return false;
      } else {
         SetupSection setupSection = (SetupSection)other;
         // Intrinsics.areEqual is null-safe, so two null fields count as equal.
         if (!Intrinsics.areEqual(this.title, setupSection.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, setupSection.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.action, setupSection.action)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.fragmentFactory, setupSection.fragmentFactory);
         }
      }
   }

   @Override
   public final int hashCode() {
      // title.hashCode() throws when title is null, while a null action adds 0.
      int titleHash = this.title.hashCode();
      int actionHash = 0;
      int combined = PaintFactory.mixHash(titleHash * 31, 31, this.description);
      ItemSelectionListener action = this.action;
      if (action != null) {
         actionHash = action.hashCode();
      }

      // The running sum is multiplied by 31 before fragmentFactory's hash is added, combining the
      // four fields in order with multiplier 31.
      actionHash = (combined + actionHash) * 31;
      return this.fragmentFactory.hashCode() + actionHash;
   }

   @Override
   public final String toString() {
      // format supplies the text through the action label; the appends add the action, the
      // fragmentFactory and the closing parenthesis.
      StringBuilder builder = StringFormatter.format("SetupSection(title=", this.title, ", description=", this.description, ", action=");
      builder.append(this.action);
      builder.append(", fragmentFactory=");
      builder.append(this.fragmentFactory);
      builder.append(")");
      return builder.toString();
   }
}
