package errors

/**
 * No Vimeo access token is stored, so no call that needs one can be made.
 */
object MissingToken : Exception()
