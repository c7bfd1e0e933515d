/*
 * Abstract contract for brand screens: consumers watch update and close events, and each fetch
 * returns a LiveData that moves through the FetchBrandState stages.
 */
package com.beldarex.presentation.ui.brand

import androidx.lifecycle.LiveData
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel

internal abstract class BrandInteractionViewModel : BaseViewModel() {

    abstract val onBrandUpdatedAction: LiveData<BrandInfoModel>

    abstract val onBrandClosed: LiveData<Unit>

    abstract fun fetchCurrentInfo(vsid: String?): LiveData<FetchBrandState>

    /**
     * A fetch starts at Loading and ends in Success, which carries the model, or in one of two
     * Error kinds.
     */
    sealed class FetchBrandState {

        class Success(val info: BrandInfoModel) : FetchBrandState()
        object Loading : FetchBrandState()
        sealed class Error : FetchBrandState() {
            object ServerError : Error()
            object NetworkError : Error()
        }
    }
}
