package unnamed

/**
 * The commands queued for a capture graph's loop (ActionSuspendLambda kind 1 takes the one that
 * wins from the queue): control commands, then the field, source, trim and marker commands.
 */
interface PlaybackCommand

/** The control commands; each one is a single value compared by identity. */
enum class ControlCommand : PlaybackCommand { FLUSH, SKIP, STOP, PAUSE }

/** Sets a pair of request fields. */
class FieldPairCommand : PlaybackCommand

/** Switches the source and its overriding values. */
class SourceCommand(@JvmField val sourceId: Any?, @JvmField val overrides: Map<Any?, Any?>) : PlaybackCommand

/** A command kind the loop refuses. */
class ReservedCommand : PlaybackCommand

/** Trims the queue up to it. */
class TrimCommand : PlaybackCommand

/** Stands for a request still to come. */
class PlaceholderCommand : PlaybackCommand

/** Marks a point in the queue. */
class MarkerCommand : PlaybackCommand

/** What runs the graph's requests: its [session], and [stop]. */
abstract class Capability(@JvmField val session: Any?) {
    abstract fun stop()
}
