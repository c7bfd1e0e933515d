package com.beldarex.presentation.ui.stage.view.sticker.js

import com.beldarex.domain.model.storyboard.replaceSpecialChars

// Turns each line of the text into a quoted JS string, comma separated.
internal fun String.toStickerApiFormat(): String =
    replaceSpecialChars().split("\n").joinToString { "\"$it\"" }
