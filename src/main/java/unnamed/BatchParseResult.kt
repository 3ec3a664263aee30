package unnamed

/** How a batch answer parsed: whole, cut short, or not an answer to the batch at all. */
enum class BatchParseResult { POISSON_OK, TRUNCATED, GARBAGE }
