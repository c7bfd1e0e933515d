package network.errors

/**
 * The request or download could not go through because there is no network (see ErrorMapper,
 * PtsErrorHelperImpl); not the same as NetworkNotAvailableException of the sign-in repositories.
 */
class NetworkUnavailableError : Exception()
