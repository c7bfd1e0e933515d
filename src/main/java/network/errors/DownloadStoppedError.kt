package network.errors

/**
 * A download stopped because the device ran out of space (DownloadManager.ERROR_INSUFFICIENT_SPACE).
 */
class DownloadStoppedError : Exception()
