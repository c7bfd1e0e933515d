/*
 * Throwable whose only content is the given message string.
 */
package network.errors

class MessageException(message: String) : Throwable(message)
