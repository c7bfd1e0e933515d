/*
 * Contract for applying a PaidFeatureLabel's title and visibility to a TextView.
 */
package com.beldarex.presentation.ui.upsell

import android.widget.TextView

interface PaidFeatureLabelConfigurator {

    fun configure(textView: TextView, withLabel: PaidFeatureLabel)
}
