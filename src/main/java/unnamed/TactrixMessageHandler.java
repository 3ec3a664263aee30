/*
 * Listener whose kind picks one action on a CommandChannel. Kinds 0, 1 and 4 log a string with a
 * "[TACTRIX_OBD] " prefix, and kinds 2 and 3 cache a DataPoint and offer it to the request
 * channel. Any other kind parses a string through the response cache.
 */
package unnamed;

import kotlin.Unit;

public final class TactrixMessageHandler implements ItemSelectionListener {
    public final int kind;
    public final CommandChannel owner;

    public TactrixMessageHandler(CommandChannel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        CommandChannel owner = this.owner;
        switch (kind) {
            case 0:
                String msg = (String)p1;
                // getClass() makes a null message throw NullPointerException before anything is
                // logged.
                msg.getClass();
                owner.logger.onMessage("[TACTRIX_OBD] ".concat(msg));
                break;
            case 1:
                msg = (String)p1;
                msg.getClass();
                owner.logger.onMessage("[TACTRIX_OBD] ".concat(msg));
                break;
            case 2:
                DataPoint dataPoint = (DataPoint)p1;
                dataPoint.getClass();
                owner.responseCache.add(dataPoint);
                // tryEmit does not suspend. The point is cached first, whether or not the emit is
                // accepted.
                owner.requestChannel.tryEmit(dataPoint);
                break;
            case 3:
                dataPoint = (DataPoint)p1;
                dataPoint.getClass();
                owner.responseCache.add(dataPoint);
                owner.requestChannel.tryEmit(dataPoint);
                break;
            case 4:
                msg = (String)p1;
                msg.getClass();
                owner.logger.onMessage("[TACTRIX_OBD] ".concat(msg));
                break;
            default:
                msg = (String)p1;
                msg.getClass();
                // Only this branch returns its own value. Every other kind returns Unit.INSTANCE.
                return owner.responseCache.parse(msg);
        }
        return unit;
    }
}
