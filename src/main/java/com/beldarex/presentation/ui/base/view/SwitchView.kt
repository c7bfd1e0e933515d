/*
 * Reusable labelled switch row that inflates its layout and fills the title and an optional
 * description from XML attributes. A click anywhere on the row toggles the inner SwitchCompat.
 * isChecked reads and writes that inner switch directly, so the view keeps no checked state of its
 * own.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

open class SwitchView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var isChecked: Boolean
        get() = findById<SwitchCompat>(R.id.switch_controller).isChecked
        set(value) { findById<SwitchCompat>(R.id.switch_controller).isChecked = value }

    init {
        View.inflate(context, R.layout.view_switch, this)
        minHeight = resources.dimenToPx(50)
        val styleable = R.styleable.SwitchView
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            findById<AppCompatTextView>(R.id.switch_title).text =
                array.getString(R.styleable.SwitchView_text)
            // The description view is made visible only when the attribute is set; otherwise it
            // keeps the visibility given in the layout.
            array.getString(R.styleable.SwitchView_description)?.let {
                val description = findById<AppCompatTextView>(R.id.switch_description)
                description.visible()
                description.text = it
            }
            // Returns the TypedArray to the pool, so it must not be read after this line.
            array.recycle()
        }
        // Setting a click listener also makes the row clickable. That is what lets
        // SwitchConditionView hand touches to super.onTouchEvent and have them toggle the switch.
        setOnClickListener { findById<SwitchCompat>(R.id.switch_controller).toggle() }
    }
}
