/*
 * Maps storyboard params to the text limits, passing the line limit first and the character limit
 * second.
 */
@file:JvmName("TextInputViewModelKt")

package com.beldarex.presentation.ui.textstyle.viewmodel

import com.beldarex.domain.model.storyboard.StoryboardParams

internal fun StoryboardParams.toTextInputParams() =
    TextInputParams(textMaxLinesLimit, textCharCountLimit)
