/*
 * Shows a bottom panel of fixed height that slides into view and back out by animating
 * translationY. onMeasure forces the panel's height. The off-screen starting position is marked
 * with a sentinel in init and resolved in onSizeChanged once the size is known. Images load
 * through an ImageLoader passed in with setImageLoader; until it is set, setFont and setThumbnail
 * do nothing.
 */
package com.beldarex.presentation.ui.style.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ViewStylesBottomBinding
import com.beldarex.presentation.ui.base.asBackgroundResource
import com.beldarex.presentation.ui.base.asElevation
import com.beldarex.presentation.ui.base.getLong
import com.beldarex.presentation.ui.base.resolveThemeAttr
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.color.view.ColorPaletteView

internal class StylesBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val fixedHeight = resources.getDimensionPixelSize(R.dimen.styles_bottom_height)
    private val animationDuration = getLong(R.integer.stylesBottomAnimationDuration)

    private var imageLoader: ImageLoader? = null
    private var isVisible = false

    val binding: ViewStylesBottomBinding

    init {
        // Float.MAX_VALUE marks that no real position has been set yet; onSizeChanged replaces it
        // with the measured height, so the panel starts fully below its resting place.
        translationY = Float.MAX_VALUE
        inflate(context, R.layout.view_styles_bottom, this)
        binding = ViewStylesBottomBinding.bind(this)
        resolveTheme()
        isClickable = true
    }

    private fun resolveTheme() {
        resolveThemeAttr(R.attr.background).asBackgroundResource(this)
        resolveThemeAttr(R.attr.elevation).asElevation(this)
    }

    fun changeVisibility(isVisible: Boolean) {
        val newTranslationY =
            if (isVisible) 0F
            else fixedHeight.toFloat()

        // When the requested state matches the current one, the position is set directly with no
        // animation; for example, a first call with false puts the panel at fixedHeight without
        // sliding.
        if (isVisible == this.isVisible) {
            translationY = newTranslationY
            return
        }
        this.isVisible = isVisible

        animate()
            .translationY(newTranslationY)
            .setDuration(animationDuration)
            .start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height constraint is ignored: the panel always measures exactly
        // styles_bottom_height tall, which is also the distance it slides when hidden.
        val fixedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, fixedHeightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (translationY == Float.MAX_VALUE) {
            translationY = h.toFloat()
        }
    }

    fun setBranding(brandingColorsModel: ColorsModel) {
        binding.bottomStyleColorPalette.setBranding(brandingColorsModel)
    }

    fun setFont(font: FontUIModel) {
        imageLoader?.load(binding.bottomStyleFont, font.thumbUrl ?: "")
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setThumbnail(thumbnail: String) {
        imageLoader?.load(binding.bottomStyleThumb, thumbnail, transformation = ImageLoaderTransformation.CENTER_CROP)
    }

    fun setTitle(title: String) {
        binding.bottomStyleTitle.text = title
    }

    fun showPickers(show: Boolean) {
        binding.pickersGroup.visible(show)
    }
}
