/*
 * Decides whether brand input may be accepted. With the business card off it always passes; with
 * it on, at least one text field must meet the configured minimum length.
 */
package com.beldarex.presentation.ui.brand

import android.content.Context

import com.beldarex.presentation.R

class BrandValidator(context: Context) {

    private val minLength = context.resources.getInteger(R.integer.brandInputFieldMinLength)

    fun isValid(brand: BrandInfoHolder): Boolean {
        var fieldCount = 0
        return if (brand.businessCard) {
            if (brand.name.isValid(minLength)) {
                ++fieldCount
            }
            if (brand.socialInfo.isValid(minLength)) {
                ++fieldCount
            }
            if (brand.tagline.isValid(minLength)) {
                ++fieldCount
            }
            // One passing field is enough, e.g. empty name and social info but a long enough
            // tagline gives 1.
            fieldCount > 0
        } else {
            true
        }
    }

}
