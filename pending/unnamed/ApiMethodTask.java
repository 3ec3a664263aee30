/*
 * Base for a request that carries a requestCode. Subclasses run it against a ClientSession and
 * report a failed Status, an exception or a listener result. fromRemoteException turns a
 * RemoteException into a Status with code 19.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiMethodTask {
   public final int requestCode;

   public ApiMethodTask(int requestCode) {
      this.requestCode = requestCode;
   }

   /**
    * The message is the simple class name, ": " and the localized message; for example a
    * DeadObjectException with message "x" gives "DeadObjectException: x".
    */
   public static Status fromRemoteException(RemoteException exception) {
      StringBuilder builder = new StringBuilder();
      builder.append(exception.getClass().getSimpleName());
      builder.append(": ");
      builder.append(exception.getLocalizedMessage());
      return new Status(19, builder.toString(), null, null);
   }

   public abstract void setFailedResult(Status status);

   public abstract void setException(Exception exception);

   public abstract void doExecute(ClientSession session) throws DeadObjectException;

   public abstract void notifyListener(ExtractorOutput output, boolean flag);
}
