/*
 * Exception with only a caller-supplied message and no cause, named for invalid state.
 */
package di.exceptions

class InvalidStateException(msg: String) : Exception(msg)
