package app.login

/**
 * Reported as a non-fatal error when the start screen's background video fails to play.
 */
class LaunchPlayerError(message: String) : Exception(message)
