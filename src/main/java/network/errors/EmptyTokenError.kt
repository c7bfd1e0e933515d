package network.errors

/** The server answered a token request without a usable token. */
object EmptyTokenError : Exception()
