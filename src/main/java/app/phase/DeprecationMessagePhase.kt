package app.phase

/**
 * The phase of the app's deprecation notice.
 */
enum class DeprecationMessagePhase {
    FIRST,
    SECOND
}
