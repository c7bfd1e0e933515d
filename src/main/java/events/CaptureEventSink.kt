package events

/**
 * Told by the restore-purchase dialogs that the user chose to log in to another account to restore
 * its subscription.
 */
interface CaptureEventSink {
    fun openRestoreLogin()
}
