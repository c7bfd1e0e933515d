package security

/**
 * State of the app's secure (encrypted) preferences, as last seen; BROKEN is reported once with the
 * next authentication status and then set back to UNKNOWN.
 */
enum class SecurePreferencesState {
    UNKNOWN,
    BROKEN
}
