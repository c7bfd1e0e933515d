/*
 * Adds a new message while keeping the parent exception as its cause, so the parent's stack trace
 * stays reachable.
 */
package di.exceptions

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
