package unnamed

/** Key type of the saved-state owner entry of a set of creation extras. */
interface SavedStateOwner
