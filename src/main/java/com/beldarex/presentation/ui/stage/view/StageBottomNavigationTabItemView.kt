/*
 * A clickable tab view that inflates its own layout and fills the icon and title from the tab_icon
 * and tab_text attributes. It uses the theme's selectable item background for touch feedback.
 * setEnabled recolors the icon and title with a theme color before delegating to super, and
 * isChecked toggles a check-mark view.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setImageTint
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible

internal class StageBottomNavigationTabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0

) : ConstraintLayout(context, attrs) {

    /**
     * The lazy lookups are first read after the inflate in init, so the child views exist by then.
     * Moving that first access above the inflate would make findViewById return null.
     */
    private val titleView: TextView by lazy {
        findViewById(R.id.stage_bottom_navigation_tab_text)
    }

    private val iconView: ImageView by lazy {
        findViewById(R.id.stage_bottom_navigation_tab_image)
    }

    private val checkMarkView: View by lazy {
        findViewById(R.id.stage_bottom_navigation_check_mark)
    }

    init {
        View.inflate(context, R.layout.view_stage_bottom_navigation_tab, this)

        // If an attribute is absent, the TypedArray returns null, leaving the icon and text empty.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.StageBottomNavigationTabItemView, defStyleAttr, defStyleRes
        )

        val drawable = typedArray.getDrawable(R.styleable.StageBottomNavigationTabItemView_tab_icon)
        val text = typedArray.getString(R.styleable.StageBottomNavigationTabItemView_tab_text)

        iconView.setImageDrawable(drawable)
        titleView.text = text

        // Recycled only after both values are read.
        typedArray.recycle()

        // getResourceId falls back to 0 when the attribute does not resolve, and
        // setBackgroundResource(0) then clears the background.
        val ta = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        setBackgroundResource(ta.getResourceId(0, 0))
        ta.recycle()
        isClickable = true
        isFocusable = true
    }

    fun isChecked(checked: Boolean) {
        checkMarkView.visible(checked)
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabled tabs use colorPrimary and disabled tabs use color_secondary_2. The title shares
        // the icon's color.
        val iconTint = context.themeColor(if (enabled) R.attr.colorPrimary else R.attr.color_secondary_2)
        iconView.setImageTint(iconTint)
        titleView.setTextColor(iconTint)
        super.setEnabled(enabled)
    }
}
