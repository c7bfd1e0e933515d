/*
 * Builds the color and font picker views for the style inspector, adding the brand's own color or
 * font as a separate option when brandInfo is set. Each builder records in state which kind of
 * view it made and keeps that view, so selectedColor and selectedFont can later read the user's
 * choice from it. Those getters throw IllegalStateException until the matching builder has run at
 * least once. Clicks in either view send an analytics event tagged with the flow passed to the
 * constructor.
 */
package com.beldarex.presentation.ui.style.view

import android.content.Context
import com.beldarex.data.ImageLoader
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.ui.brand.FontType
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.brand.toUIModel
import com.beldarex.presentation.ui.brand.inspector.OpenBrandListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class StylesInspectorViewsCreator(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val openBrandListener: OpenBrandListener,
    private val analyticsFlow: String
) : KoinComponent {

    /**
     * Must be set before a builder is called for the brand option to appear; it is read only at
     * build time.
     */
    var brandInfo: BrandInfoModel? = null
    private var colorsView: ColorsView? = null
    private var fontsView: FontsView? = null

    /**
     * Resolved lazily from Koin when the first event is sent, so the tracker must be registered
     * there by then.
     */
    private val analyticsTracker: AnalyticsTracker by inject()

    var state: State? = null
        private set

    private fun logColorsAnalytics() {
        analyticsTracker.sendEvent(
            "click_to_choose_colors",
            mapOf("location" to "theme_screen", "flow" to analyticsFlow)
        )
    }

    private fun logFontAnalytics(id: String) {
        analyticsTracker.sendEvent(
            "click_to_choose_font",
            mapOf("location" to "theme_screen", "flow" to analyticsFlow, "font" to id)
        )
    }

    fun getColorsView(
        colors: List<ColorsModel>,
        currentColor: ColorsModel,
        isBrandColorsSelected: Boolean,
        selectColor: () -> Unit
    ): ColorsView {
        val background: BrandValue<ColorsModel>? = brandInfo?.colors?.let {
            BrandValue(
                value = it, isSelected = isBrandColorsSelected
            )
        }

        // The brand colors are offered separately, so they are left out of the palette
        val palette: List<ColorsModel> = colors.filter { model ->
            brandInfo?.colors?.let { !ColorsModel.compare(model, it) } ?: true
        }
        state = State.COLORS
        return ColorsView(
            context = context,
            colors = palette,
            currentColor = currentColor,
            brandColor = background,
            openBrandListener = openBrandListener,
            selectColor = selectColor,
            analyticsListener = { logColorsAnalytics() }
        ).also {
            colorsView = it
        }
    }

    fun getFontsView(
        fonts: List<FontUIModel>,
        currentFont: FontUIModel,
        isBrandFontSelected: Boolean,
        selectFont: () -> Unit
    ): FontsView {
        // Null when brandInfo or its font is absent, and in that case FontsView gets no brand
        // option.
        val brand: FontUIModel? = brandInfo?.font?.toUIModel(
            selected = isBrandFontSelected, type = FontType.FONT_BRAND
        )
        // Marks as selected exactly the fonts whose id equals currentFont.id and clears the flag
        // on all others, so any selected values already in the input are overridden.
        val palette: List<FontUIModel> = fonts.map { it.copy(selected = it.id == currentFont.id) }
        state = State.FONTS
        return FontsView(
            context = context,
            imageLoader = imageLoader,
            fonts = palette,
            brandFont = brand,
            openBrandListener = openBrandListener,
            selectFont = selectFont,
            analyticsListener = { logFontAnalytics(it) }
        ).also {
            fontsView = it
        }
    }

    val selectedColor: ColorsModel
        get() = colorsView?.selectedColor ?: error("You need to call #showColors first")

    val selectedFont: FontUIModel
        get() = fontsView?.selectedFont ?: error("You need to call #showFonts first")

    enum class State {
        COLORS, FONTS
    }

}
