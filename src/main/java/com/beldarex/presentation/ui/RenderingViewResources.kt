/*
 * Groups drawable resource ids into one list per rendering-preview step, from uploading through
 * ready, with one or two frames per step. The uploading list holds a single frame, the first
 * analyzing drawable, and the ready list holds one frame of its own.
 */
package com.beldarex.presentation.ui

import com.beldarex.presentation.R

class RenderingViewResources {
    val uploadingImages: List<Int> = listOf(
        R.drawable.ic_rendering_preview_step_analyzing_1
    )

    val analyzingImages: List<Int> = listOf(
        R.drawable.ic_rendering_preview_step_analyzing_1,
        R.drawable.ic_rendering_preview_step_analyzing_2
    )
    val determiningImages: List<Int> = listOf(
        R.drawable.ic_rendering_preview_step_determining_1,
        R.drawable.ic_rendering_preview_step_determining_2
    )
    val wrappingUpImages: List<Int> = listOf(
        R.drawable.ic_rendering_preview_step_wrapping_up_1,
        R.drawable.ic_rendering_preview_step_wrapping_up_2
    )
    val readyImages: List<Int> = listOf(
        R.drawable.ic_rendering_preview_step_ready
    )
}
