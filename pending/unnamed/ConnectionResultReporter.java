/*
 * Reports the outcome of a finished API call as a call record posted to the client's handler.
 * onComplete goes on only when the client is ready, the config held by MultiAdapter is absent or
 * enabled, and the session for the API key wraps a BaseGmsClient. It takes mode, level, count and
 * whether to record timing from that config, or from a per-client config found by findRetryConfig.
 * It then maps the task result to a status code and a connection error code. The record and these
 * settings are sent as message 18 on the client's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ConnectionResultReporter implements CommandSink {
    public final ApiClient client;
    public final long durationMillis;
    public final int clientId;
    public final ApiKey apiKey;
    public final long startElapsedMillis;

    public ConnectionResultReporter(ApiClient apiClient, int clientId, ApiKey apiKey, long durationMillis, long startElapsedMillis) {
        this.client = apiClient;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.durationMillis = durationMillis;
        this.startElapsedMillis = startElapsedMillis;
    }

    /**
     * Returns the config held by the client's response holder only if it is enabled, the method
     * key passes its key filter and the session has made fewer calls than its limit, and otherwise
     * null. An include list, when present, decides alone and the exclude list is then ignored.
     * Example: includedKeys {3, 7} with methodKey 5 gives null, while methodKey 7 with callCount 2
     * and limit 10 returns the config.
     */
    public static ScanResultParcel findRetryConfig(ClientSession session, com.google.android.gms.common.internal.BaseGmsClient gmsClient, int methodKey) {
        ResponseHolder responseHolder = gmsClient.u;
        ScanResultParcel scanResultParcel;
        if (responseHolder == null) {
            scanResultParcel = null;
        } else {
            scanResultParcel = responseHolder.config;
        }
        if (scanResultParcel != null && scanResultParcel.enabled) {
            int[] includedKeys = scanResultParcel.includedKeys;
            if (includedKeys != null) {
                // Only keys on the include list are reported
                boolean listed = false;
                for (int key : includedKeys) {
                    if (key == methodKey) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                    return null;
                }
            } else {
                int[] excludedKeys = scanResultParcel.excludedKeys;
                if (excludedKeys != null) {
                    for (int key : excludedKeys) {
                        if (key == methodKey) {
                            return null;
                        }
                    }
                }
            }
            if (session.callCount < scanResultParcel.limit) {
                return scanResultParcel;
            }
        }
        return null;
    }

    @Override // unnamed.CommandSink
    public final void onComplete(TaskCompletionState result) {
        long duration = this.durationMillis;
        ApiClient client = this.client;
        if (client.isReady()) {
            ParcelableInfo config = (ParcelableInfo) MultiAdapter.getInstance().current;
            if (config == null || config.enabled) {
                ClientSession session = (ClientSession) client.sessions.get(this.apiKey);
                if (session != null) {
                    ClientSettings clientSettings = session.client;
                    if (clientSettings instanceof com.google.android.gms.common.internal.BaseGmsClient) {
                        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (com.google.android.gms.common.internal.BaseGmsClient) clientSettings;
                        boolean timed = duration > 0L;
                        int clientCode = gmsClient.getGCoreServiceId();
                        int mode;
                        int level;
                        int count;
                        if (config != null) {
                            // A false active flag turns timing off here; a retry config found
                            // below may turn it back on from its own flag.
                            timed &= config.active;
                            level = config.level;
                            count = config.count;
                            mode = config.mode;
                            // When the client has connection info and is not connecting, the key must
                            // pass findRetryConfig or nothing is reported; that config's limit
                            // then replaces count.
                            if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                                ScanResultParcel scanResultParcel = findRetryConfig(session, gmsClient, this.clientId);
                                if (scanResultParcel == null) {
                                    return;
                                }
                                timed = scanResultParcel.timingEnabled && duration > 0L;
                                count = scanResultParcel.limit;
                            }
                        } else {
                            // Defaults used when MultiAdapter holds no config; the retry-config
                            // check is skipped in this branch.
                            level = 5000;
                            count = 100;
                            mode = 0;
                        }
                        // errorCode stays 0 for a successful call, and elapsed stays -1 unless the
                        // call is timed.
                        int errorCode = 0;
                        int elapsed = -1;
                        int statusCode;
                        if (result.isSuccessful()) {
                            statusCode = 0;
                        } else {
                            // A failure carrying a Status reports its status code, plus the
                            // connection result's error code, or -1 when there is none; any other
                            // exception reports status 101 with error -1.
                            Exception exception = result.getException();
                            if (exception instanceof StatusException) {
                                Status status = ((StatusException) exception).status;
                                statusCode = status.getStatusCode();
                                ConnectionResult responseMessage = status.getConnectionResult();
                                if (responseMessage != null) {
                                    errorCode = responseMessage.getErrorCode();
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }

                        long currentTimeMillis;
                        // Only timed calls record wall-clock time and the realtime elapsed since
                        // startElapsedMillis; untimed calls zero both duration and timestamp. A
                        // start 1500 ms earlier gives elapsed 1500.
                        if (timed) {
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - this.startElapsedMillis);
                        } else {
                            duration = 0L;
                            currentTimeMillis = 0L;
                        }

                        CallRecord record = new CallRecord(this.clientId, statusCode, errorCode, duration, currentTimeMillis, null, null, clientCode, elapsed);
                        CallReport report = new CallReport(record, mode, level, count);
                        Handler handler = client.handler;
                        // Sending through the handler delivers the report on the handler's looper
                        // thread rather than the thread that completed the task.
                        handler.sendMessage(handler.obtainMessage(18, report));
                    }
                }
            }
        }
    }
}
