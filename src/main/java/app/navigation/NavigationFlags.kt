package app.navigation

/**
 * Build-time switches of the app's start: isTestMode leaves the network client out of the feature
 * gate module; isEnabled means the server's home menu already carries the teleprompter entry, so
 * the app adds none of its own.
 */
object NavigationFlags {
    val isTestMode: Boolean = false
    val isEnabled: Boolean = false
}
