package unnamed

/** A part built by a [ComponentSource]. */
interface Component
