package network.errors

/** The download could not be queued for any other reason. */
class GenericDownloadError : Exception()
