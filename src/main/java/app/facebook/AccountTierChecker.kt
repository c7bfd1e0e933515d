package app.facebook

/**
 * The failure of a Facebook login in which the user declined one of the requested permissions.
 */
class AccountTierChecker : Exception("Facebook permissions declined")
