/*
 * Inflates a fixed layout into a ConstraintLayout and paints it from an UpsellV8ButtonViewConfig
 * in bindConfig: a framed rounded background, a coloured badge, and an HTML price title with
 * subtext. Each bindConfig call rebuilds the background drawable and overwrites every text and
 * colour, so it can be called again with a new config.
 */
package com.valrebex.create.framework.upsell.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.invisible
import com.vimeocreate.videoeditor.moviemaker.R
import upsell.view.UpsellV8ButtonViewConfig
import app.ui.extensions.createFramedBackground
import app.ui.geometry.Corners
import app.media3.TaskRunnable

internal class UpsellV8ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // The layout is attached to this view, so the findViewById lookups in bindConfig only work
        // after this init block has run.
        inflate(context, R.layout.view_upsell_v8_button, this)
    }

    fun bindConfig(config: UpsellV8ButtonViewConfig) {
        // The non-null assertions throw a NullPointerException if the inflated layout lacks any of
        // these ids.
        val background = findViewById<View>(R.id.upsell_v8_button_bg)!!
        val cornerRadius = context.resources.getDimension(R.dimen.upsell_v7v8_corners)
        // All four corners share one radius taken from the upsell_v7v8_corners dimension.
        val corners = Corners(topLeft = cornerRadius, topRight = cornerRadius, bottomRight = cornerRadius, bottomLeft = cornerRadius)
        val frameWidth = context.resources.getDimension(R.dimen.upsell_multiple_products_stroke_width)
        background.background = createFramedBackground(
            config.frameColor,
            corners,
            frameWidth,
            config.boxColor
        )

        val badge = findViewById<AppCompatTextView>(R.id.upsell_v8_button_badge)!!
        // The posted runnable runs later on the main thread, after bindConfig returns, so it sees
        // the badge text and colour set below rather than the old values.
        badge.post(
            TaskRunnable(
                this,
                badge,
                config,
                2
            )
        )
        badge.setTextColor(config.badgeTextColor)
        badge.text = config.updatedBadge
        // The badge visibility follows whether updatedBadge is blank, so an empty or
        // whitespace-only badge string is passed to invisible as true.
        badge.invisible(config.updatedBadge.isBlank())

        val mainButton = findViewById<AppCompatTextView>(R.id.upsell_v8_button_title)!!
        mainButton.setTextColor(config.ctaTextColor)
        // Title and subtext use setHtml, so the price strings may carry markup, unlike the badge,
        // which is set as plain text.
        mainButton.setHtml(config.updatedPrice)

        val subText = findViewById<AppCompatTextView>(R.id.upsell_v8_button_subtext)!!
        subText.setTextColor(config.ctaTextColor)
        subText.setHtml(config.updatedSubText)
    }

    private companion object {
        const val DEFAULT_STYLE: Int = 0
    }
}
