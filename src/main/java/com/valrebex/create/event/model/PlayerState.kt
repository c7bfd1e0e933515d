/*
 * Playback states, each paired with its lowercase string; RE_PLAY maps to "replay".
 */
package com.valrebex.create.event.model

enum class PlayerState(val value: String) {
    PLAY("play"),
    RE_PLAY("replay"),
    PAUSE("pause")
}
