package unnamed

/** The empty set of extra values handed to output specs and feature resolution. */
object EmptyValues
