/*
 * Supplies a Boolean from the owning EcuSession's config: every kind, including values outside 0
 * to 4, calls owner.config.isEnabled(), and the result is boxed on return. The flag is read afresh
 * on each get call, not cached.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier {
   public final EcuSession owner;
   public final int kind;

   public FlagSupplier(EcuSession owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object get() {
      EcuSession owner = this.owner;
      boolean flag;
      switch (this.kind) {
         case 0:
            flag = owner.config.isEnabled();
            break;
         case 1:
            flag = owner.config.isEnabled();
            break;
         case 2:
            flag = owner.config.isEnabled();
            break;
         case 3:
            flag = owner.config.isEnabled();
            break;
         case 4:
            flag = owner.config.isEnabled();
            break;
         default:
            flag = owner.config.isEnabled();
      }

      return flag;
   }
}
