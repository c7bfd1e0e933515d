package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.view.editor.EditorView

/**
 * Returns an empty string when no string tag is stored under this key.
 */
var EditorView.sceneId: String
    get() = getTag(R.id.stickerManagerSceneId) as? String ?: ""
    set(value) = setTag(R.id.stickerManagerSceneId, value)
