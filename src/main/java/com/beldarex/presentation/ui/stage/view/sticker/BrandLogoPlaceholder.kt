/*
 * An image view showing the brand logo in the editor, drawn over a translucent rounded rectangle
 * and sized to a fixed square. It takes part in the editor as an EditorChild that cannot be
 * dragged, rotated or double-clicked, claims down events, and forwards clicks to the callback
 * given at construction. A maximal translationZ keeps it above siblings that use the z-index
 * elevations.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixelFloat
import com.beldarex.presentation.ui.base.view.dimenToPx
import com.beldarex.presentation.ui.stage.view.editor.EditorChild
import androidx.core.graphics.ColorUtils

@SuppressLint("ViewConstructor", "WrongConstant")
internal class BrandLogoPlaceholder(
    context: Context,
    private val onClicked: () -> Unit
) : AppCompatImageView(context), EditorChild {

    override val view: BrandLogoPlaceholder = this
    override var isChildSelected: Boolean = false
    override var isRotationEnabled: Boolean = false
    override var isDraggable: Boolean = false
    override var isDoubleClickEnabled: Boolean = false

    private val paintBackground: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Alpha 70 out of 255 makes the fill roughly 27% opaque.
        color = ColorUtils.setAlphaComponent(context.getColor(R.color.core_black_40), 70)
        style = Paint.Style.FILL
    }

    val margins = resources.dimenToPx(8)
    val padding = resources.dimenToPx(12)

    init {
        id = View.generateViewId()
        translationZ = Float.MAX_VALUE
        setPadding(padding, padding, padding, padding)
        // Padding keeps the logo inset inside the background rectangle.
        setImageResource(R.drawable.ic_brand_white)

        val brandSize = resources.dimenToPx(48)
        val layoutParams = ViewGroup.LayoutParams(brandSize, brandSize)
        setLayoutParams(layoutParams)
    }

    /**
     * Returning true claims every down event that reaches this child.
     */
    override fun handleDownEvent(left: Float, top: Float) = true

    override fun onClicked() {
        onClicked.invoke()
    }

    /**
     * The rectangle is inset by 1 dp on each side with 4 dp corner radii.
     */
    private fun drawRect(canvas: Canvas) {
        val left = 1.dpToPixelFloat()
        val top = 1.dpToPixelFloat()
        val right = width - 1.dpToPixelFloat()
        val bottom = height - 1.dpToPixelFloat()
        canvas.drawRoundRect(left, top, right, bottom, 4.dpToPixelFloat(), 4.dpToPixelFloat(), paintBackground)
    }

    /**
     * The background is drawn before super so the logo image appears on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawRect(canvas)

        super.onDraw(canvas)
    }
}
