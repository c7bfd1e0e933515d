/*
 * Image view that tints itself from a state-dependent color list given by the tintState attribute,
 * recomputing the color whenever its drawable state changes.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.beldarex.presentation.R

internal class TintImageView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var tint: ColorStateList? = null

    init {
        attrs?.also {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TintImageView, defStyleAttr, 0)
            // Stays null when the view is built without attributes, and then no tint is ever
            // applied.
            tint = typedArray.getColorStateList(R.styleable.TintImageView_tintState)
            typedArray.recycle()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A non-stateful list is ignored; for a stateful one the color matching the current states
        // becomes the color filter, or transparent when no state matches.
        if (tint?.isStateful == true) {
            val colorForState = tint!!.getColorForState(drawableState, Color.TRANSPARENT)
            colorForState.also { newColor ->
                setColorFilter(newColor)
            }
        }
    }

}
