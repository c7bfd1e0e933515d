package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The tick of a selectable item; setChecked(checked, false) changes it without the animation.
 */
class CheckboxView(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {

    fun setChecked(checked: Boolean, animate: Boolean) {
        isChecked = checked
        if (!animate) jumpDrawablesToCurrentState()
    }
}
