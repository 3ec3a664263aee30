/*
 * Checked exception for a failed audio write, carrying the error code, which also goes into the
 * message, and a retryable flag.
 */
package unnamed;

public final class AudioWriteException extends Exception {
   public final boolean retryable;
   public final int errorCode;

   public AudioWriteException(int errorCode, boolean retryable) {
      super("AudioOutput write failed: " + errorCode);
      this.retryable = retryable;
      this.errorCode = errorCode;
   }
}
