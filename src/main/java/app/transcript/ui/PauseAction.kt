/*
 * Exposes the player's pause method as a plain no-argument callback.
 */
package app.transcript.ui

import app.player.ClipManager

class PauseAction(val player: ClipManager) : () -> Unit by player::pause
