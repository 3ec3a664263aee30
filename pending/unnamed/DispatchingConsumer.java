/*
 * Routes one value by kind: 0 forwards it to a wrapped Callback, 1 posts a TypefaceSpec to a
 * SessionOptions, and any other kind hands it to every callback waiting in
 * TypefaceRequests.pending under the String target key.
 */
package unnamed;

import java.util.ArrayList;

public final class DispatchingConsumer implements Callback {
   public final int kind;
   public Object target;

   public DispatchingConsumer() {
      this.kind = 0;
   }

   public DispatchingConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         ((Callback) this.target).accept(value);
         return;
      case 1:
         TypefaceSpec spec = (TypefaceSpec)value;
         if (spec == null) {
            // A null value still posts a spec, built with -3, so the receiver gets a non-null spec
            // in this branch.
            spec = new TypefaceSpec(-3);
         }

         ((SessionOptions) this.target).post(spec);
         return;
      default:
         TypefaceSpec typefaceSpec = (TypefaceSpec)value;
         ArrayList callbacks;
         // Take the waiting callbacks for this key under the lock, then notify them outside it
         synchronized (TypefaceRequests.lock) {
            java.util.Map pending = TypefaceRequests.pending;
            callbacks = (ArrayList)pending.get((String)this.target);
            // No waiters registered for this key means there is nothing to notify.
            if (callbacks == null) {
               return;
            }

            // Removing the key before notifying means a second result for the same key reaches
            // none of these callbacks.
            pending.remove((String)this.target);
         }

         for (int i = 0; i < callbacks.size(); i++) {
            ((Callback)callbacks.get(i)).accept(typefaceSpec);
         }
         return;
      }
   }
}
