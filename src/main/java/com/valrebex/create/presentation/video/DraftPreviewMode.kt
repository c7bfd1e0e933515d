/*
 * Preview modes that VideoItemActivity picks for each launch origin.
 */
package com.valrebex.create.presentation.video

enum class DraftPreviewMode {
    EDITABLE,

    SAVE_ONLY
}
