package account

import security.SecurePreferencesState

/**
 * Holds the last known state of the secure preferences, read and reset by the authentication
 * status event.
 */
class AccountViewModel {
    @Volatile
    var state: SecurePreferencesState = SecurePreferencesState.UNKNOWN
}
