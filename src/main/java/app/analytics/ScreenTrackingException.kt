/*
 * Declares an internal exception that carries only a message.
 */
package app.analytics

internal class ScreenTrackingException(message: String) : Exception(message)
