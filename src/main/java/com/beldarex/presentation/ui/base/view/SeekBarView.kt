package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The duration sheet's seek bar: a plain seek bar drawn with the round ThumbDrawable.
 */
class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    init {
        thumb = ThumbDrawable(context)
    }
}
