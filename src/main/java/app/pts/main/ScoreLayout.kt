package app.pts.main

/**
 * The state of a rename run from a video's overflow menu.
 */
enum class ScoreLayout {
    IDLE,
    IN_PROGRESS,
    SUCCESS
}
