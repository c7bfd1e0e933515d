/*
 * Declares a single callback that opens a brand for a given BrandRequestCode.
 */
package com.beldarex.presentation.ui.brand.inspector

import com.beldarex.presentation.ui.brand.BrandRequestCode

interface OpenBrandListener {

    fun openBrand(requestCode: BrandRequestCode)
}
