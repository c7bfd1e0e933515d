package navigation

/**
 * Outcome of a join/login dialog. [target] is true when the dialog was opened for a purchase.
 */
data class LoginEvent(val target: Boolean, val isSuccess: Boolean)
