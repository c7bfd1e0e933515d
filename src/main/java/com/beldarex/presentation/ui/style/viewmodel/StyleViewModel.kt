/*
 * Loads style categories from the styles repository, turns each style into a UI model with its
 * font and lock state, and publishes the categories, the selected style, colors, fonts and brand
 * info through LiveData. loadStyles must run first, because most other methods read
 * styleCategories and return early while it is unset. A click on a style rewrites the whole
 * category map and posts it again, so only the clicked entry stays selected. Colors and font
 * follow the brand or the selected style until the user picks them by hand, which two flags track.
 * onBrandUpdated turns back on the flag that matches the brand screen opened through
 * navigateToBrand.
 */
package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.domain.model.style.Style
import com.beldarex.presentation.ui.brand.FontUIModel
import androidx.lifecycle.MutableLiveData
import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.FontType
import com.beldarex.presentation.ui.brand.hasLatin
import com.beldarex.presentation.ui.brand.toUIModel
import com.beldarex.presentation.ui.brand.colors.toUI

/**
 * Returns the first key in the map's iteration order, or null for an empty map; getSelectedTabName
 * uses it as its fallback tab.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> Map<T, *>.firstKey() = if (isNotEmpty()) keys.first() else null

/**
 * Copying into a LinkedHashMap keeps the source map's category order and gives observers a new map
 * instance instead of the one just edited.
 */
internal fun <K, V> Map<K, V>.toLinkedHashMap(): LinkedHashMap<K, V> = LinkedHashMap<K, V>().also { it.putAll(this) }

/**
 * isSelected is true only for the id passed in, and pay stays true only when the style is paid and
 * labelExists is true, so a paid style whose package has no label shows as free.
 */
internal fun Style.toUI(selectedStyleId: Int, font: FontUIModel, labelExists: Boolean) = StyleUiModel(
    id = id,
    thumb = thumb,
    video = video,
    title = title ?: "",
    colors = colors,
    font = font,
    isSelected = id == selectedStyleId,
    label = label,
    slideThumb = slideThumb,
    packageType = packageType,
    planType = planType,
    pay = pay && labelExists
)

class StyleViewModel(
    private val stylesRepo: StylesRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val purchaseInteraction: PurchaseInteraction,
    private val analyticsTracker: AnalyticsTracker,
    private val eventSender: EventSender,
    private val creationFlowFeatureManager: CreationFlowFeatureManager
) : BaseFragmentViewModel() {

    // Set by navigateToBrand and read by onBrandUpdated to decide whether colors or font go back
    // to following the style or brand.
    var brandRequestCode: BrandRequestCode? = null
        private set
    // Name of the current tab. loadStyles derives it, and onStyleClicked overwrites it even when
    // the click is then ignored.
    var styleCategory: String? = null
        private set

    // Flipped by each purchased() call, so two calls bring it back to false.
    var wasPurchased = false
        private set

    // Expose LiveData for UI
    val styleCategories = MutableLiveData<LinkedHashMap<String, List<StyleUiModel>>>()
    val selectedPosition = MutableLiveData<Int>()
    val selectedStyle = MutableLiveData<StyleUiModel?>()
    val actionButtonToolbarActivated = MutableLiveData<Boolean>()
    val bottomBarVisibilityChanged = MutableLiveData<Boolean>()
    // Starts at -1 and takes the repository's default style id after each successful load;
    // selectStyleAfterPreview requires it to be non-null.
    val defaultStyleId = MutableLiveData<Int>(-1)
    val selectedStylePreview = SingleLiveData<StyleUiModel?>()
    val colors = MutableLiveData<List<ColorsModel>>()
    val selectedColors = MutableLiveData<ColorsModel?>()
    val fonts = MutableLiveData<List<FontUIModel>>()
    val selectedFont = MutableLiveData<FontUIModel?>()
    val brandInfo = MutableLiveData<BrandInfoModel?>()
    val purchaseAction = SingleLiveData<PurchaseAction>()

    // Last tab header requested through loadStyles. It is written only for a non-empty name or a
    // deep link, so a later load with an empty name keeps the earlier header, and that header then
    // decides the tab and the selected style.
    private var selectedCategoryName = ""
    private val brandColors get() = brandInfo.value?.colors
    private val brandFont get() = brandInfo.value?.font
    private val styleColors get() = selectedStyle.value?.colors
    private val styleFont get() = selectedStyle.value?.font
    // True while colors follow the brand or the style; selectColors sets it false and only
    // onBrandUpdated with OPEN_COLORS sets it back. useFontFromStyle works the same way for fonts.
    private var useColorFromStyle = true
    private var useFontFromStyle = true
    // -1 stands for no selection, matching the -1 that loadStyles takes for ids that were not
    // given.
    private val selectedStyleId get() = selectedStyle.value?.id ?: -1
    private val selectedStylePreviewId get() = selectedStylePreview.value?.id ?: -1

    // False when either the selected colors or the brand colors are missing; otherwise
    // ColorsModel.compare decides.
    private val _isBrandColorsSelected: Boolean
        get() {
            val currentColors = selectedColors.value ?: return false
            val brandColors = brandInfo.value?.colors ?: return false
            return ColorsModel.compare(brandColors, currentColors)
        }

    // Compares ids only: with no selected font and no brand font, both sides are null and this is
    // true.
    private val _isBrandFontSelected: Boolean
        get() = selectedFont.value?.id == brandFont?.id

    // Empty when no tab is set, nothing is loaded or the tab is not a key of the map.
    val currentCategoryStyles: List<StyleUiModel>
        get() = styleCategory?.let { styleCategories.value?.get(it) }.orEmpty()

    // Snapshot of the current choice; each field is null when its part has not been selected.
    internal val selectResult: StyleSelectResult
        get() {
            val style = selectedStyle.value
            val color = selectedColors.value?.toUI()
            val fontId = selectedFont.value?.id
            return StyleSelectResult(
                styleId = style?.id,
                styleIcon = style?.thumb,
                colors = color,
                fontId = fontId,
                styleName = style?.title,
                slideThumb = style?.slideThumb
            )
        }

    // indexOfFirst gives -1 when styleCategory is not a key, including when it is null; 0 comes
    // back only when no categories are loaded.
    fun getStyleCategoryIndex(): Int {
        return styleCategories.value?.keys?.indexOfFirst { key ->
            key == styleCategory
        } ?: 0
    }

    fun isBrandColorsSelected(): Boolean = _isBrandColorsSelected

    fun isBrandFontSelected(): Boolean = _isBrandFontSelected

    // Does nothing while categories are already loaded; refreshStyles clears them first to force a
    // reload. -1 in selectedStyleId or stylePreviewId means no id was given.
    fun loadStyles(
        selectedStyleId: Int,
        selectedCategoryName: String,
        vsid: String?,
        brand: BrandInfoModel?,
        updateStoryboardParams: Boolean,
        stylePreviewId: Int = -1,
        isDeepLinkIdProvided: Boolean = false
    ) {
        if (!styleCategories.value.isNullOrEmpty()) return
        withLoading {
            // Clears any earlier error before the request.
            errorMessage.value = -1
            val values = stylesRepo.loadStyles(
                vsid.orEmpty(),
                creationFlowFeatureManager.provideForceAssetLoad(),
                creationFlowFeatureManager.provideForceStyleLoad(),
                updateStoryboardParams,
                brand
            )
            values
                .onSuccess { data ->
                    var _selectedStyleId = -1
                    if (selectedCategoryName != "") {
                        this@StyleViewModel.selectedCategoryName = selectedCategoryName
                        _selectedStyleId = data.styleCategories.find {
                            it.localName == selectedCategoryName
                        }?.styles?.find { !it.pay }?.id
                            ?: -1

                    } else if (selectedStyleId == -1 && stylePreviewId == -1) { //none styleId is selected
                        _selectedStyleId = data.defaultStyleId
                    } else {
                        if (isDeepLinkIdProvided) {
                            // A deep link makes "All" the header, and getSelectedTabName then
                            // looks for a tab with that exact name.
                            this@StyleViewModel.selectedCategoryName = "All"
                        }
                        if (selectedStyleId != -1) {
                            _selectedStyleId = selectedStyleId
                        }
                    }

                    // exclude brand font from the list
                    val brandFontId = data.brandInfo?.font?.id
                    // distinctBy keeps the first font of each family, so the earlier sort decides
                    // which one survives: fonts whose hasLatin() is false sort ahead of those
                    // where it is true. The later sort by order is stable. The brand font is
                    // removed here, and selectColorsAndFont supplies it as a FONT_BRAND model
                    // instead.
                    val fontsUseCase = data.fonts.asSequence()
                        .sortedBy { it.hasLatin() }
                        .distinctBy { it.family }
                        .sortedBy { it.order }
                        .filter {
                            it.id != brandFontId
                        }.map {
                            it.toUIModel(type = FontType.FONT_REGULAR)
                        }.toList()
                    // Used when a style's own font is not in the filtered list, for example when
                    // that font is the brand font.
                    val paramsFallbackFontId = storyboardParamsRepository.getParams().fontFallback

                    // mutableMapOf keeps insertion order, so tabs follow the repository's category
                    // order.
                    val stylesMap = mutableMapOf<String, List<StyleUiModel>>()
                    data.styleCategories.forEach { categotyData ->
                        val categotyLocalName = categotyData.localName
                        val styleUiModelList = mutableListOf<StyleUiModel>()
                        categotyData.styles.forEach { style ->
                            val font = fontsUseCase.firstOrNull {
                                it.id == style.fontId
                            } ?: fontsUseCase.firstOrNull {
                                it.id == paramsFallbackFontId
                            } ?: return@forEach

                            // Passed as labelExists to toUI, so pay is kept only for packages that
                            // have a label.
                            val isStyleLocked = purchaseInteraction.labelExists(style.packageType)
                            val uiModel = style.toUI(_selectedStyleId, font, isStyleLocked)

                            uiModel?.let { styleUiModelList.add(it) }
                        }
                        stylesMap[categotyLocalName] = styleUiModelList
                    }
                    // Searches every category for the preview id and posts the matching style, or
                    // null when no category holds it.
                    if (stylePreviewId != -1) {

                        val styleWithColor = stylesMap.values.find { list ->
                            list.any { style ->
                                style.id == stylePreviewId
                            }
                        }
                        selectedStylePreview.value = styleWithColor?.find {
                            it.id == stylePreviewId
                        }
                    }
                    // The tab and the selected style are resolved from the built map before it is
                    // posted, so observers of styleCategories already find styleCategory set.
                    styleCategory = getSelectedTabName(
                        stylesMap = stylesMap,
                        lastClickedHeader = this@StyleViewModel.selectedCategoryName
                    )
                    styleCategories.value = stylesMap.toLinkedHashMap()
                    selectedStyle.value = getSelectedStyle(
                        styles = stylesMap,
                        lastClickedHeader = this@StyleViewModel.selectedCategoryName
                    )
                    // brandInfo is posted before selectColorsAndFont, which reads it to prefer
                    // brand colors and font over the style's own.
                    colors.value = data.colors
                    fonts.value = fontsUseCase
                    brandInfo.value = data.brandInfo

                    selectColorsAndFont()
                    defaultStyleId.value = data.defaultStyleId
                }
                .onError { error ->
                    when (error) {
                        is StylesRepository.Error.ServerError -> errorMessage.value =
                            serverErrorMessageId
                        is StylesRepository.Error.NetworkError -> errorMessage.value =
                            networkErrorMessageId
                    }
                }
        }
    }

    fun logSelectThemeAnalytics(
        style: StyleUiModel,
        containerType: String
    ) {
        styleAnalytics.logSelectThemeAnalytics(style, containerType)
    }

    fun logShowAnalytics(containerType: String) {
        styleAnalytics.logShowAnalytics(containerType)
    }

    fun logClickNextOnCreationFlow(vsid: String) = styleAnalytics.logClickNextOnCreationFlow(vsid)

    private val styleAnalytics = StyleAnalyticsImpl(analyticsTracker, eventSender)

    // Remembers the request code for onBrandUpdated, then posts whether purchases allow
    // customizing brand colors or fonts; other codes post nothing.
    fun navigateToBrand(brandRequestCode: BrandRequestCode?) = withLoading {
        this@StyleViewModel.brandRequestCode = brandRequestCode
        when (brandRequestCode) {
            BrandRequestCode.OPEN_COLORS -> {
                purchaseAction.value = purchaseInteraction.canCustomizeBrandColor()
            }
            BrandRequestCode.OPEN_FONT -> {
                purchaseAction.value = purchaseInteraction.canCustomizeBrandFonts()
            }
            else -> {
            }
        }
    }

    // Only the flag that matches the last navigateToBrand code is turned back on, so the brand
    // value just set replaces a hand-picked color or font of that kind.
    fun onBrandUpdated(brandInfo: BrandInfoModel) {
        this.brandInfo.value = brandInfo
        when (brandRequestCode) {
            BrandRequestCode.OPEN_COLORS -> useColorFromStyle = true
            BrandRequestCode.OPEN_FONT -> useFontFromStyle = true
            else -> {
            }
        }
        selectColorsAndFont()
    }

    // position indexes the list of categoryName. styleCategory changes first, even when the click
    // is then ignored.
    fun onStyleClicked(position: Int, categoryName: String, containerType: String = "NONE") {
        styleCategory = categoryName
        val categories = styleCategories.value?.toMutableMap() ?: return
        val styles = styleCategories.value?.get(categoryName)?.toMutableList() ?: return
        //guard from repeating clicks
        if (position == styles.indexOfFirst {
            it.isSelected
        }) {
            return
        }
        // Clears the selection in every category, so afterwards only the clicked entry is
        // selected.
        deselectAll(categories)
        val clickedStyle = categories[categoryName]?.toMutableList() ?: return
        clickedStyle[position] = clickedStyle[position].copy(isSelected = true) // select clicked style
        selectedStyle.value = clickedStyle[position]
        categories[categoryName] = clickedStyle
        // A new map is posted so observers receive the change. Analytics run only when the caller
        // passes a container type.
        styleCategories.value = categories.toLinkedHashMap()
        if (containerType != "NONE") {
            logSelectThemeAnalytics(clickedStyle[position], containerType)
        }
        // Colors and font follow the new style unless the user has picked them by hand.
        selectColorsAndFont()
    }

    fun purchased() {
        wasPurchased = !wasPurchased
    }

    // Id precedence: an explicit selectedStyleId, then the preview id for a deep link, then the
    // current selection. Clearing the map lets loadStyles get past its early return, and the empty
    // category name sends it down its id branch.
    fun refreshStyles(configVsid: String?, brandInfo: BrandInfoModel?, updateStoryboardParams: Boolean, selectedStyleId: Int? = null, isFromDeepLink: Boolean = false) {
        val _styleId = selectedStyleId
            ?: if (isFromDeepLink) selectedStylePreviewId else this.selectedStyleId
        styleCategories.value = LinkedHashMap()
        loadStyles(_styleId, "", configVsid, brandInfo, updateStoryboardParams, isDeepLinkIdProvided = isFromDeepLink)
    }

    // Index of the selected style in the current tab, or in the first tab when no tab is set. It
    // is -1 when the tab is missing or nothing is selected, and also when the value read from the
    // new TransformLiveData is null.
    fun scrollToSelectedStyle() {
        selectedPosition.value = TransformLiveData(styleCategories) { categories ->
            categories[styleCategory ?: categories.firstKey()]
                ?.indexOfFirst {
                    it.isSelected
                } ?: -1
        }.value ?: -1
    }

    // Pins the colors, so later style clicks leave them alone until onBrandUpdated with
    // OPEN_COLORS.
    fun selectColors(colors: ColorsModel) {
        selectedColors.value = colors
        useColorFromStyle = false
    }

    // Pins the font in the same way, until onBrandUpdated with OPEN_FONT.
    fun selectFont(font: FontUIModel) {
        selectedFont.value = font
        useFontFromStyle = false
    }

    // -1 means the default style; requireNotNull throws only if defaultStyleId was set to null.
    // The tab is the one named "All", or else the first tab. onStyleClicked is called without a
    // container type, so nothing is logged.
    fun selectStyleAfterPreview(previewStyleId: Int) {
        val _previewStyleId = if (previewStyleId == -1) {
            requireNotNull(defaultStyleId.value)
        } else {
            previewStyleId
        }
        val categories = styleCategories.value ?: return
        val category = getSelectedTabName(
            stylesMap = categories,
            lastClickedHeader = "All"
        ) ?: return
        val styles = categories[category] ?: return
        // An id that this category does not hold leaves the current selection as it is.
        val position = styles.indexOfFirst { it.id == _previewStyleId }.takeIf { it != -1 } ?: return
        onStyleClicked(position, category)
    }

    fun setActionToolbarButtonState(isActivated: Boolean) {
        actionButtonToolbarActivated.value = isActivated
    }

    fun setBottomBarState(isVisible: Boolean) {
        bottomBarVisibilityChanged.value = isVisible
    }

    fun themeSelectAnalytics(tabName: String, position: Int) = styleAnalytics.themeSelectAnalytics(tabName, position)

    // Replaces each list with copies marked unselected, changing the passed map in place.
    private fun deselectAll(styleCategories: MutableMap<String, List<StyleUiModel>>) {
        styleCategories.keys.forEach { key ->
            var styleUiModels = styleCategories[key]?.toMutableList() ?: mutableListOf()

            for (index in styleUiModels.indices) {
                with(styleUiModels) {
                    this[index] = this[index].copy(isSelected = false)
                }
            }
            styleCategories[key] = styleUiModels
        }
    }

    // For a header other than empty or "All", returns the first free style of that tab, or null
    // when the tab is missing or all its styles are paid. Otherwise returns the first selected
    // style of the first tab that has one.
    private fun getSelectedStyle(
        styles: Map<String, List<StyleUiModel>>,
        lastClickedHeader: String
    ): StyleUiModel? {
        return if (lastClickedHeader != "" && lastClickedHeader != "All") {
            //get first free style from last opened header
            styles.filterKeys {
                it == lastClickedHeader
            }.run {
                this[this.firstKey()]
                    ?.find {
                        !it.pay
                    }
            }
        } else {
            //get the selected style from all styles
            styles.values.firstOrNull { list -> list.any { it.isSelected } }
                ?.find { it.isSelected }
        }
    }

    // An empty header picks the first tab that holds a selected style, and any other header picks
    // the tab with that exact name. If neither matches, the first tab is used, and the result is
    // null only for an empty map. Example: header "All" with no "All" tab gives the first tab.
    private fun getSelectedTabName(
        stylesMap: Map<String, List<StyleUiModel>>,
        lastClickedHeader: String
    ): String? {
        return if (lastClickedHeader == "") {
            stylesMap.filterValues { listOfStyles ->
                listOfStyles.any { it.isSelected }
            }.run {
                this.firstKey()
            }
        } else {
            stylesMap.filterKeys {
                it == lastClickedHeader
            }.run {
                this.firstKey()
            }
        } ?: stylesMap.firstKey()
    }

    // Brand colors win over the style's, and when both are null the current selection stays. The
    // brand font, turned into a FONT_BRAND model, likewise wins over the style's font.
    private fun selectColorsAndFont() {
        if (useColorFromStyle && (brandColors ?: styleColors) != null) {
            selectedColors.value = brandColors ?: styleColors
        }
        if (useFontFromStyle) {
            (brandFont?.toUIModel(type = FontType.FONT_BRAND)
                ?: styleFont)?.let { selectedFont.value = it }
        }
    }
}
