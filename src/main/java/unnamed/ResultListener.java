package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Single-method callback that receives one ConnectionResult and can be supplied as a lambda.
 */
public interface ResultListener {
    void onResult(ConnectionResult responseMessage);
}
