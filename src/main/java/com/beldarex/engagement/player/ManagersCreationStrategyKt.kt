/*
 * Shared 200 ms fade transition aimed at the player view id.
 */
package com.beldarex.engagement.player

import com.beldarex.templates.R
import androidx.transition.Fade

internal val FADE_TRANSITION = Fade().apply {
    duration = 200L
    if (R.id.player_view != 0) {
        targetIds.add(R.id.player_view)
    }
}
