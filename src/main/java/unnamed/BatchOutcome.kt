package unnamed

/** Why a batch failed, for deciding how far to cut the batch size ceiling. */
enum class BatchOutcome { TRUNCATED, SIZE_REFUSED, AMBIGUOUS }
