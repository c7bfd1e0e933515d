package com.beldarex.presentation.ui.brand

import androidx.lifecycle.SavedStateHandle
import com.beldarex.domain.model.brand.BrandInfoModel

/**
 * Keeps the brand info and logo in a SavedStateHandle so they outlive process death.
 */
internal class BrandState(private val stateHandler: SavedStateHandle) {

    internal var info: BrandInfoState?
        get() = stateHandler.get<BrandInfoState>("STATE_BRAND_INFO")
        set(value) = stateHandler.f(value, "STATE_BRAND_INFO")

    internal var logo: String?
        get() = stateHandler.get<String>("STATE_LOGO")
        set(value) = stateHandler.f(value, "STATE_LOGO")

    fun update(brand: BrandInfoModel) {
        info = brand.asState()
    }

    /**
     * Both overloads replace the whole stored info; the logo entry is kept separately and left
     * unchanged.
     */
    fun update(brand: BrandInfoHolder) {
        info = brand.asState()
    }
}
