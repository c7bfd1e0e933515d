/*
 * A horizontal layout that inflates the toaster layout into itself and, at construction, fills its
 * background, icon and message from a Config.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.util.views.findById

internal class ToasterView(context: Context, config: Config) : LinearLayout(context) {

    init {
        inflateView(R.layout.view_toaster, true)
        orientation = HORIZONTAL
        bind(config)
    }

    private fun bind(config: Config) {
        setBackgroundResource(config.background)
        findById<AppCompatImageView>(R.id.iv_toaster_icon).setImageResource(config.icon)
        findById<AppCompatTextView>(R.id.tv_toaster_message).setText(config.message)
    }

    /**
     * The height is forced to exactly 40 (passed through dimenToPx) whatever the parent's spec is,
     * while the width spec is passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(resources.dimenToPx(40), View.MeasureSpec.EXACTLY)
        )
    }
}
