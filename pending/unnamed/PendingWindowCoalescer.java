/*
 * Through these two methods at most one token is reserved at a time: shouldSchedule takes the
 * flow's next token and routesFor hands it back through releaseToken.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class PendingWindowCoalescer extends RouteMatcher {
    public long pendingToken = -1L;
    public CompletionSink pendingRequest;

    @Override
    public final boolean shouldSchedule(RouteHost host) {
        CoalescingFlow flow = (CoalescingFlow) host;
        // A value of -1 means nothing is reserved, and any non-negative token makes later calls
        // return false until routesFor resets it.
        if (pendingToken >= 0L) {
            return false;
        }
        long token = flow.nextToken;
        if (token < flow.minToken) {
            flow.minToken = token;
        }
        pendingToken = token;
        return true;
    }

    @Override
    public final Continuation[] routesFor(RouteHost host) {
        CoalescingFlow flow = (CoalescingFlow) host;
        long token = this.pendingToken;
        this.pendingToken = -1L;
        pendingRequest = null;
        return flow.releaseToken(token);
    }
}
