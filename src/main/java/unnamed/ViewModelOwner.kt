package unnamed

/** Key type of the view-model owner entry of a set of creation extras. */
interface ViewModelOwner
