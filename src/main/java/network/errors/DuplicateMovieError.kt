package network.errors

/** The download could not be queued: a movie of that name already stands in the Movies folder. */
class DuplicateMovieError : Exception()
