/*
 * Selects which message and buttons RenderingErrorDialog shows, passed to it as a serialized
 * argument.
 */
package com.beldarex.presentation.ui.dialog

internal enum class RenderingErrorDialogType {
    RENDERING_PROCESSING_ERROR,
    DRAFT_PROCESSING_ERROR,
    UPLOAD_ERROR,
    MAKE_ERROR
}
