/*
 * Carries the line and character limits applied to text input.
 */
package com.beldarex.presentation.ui.textstyle.viewmodel

data class TextInputParams(val maxLinesLimit: Int, val charCountLimit: Int)
