/*
 * Builds the brand screen from navigation arguments. On creation, the BrandArgs wrapped in
 * BrandFragmentArgs are read and their three fields are passed to the inherited view model's
 * loadBrandInfo.
 */
package com.valrebex.create.presentation.settings.fragment

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.create.ui.presentation.settings.args.BrandFragmentArgs
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandFragment

class VCBrandFragment : BrandFragment() {

    private val navArgs: BrandFragmentArgs by navArgs()

    fun getBrandArgs(): BrandArgs {
        return navArgs.brandArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate rather than per view, so the load is requested once per fragment
        // instance and not on every view recreation.
        viewModel.loadBrandInfo(
            getBrandArgs().vsid,
            getBrandArgs().enableOutro,
            getBrandArgs().enableLogo
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
