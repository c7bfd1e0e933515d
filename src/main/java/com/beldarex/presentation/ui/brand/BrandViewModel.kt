/*
 * Drives a brand kit editing screen: it loads brand info, lets the user edit a mutable copy of it
 * and saves that copy through BrandRepository. loadBrandInfo either reuses the info cached in
 * BrandState or calls reloadBrandInfo, and both paths end in proceedBrandInfo, which builds the
 * editable BrandInfoHolder and stores its hash as the baseline. Each change method edits that
 * holder through modify, which recomputes doneEnabled and copies the holder into BrandState. save
 * sends the holder to the repository and, on success, replaces it and its baseline with the
 * server's answer.
 */
package com.beldarex.presentation.ui.brand

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel

class BrandViewModel(
        private val state: BrandState,
        context: Context,
        private val repository: BrandRepository,
        private val fontRepository: FontRepository,
        private val storyboardParamsRepository: StoryboardParamsRepository,
        private val analyticsTracker: AnalyticsTracker
) : BaseFragmentViewModel() {

    val brandInfo = MutableLiveData<BrandInfoModel>()
    val logoData = MutableLiveData<String>()
    val brandUpdated = SingleLiveData<BrandInfoModel>()
    val fonts = MutableLiveData<List<FontUIModel>>()

    private val validator = BrandValidator(context)
    /**
     * Stays null until proceedBrandInfo runs, so modify and save do nothing before a load has
     * finished.
     */
    private var localBrand: BrandInfoHolder? = null
    /**
     * Baseline hash of the last loaded or saved brand, compared in modify to tell whether there
     * are unsaved edits.
     */
    private var localBrandHash: Int = 0
    /**
     * Set only by reloadBrandInfo, so it stays null when the brand comes from the cached
     * BrandState path.
     */
    private var defaultColors: ColorsModel? = null
    private var vsid: String? = null

    val doneEnabled = MutableLiveData(false)
    /**
     * Written inside the withLoading blocks, LOAD for fetching and SAVE for saving, so readers can
     * tell which operation the loading state belongs to.
     */
    var loadingStatus = BrandLoadingStatus.LOAD
        private set
    val changeLogo = ActionLiveData()

    /**
     * vsid is assigned only in reloadBrandInfo, so the flow reads WIZARD until a reload with a
     * non-null vsid.
     */
    private val analyticsFlowType: AnalyticsFlowType
        get() = if (vsid == null) AnalyticsFlowType.WIZARD else AnalyticsFlowType.EDITOR

    // Only local logo paths are sent on save; values starting with "http" are skipped
    private val logoPathForSave: String?
        get() = logoData.value.takeIf {
            it?.startsWith("http") == false
        }

    /**
     * Throws IllegalStateException when the holder has no colors and defaults were never fetched.
     */
    val colors get() = localBrand?.colors ?: defaultColors ?: error("Default color can't be null")

    val isChangeLogoAsWatermarkAllowed get() = brandInfo.value?.logo?.url != null || logoData.value != null

    private suspend fun loadFonts(font: Font?) {
        // sortedBy is stable, so the final sort by order keeps the earlier relative order among
        // fonts with equal order; distinctBy keeps the first font seen per family.
        fonts.value = fontRepository.getFonts()
            .asSequence()
            .sortedBy { it.hasLatin() }
            .distinctBy { it.family }
            .sortedBy { it.order }
            .map {
                it.toUIModel(
                    selected = font?.id == it.id,
                    type = FontType.FONT_REGULAR
                )
            }
            .toList()
    }

    private fun logColorsAnalytics() = analyticsTracker.sendEvent(
        "click_to_choose_colors",
        mapOf(
            "location" to "brand_kit_modal",
            "flow" to analyticsFlowType.value,
        )
    )

    private fun logSaveBrandAnalytics(
        saveLogo: Boolean,
        saveFont: Boolean,
        saveColors: Boolean
    ) = analyticsTracker.sendEvent(
        "click_to_save_brand_kit",
        mapOf(
            "location" to "brand_kit_modal",
            "flow" to analyticsFlowType.value,
            "third_party_integration" to null,
            "vsid" to vsid,
            "is_logo" to saveLogo,
            "is_font" to saveFont,
            "is_color" to saveColors,
        )
    )

    private fun logToggleOutroAnalytics(isEnabled: Boolean) = analyticsTracker.sendEvent(
        "click_to_toggle_outro",
        mapOf(
            "location" to "brand_kit_modal",
            "flow" to analyticsFlowType.value,
            "third_party_integration" to null,
            "vsid" to vsid,
            "is_enabled" to isEnabled,
        )
    )

    private fun logViewBrandAnalytics() = analyticsTracker.sendEvent(
        "view_brand_kit_modal",
        mapOf(
            "location" to "brand_kit_modal",
            "flow" to analyticsFlowType.value,
            "third_party_integration" to null,
            "vsid" to vsid,
            "type" to "impression",
        )
    )

    /**
     * Silently ignores edits before a brand is loaded.
     */
    private fun modify(block: (BrandInfoHolder) -> Unit) {
        val brand = localBrand ?: return
        block(brand)
        // Done is enabled only when the holder differs from the baseline and passes validation;
        // editing a name and then typing it back restores the baseline hash and disables it again.
        doneEnabled.value = localBrandHash != brand.generateHashcode() && validator.isValid(brand)
        // Mirrors every edit into BrandState so loadBrandInfo can rebuild the screen from it
        // later.
        state.update(brand)
    }

    private suspend fun proceedBrandInfo(
        info: BrandInfoModel,
        enableOutro: Boolean?,
        enableLogo: Boolean?
    ) {
        // Fonts are loaded first so the list exists before brandInfo observers react.
        loadFonts(info.font)
        val brandInfo = info.transform(enableOutro, enableLogo)
        localBrand = brandInfo.toHolder()
        // Resets the baseline, so a freshly loaded brand starts with no unsaved changes.
        localBrandHash = localBrand!!.generateHashcode()
        this.brandInfo.value = brandInfo

        state.update(brandInfo)
        // A server logo URL only fills logoData; the next line overrides it with a locally chosen
        // path kept in state.
        brandInfo.logo?.url?.let { logoData.value = it }
        // Reapplying a stored local logo goes through changeLogo, which marks the brand as edited
        // and turns logo-as-watermark on.
        state.logo?.let(::changeLogo)
    }

    private fun save(brand: BrandInfoHolder) {
        withLoading {
            loadingStatus = BrandLoadingStatus.SAVE
            val result = repository.setBrandInfo(
                vsid = vsid,
                primaryColor = brand.colors?.primaryColor,
                secondaryColor = brand.colors?.secondaryColor,
                defaultColor = brand.colors?.defaultColor,
                name = brand.name,
                socialInfo = brand.socialInfo,
                tagline = brand.tagline,
                useLogoByDefault = brand.logoAsWatermark,
                useBusinessCard = brand.businessCard,
                userFont = brand.font?.id,
                logoPath = logoPathForSave
            )
            // On success the server's version becomes both the holder and the new baseline, and
            // observers of brandUpdated are notified once.
            if (result.isSuccess) {
                val info = result.getOrThrow()
                localBrand = info.toHolder()
                localBrandHash = localBrand!!.generateHashcode()
                brandUpdated.value = info
            }
            // Only server and network errors show a message; other errors are ignored.
            if (result.isFailure) {
                when (result.errorOrThrow()) {
                    is BrandRepository.Error.ServerError -> {
                        showServerError()
                    }
                    is BrandRepository.Error.NetworkError -> {
                        showNetworkError()
                    }
                    else -> Unit
                }
            }
            // Sent whether the save succeeded or failed; is_logo checks the holder's logoPath, not
            // the filtered logoPathForSave.
            logSaveBrandAnalytics(
                brand.logoPath != null,
                brand.font != null,
                brand.colors != null,
            )
        }
    }

    fun changeBusinessCard(isEnabled: Boolean) = modify {
        logToggleOutroAnalytics(isEnabled)
        it.businessCard = isEnabled
    }

    fun changeColors(colors: ColorsModel) = modify {
        logColorsAnalytics()
        it.colors = colors
    }

    fun changeFont(font: FontUIModel) = modify { it.font = font }

    fun changeLogo(logoPath: String) {
        // The path goes into the holder first, then watermark use is forced on, and each step runs
        // its own modify.
        modify { it.logoPath = logoPath }
        changeLogoAsWatermark(true)
        logoData.value = logoPath
        state.logo = logoPath
    }

    fun changeLogoAsWatermark(isEnabled: Boolean) = modify { it.logoAsWatermark = isEnabled }

    fun changeName(name: String) = modify { it.name = name }

    fun changeSocialInfo(info: String) = modify { it.socialInfo = info }

    fun changeTagline(tagline: String) = modify { it.tagline = tagline }

    fun loadBrandInfo(vsid: String?, enableOutro: Boolean?, enableLogo: Boolean?) {
        // With cached state the vsid, enableOutro and enableLogo arguments are ignored; the cached
        // isEnabled and useLogoAsWatermark flags are used instead.
        val info = state.info
        if (info != null) {
            withLoading {
                proceedBrandInfo(info.asModel(), info.isEnabled, info.useLogoAsWatermark)
            }
        } else {
            reloadBrandInfo(vsid, enableOutro, enableLogo)
        }
        // Sent right away, before the asynchronous load completes.
        logViewBrandAnalytics()
    }

    /**
     * Uses the vsid argument rather than the stored one, and is sent with event version V_3.
     */
    fun logCloseBrand(vsid: String?) = analyticsTracker.sendEvent(
        "click_to_close_brand_kit_modal",
        mapOf(
            "location" to "brand_kit_modal",
            "flow" to analyticsFlowType.value,
            "vsid" to vsid,
            "third_party_integration" to null
        ),
        AnalyticsEventVersions.V_3
    )

    fun logFontAnalytics(id: String) = analyticsTracker.sendEvent(
        "click_to_choose_font",
        mapOf(
            "location" to "brand_kit",
            "flow" to analyticsFlowType.value,
            "font" to id
        )
    )

    fun reloadBrandInfo(vsid: String?, enableOutro: Boolean?, enableLogo: Boolean?) {
        // Stored before loading, so analytics and save use this vsid from here on.
        this.vsid = vsid
        withLoading {
            loadingStatus = BrandLoadingStatus.LOAD
            val result = repository.getBrandInfo(vsid)
            if (result.isSuccess) {
                val info = result.getOrThrow()
                // Default colors are fetched only after a successful brand fetch, and before
                // proceedBrandInfo so colors can fall back to them.
                defaultColors = storyboardParamsRepository.getParams().brandKitDefaultColors
                proceedBrandInfo(info, enableOutro, enableLogo)
            }
            if (result.isFailure) {
                when (result.errorOrThrow()) {
                    is BrandRepository.Error.ServerError -> {
                        showServerError()
                    }
                    is BrandRepository.Error.NetworkError -> {
                        showNetworkError()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Does nothing when no brand has been loaded.
     */
    fun save() = localBrand?.let { save(it) } ?: Unit
}
