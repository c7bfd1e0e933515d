/*
 * Exception with a caller-supplied message only, for failures named as startup errors.
 */
package di.exceptions

class StartupException(msg: String) : Exception(msg)
