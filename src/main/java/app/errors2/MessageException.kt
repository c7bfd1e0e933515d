/*
 * A Throwable that carries only a text message, nothing else.
 */
package app.errors2

class MessageException(message: String) : Throwable(message)
