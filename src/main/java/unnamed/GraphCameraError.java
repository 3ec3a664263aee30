/*
 * A GraphError built with the type name GRAPH_ERROR that carries a raw camera error code and
 * whether a retry will follow.
 */
package unnamed;

public final class GraphCameraError extends GraphError {
    public final int cameraError;
    public final boolean willAttemptRetry;

    public GraphCameraError(int cameraError, boolean willAttemptRetry) {
        super("GRAPH_ERROR");
        this.cameraError = cameraError;
        this.willAttemptRetry = willAttemptRetry;
    }

    @Override
    public final String toString() {
        int code = this.cameraError;
        StringBuilder sb = new StringBuilder();
        sb.append(type);
        sb.append("(cameraError=");
        // The code is printed through CameraError.describe rather than as a bare number.
        sb.append(CameraError.describe(code));
        sb.append(", willAttemptRetry=");
        sb.append(this.willAttemptRetry);
        sb.append(")");
        return sb.toString();
    }
}
