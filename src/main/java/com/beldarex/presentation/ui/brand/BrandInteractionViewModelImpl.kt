/*
 * Implements the brand contract on top of BrandRepository. Each fetch builds a new LiveData that
 * starts at Loading, and a coroutine then fills it with the result. The two event streams are fed
 * by onBrandClosing and onBrandUpdated.
 */
package com.beldarex.presentation.ui.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import kotlinx.coroutines.launch

internal class BrandInteractionViewModelImpl(
    private val brandRepository: BrandRepository
) : BrandInteractionViewModel() {

    override val onBrandUpdatedAction = SingleLiveData<BrandInfoModel>()
    override val onBrandClosed = ActionLiveData()

    /**
     * Every call makes a new LiveData, so observers of an earlier fetch never see the result of a
     * later one.
     */
    override fun fetchCurrentInfo(vsid: String?): LiveData<FetchBrandState> = MutableLiveData<FetchBrandState>(FetchBrandState.Loading).apply {
        launch {
            val result = brandRepository.getBrandInfo(vsid, false)
            if (result.isSuccess) {
                value = FetchBrandState.Success(result.getOrThrow())
            }
            if (result.isFailure) {
                // The when has no else branch, so it must cover every BrandRepository.Error
                // subtype.
                value = when (result.errorOrThrow()) {
                    is BrandRepository.Error.ServerError -> FetchBrandState.Error.ServerError
                    is BrandRepository.Error.NetworkError -> FetchBrandState.Error.NetworkError
                }
            }
        }
    }

    fun onBrandClosing() {
        onBrandClosed.sendAction()
    }

    fun onBrandUpdated(brand: BrandInfoModel) {
        onBrandUpdatedAction.value = brand
    }
}
