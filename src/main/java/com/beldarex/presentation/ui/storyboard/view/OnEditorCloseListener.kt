/*
 * Receives editor close events with a cancel flag and an optional preview config.
 */
package com.beldarex.presentation.ui.storyboard.view

import com.beldarex.presentation.ui.preview.PreviewConfig

interface OnEditorCloseListener {
    fun onClose(isCanceled: Boolean, config: PreviewConfig? = null)
}
