/*
 * Fixed answers for the creation flow: always open the rendering screen, never create a Vimeo
 * video.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.interactions.DraftsCreationManager

internal class DraftsCreationManagerImpl : DraftsCreationManager {
    override fun shouldOpenRenderingScreen(): Boolean {
        return true
    }

    override fun shouldCreateVimeoVideo(): Boolean {
        return false
    }
}
