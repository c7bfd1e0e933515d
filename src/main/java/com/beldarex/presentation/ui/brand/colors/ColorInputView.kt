package com.beldarex.presentation.ui.brand.colors

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field for a colour written as #rrggbb: it takes hex digits only, at most six after the '#'.
 */
class ColorInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        filters = arrayOf(
            InputFilter.LengthFilter(7),
            InputFilter { source, start, end, _, _, _ ->
                val kept = source.subSequence(start, end).filter { it == '#' || it.isHexDigit() }
                if (kept.length == end - start) null else kept
            }
        )
    }

    /**
     * The colour the text spells (opaque), or null while it is not six hex digits.
     */
    val color: Int?
        get() {
            val digits = text?.toString().orEmpty().removePrefix("#")
            if (digits.length != 6 || !digits.all { it.isHexDigit() }) return null
            return (0xFF000000 or digits.toLong(16)).toInt()
        }

    private fun Char.isHexDigit() = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
}
