/*
 * Reply value holding a session, a nonce and a phone elapsed-time reading. describe yields the
 * session, and equality and hashing cover all three fields.
 */
package unnamed;

public final class Reply implements Describable {
   public final long phoneElapsed;
   public final String nonce;
   public final String session;

   public Reply(String session, String nonce, long phoneElapsed) {
      this.session = session;
      this.nonce = nonce;
      this.phoneElapsed = phoneElapsed;
   }

   @Override
   public final String describe() {
      return this.session;
   }

   @Override
   public final String toString() {
      return "Reply(session=" + this.session + ", nonce=" + this.nonce + ", phoneElapsed=" + this.phoneElapsed + ")";
   }

   @Override
   public final int hashCode() {
      // Combines session, nonce and elapsed time with the usual multiply-by-31 scheme. Session and
      // nonce must be non-null here and in equals, or a NullPointerException is thrown.
      int hash = this.session.hashCode();
      return (hash * 31 + this.nonce.hashCode()) * 31 + Long.hashCode(this.phoneElapsed);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Reply)) {
         return false;
      } else {
         Reply reply = (Reply)other;
         if (!this.session.equals(reply.session)) {
            return false;
         } else if (!this.nonce.equals(reply.nonce)) {
            return false;
         } else {
            return this.phoneElapsed == reply.phoneElapsed;
         }
      }
   }
}
