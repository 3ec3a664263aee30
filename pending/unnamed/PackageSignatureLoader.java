/*
 * Returns a package's signatures by calling getPackageInfo with flag 64, which is
 * PackageManager.GET_SIGNATURES, and lets NameNotFoundException reach the caller.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureLoader extends SsmProtocol {
    @Override // unnamed.SsmProtocol
    public final Signature[] getPackageSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
