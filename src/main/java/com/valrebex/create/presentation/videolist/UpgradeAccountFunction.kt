/*
 * Shows the upsell through the view model's upsell manager, passing the label from toLabelOrNull,
 * which may be null. The parameter named upsellOrigin holds the account type, while the origin
 * argument comes from the view model itself.
 */
package com.valrebex.create.presentation.videolist

import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull

class UpgradeAccountFunction(private val fragment: VideoListFragment) : (VimeoAccountType) -> Unit {
    override fun invoke(upsellOrigin: VimeoAccountType) {
        val viewModel = fragment.viewModel
        viewModel.upsellManager.showUpsell(
            viewModel,
            upsellOrigin.value.toLabelOrNull(),
            viewModel.upsellOrigin,
            null
        )
    }
}
