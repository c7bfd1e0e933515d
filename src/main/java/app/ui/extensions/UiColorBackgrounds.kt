package app.ui.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.annotation.DimenRes
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import app.ui.geometry.Corners
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellPalette
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A rounded shape filled with the colour: a single colour, or the gradient's colours along its
 * orientation.
 */
fun createSolidBackground(color: UiColor, corners: Corners): GradientDrawable {
    val drawable = when (color) {
        is UiColor.SingleColor -> GradientDrawable().apply { setColor(color.value) }
        is UiColor.UiGradient -> GradientDrawable(color.orientation, color.colors)
    }
    drawable.cornerRadii = corners.toFloatArray()
    return drawable
}

/**
 * A rounded box in bgColor inside a frame of frameWidth drawn in frameColor; a gradient frame keeps
 * its gradient.
 */
fun createFramedBackground(frameColor: UiColor, corners: Corners, frameWidth: Float, @ColorInt bgColor: Int): Drawable {
    val frame = createSolidBackground(frameColor, corners)
    val inner = GradientDrawable().apply {
        setColor(bgColor)
        cornerRadii = Corners(
            (corners.topLeft - frameWidth).coerceAtLeast(0f),
            (corners.topRight - frameWidth).coerceAtLeast(0f),
            (corners.bottomRight - frameWidth).coerceAtLeast(0f),
            (corners.bottomLeft - frameWidth).coerceAtLeast(0f)
        ).toFloatArray()
    }
    val inset = frameWidth.toInt()
    return LayerDrawable(arrayOf(frame, inner)).apply {
        setLayerInset(1, inset, inset, inset, inset)
    }
}

/**
 * The product's CTA colour, or the accent colour when the product has none.
 */
fun resolveCtaColor(color: UiColor?, context: Context): UiColor =
    color ?: UiColor.SingleColor(context.getColor(R.color.color_accent))

/**
 * Badge text colours of the palette: the active one while the badge is selected, else the inactive one.
 */
fun createTextColorStateList(palette: UiUpsellPalette): ColorStateList =
    ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(palette.badgeActiveTextColor, palette.badgeInactiveTextColor)
    )

/**
 * Gives the badge a rounded background in the palette's badge colours, active while selected,
 * with the corner radius read from cornersRes.
 */
fun applyBadgeBackground(palette: UiUpsellPalette, badge: View, @DimenRes cornersRes: Int) {
    val radius = badge.context.resources.getDimension(cornersRes)
    val corners = Corners(radius, radius, radius, radius)
    badge.background = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), createSolidBackground(palette.badgeActiveColor, corners))
        addState(intArrayOf(), createSolidBackground(palette.badgeInactiveColor, corners))
    }
}
