package com.beldarex.presentation.ui.dialog.compose

import r1.g_2

internal object UnsupportedFeatureDialogLambda2 : Function2<g_2, Int, Unit> {

    /**
     * Shows the unsupported feature dialog with a fixed message and a callback that does nothing.
     */
    override fun invoke(composer: g_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed and 11) xor 2) == 0 && composer.h()) {
            composer.A()
            return
        }
        // The message text is hard-coded here rather than taken from string resources, so it is
        // not translated.
        UnsupportedFeatureDialog(
            "The version of this video is not currently supported on mobile. To edit and save your video, continue with the desktop version of this video.",
            null, {}, composer, 390, 2
        )
    }
}
