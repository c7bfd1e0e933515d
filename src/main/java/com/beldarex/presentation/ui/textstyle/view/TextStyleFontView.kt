/*
 * Lists the font choices for a text style element in a horizontal list, with a brand font slot
 * always first and the remaining fonts after it. Whether a font is usable is judged against the
 * unicode of the element's current text, so the brand font, its state and the font list are
 * rebuilt from the view model and element on every read. init builds the adapter once and passes
 * it callbacks to select a font, open brand settings and read the brand slot state. Selecting a
 * font writes it to the element, asks the sticker to refresh, recenters the list and sends an
 * analytics event.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.getUnicode
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.FontType
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.brand.toUIModel
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItemViewHolder.State
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById
import org.koin.core.component.inject
import kotlin.comparisons.compareBy
import kotlin.LazyThreadSafetyMode

class TextStyleFontView(context: Context) : BaseInspectorContentView(context) {
    /**
     * Assigned only in init, and currentState, selectedPosition and isBrandFontSelected read it,
     * so none of them may run before init.
     */
    private lateinit var adapter: FontWithBrandAdapter

    private val imageLoader: ImageLoader by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val analyticsTracker: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    init {
        inflate(context, R.layout.view_recycler_horizontal, this)
    }

    // Falls back to a font of the same family that supports the current text when the brand font does not.
    private fun adaptBrandToLanguage(font: String?): Font? {
        // If the brand font cannot render the text, another font of the same family that can is
        // returned instead; if there is none, the original is kept, so the brand slot still shows,
        // but as disabled.
        return viewModelInteraction?.fontsList?.find { it.id == font }?.let { originBrandFont ->
            if (originBrandFont.languages.any { it.unicode == fontUnicode }) {
                originBrandFont
            } else {
                viewModelInteraction?.fontsList
                    ?.find { it.family == originBrandFont.family && it.languages.any { language -> language.unicode == fontUnicode } }
                    ?: originBrandFont
            }
        }
    }

    /**
     * Recomputed on each read; null when the view model has no brand font id or fontsList holds no
     * font with that id.
     */
    private val brandFont
        get() = adaptBrandToLanguage(viewModelInteraction?.brandFont)

    /**
     * Placeholder that keeps the brand slot at index 0 when no brand font resolves; it is built
     * once and reused.
     */
    private val fakeBrandFont by lazy {
        FontUIModel(
            "",
            "",
            "",
            type = FontType.FONT_BRAND
        )
    }

    internal val currentState: State
        get() = when {
            brandFont == null -> State.EMPTY
            // UNSUPPORTED applies only when some other font can render the text; when no font can,
            // the brand falls through to SELECTED or UNSELECTED, matching prepareFonts, which then
            // enables every item.
            brandFont.isDisabled() && hasAnyFontEnabled() -> State.UNSUPPORTED
            isBrandFontSelected() -> State.SELECTED
            else -> State.UNSELECTED
        }

    private fun isBrandFontSelected(): Boolean {
        return brandFont?.let { it.id == adapter.getSelectedFont()?.id } ?: false
    }

    internal fun openBrand() {
        when {
            // While a scene upload is active, a progress message is shown instead of navigating to
            // brand settings.
            viewModelInteraction?.isSceneUploadingActive == true ->
                viewModelInteraction?.showSceneCreationProgressMessage()
            else -> viewModelInteraction?.navigateToBrand(BrandRequestCode.OPEN_FONT)
        }
    }

    /**
     * Returns false when there is no interaction or fontsList is empty.
     */
    private fun hasAnyFontEnabled() = viewModelInteraction?.fontsList?.any { !it.isDisabled() } ?: false

    override fun init(): TextStyleFontView {
        // The fonts getter is evaluated once here, so the adapter keeps this list rather than a
        // live view of it.
        adapter = FontWithBrandAdapter(
            imageLoader,
            fonts,
            this::selectFont,
            this::openBrand,
            this::currentState
        )
        recycler.adapter = adapter
        recycler.addItemDecoration(BrandFontDivider(recycler.context))
        // The scroll is not animated, so the list opens already centered on the selection.
        recycler.smoothScrollToCenter(selectedPosition, animate = false)
        return this
    }

    private val selectedPosition: Int
        get() = when {
            // NO_POSITION falls back to index 0, which is always the brand slot.
            adapter.getSelectedPosition() != RecyclerView.NO_POSITION -> adapter.getSelectedPosition()
            else -> 0
        }

    private val recycler: RecyclerView
        get() = findById(R.id.recycler)

    // A font is disabled when none of its languages matches the unicode range of the current text.
    private fun Font?.isDisabled() = this?.languages?.none { it.unicode == fontUnicode } == true

    /**
     * Null when there is no element or no current text.
     */
    private val fontUnicode
        get() = textStyleElement
            ?.text
            ?.current
            ?.getUnicode()

    internal fun selectFont(font: String) {
        textStyleElement?.apply {
            setFont(font)
            // Setting FONT here signals the sticker to refresh for a font change.
            refreshSticker.value = TextStickerSaveOption.FONT
        }

        recycler.smoothScrollToCenter(selectedPosition)
        logAnalytics(font)
    }

    private fun logAnalytics(font: String) {
        // The flow falls back to EDITOR when the view model or its flow is unavailable.
        analyticsTracker.sendEvent(
            eventName = "click_to_choose_font",
            properties = mapOf(
                "location" to "editor",
                "flow" to (viewModelInteraction?.analyticsFlow()?.value ?: AnalyticsFlowType.EDITOR.value),
                "font" to font
            )
        )
    }

    private val fonts: List<FontUIModel>
        get() = prepareFonts()

    private fun prepareFonts(): List<FontUIModel> {
        // When no font covers the text, disabledAll is true and !disabledAll passes false, so
        // every item is shown enabled instead of all being greyed out.
        val disabledAll = hasAnyFontEnabled().not()

        return mutableListOf<FontUIModel>().apply {

            add(
                brandFont?.let {
                    it.toUIModel(
                        selectedFont == it.id,
                        if (disabledAll) !disabledAll else it.isDisabled(),
                        type = FontType.FONT_BRAND
                    )
                } ?: fakeBrandFont
            )
            // The brand id is filtered out so the brand font is not listed twice. compareBy puts
            // false before true, so enabled fonts come first, and within each group non-preferred
            // fonts come before preferred ones. distinctBy keeps the first font with each name
            // after sorting, so if two fonts share a display name and only one is enabled, the
            // enabled one is kept.
            viewModelInteraction?.also { interaction ->
                addAll(
                    interaction
                        .fontsList
                        .filter { it.id != brandFont?.id }
                        .map { font ->
                            font.toUIModel(
                                selectedFont == font.id,
                                if (disabledAll) !disabledAll else font.isDisabled(),
                                font.languages.firstOrNull { it.unicode == fontUnicode }?.preferred
                                    ?: false,
                                FontType.FONT_REGULAR
                            )
                        }
                        .sortedWith(compareBy<FontUIModel>({ it.disabled }, { it.preferred }))
                        .distinctBy { it.displayName }
                )
            }
        }
    }

    /**
     * The element's current font id, null when there is no element, in which case no item is
     * marked selected.
     */
    private val selectedFont
        get() = textStyleElement?.font?.current
}
