/*
 * Starts loading brand info on creation, using the inherited vsid and flag values.
 */
package com.beldarex.presentation.ui.brand

import android.os.Bundle

class CreationBrandFragment : BrandFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadBrandInfo(vsid, enableOutro, enableLogo)
    }
}
