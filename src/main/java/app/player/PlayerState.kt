package app.player

/** Playback state of the clip player; the play button reads it by its order. */
enum class PlayerState {
    IDLE,
    BUFFERING,
    STARTED,
    PAUSED,
    FINISHED
}
