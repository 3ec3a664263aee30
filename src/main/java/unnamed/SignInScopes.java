/*
 * Holds a shared ApiOptions(0) and builds profile and email Scope objects once at class load.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
   public static final ApiOptions DEFAULT = new ApiOptions(0);

   static {
      new Scope("profile");
      new Scope("email");
   }
}
